package com.belderix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class FixGridLayout extends LinearLayout {
    private OnShowLineListener showLineListener;



    public FixGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("FixGridLayout","widthMeasureSpec = " + widthMeasureSpec
                + " heightMeasureSpec" + heightMeasureSpec);
        //计算出所有的childView的宽和高
        for (int index = 0; index < getChildCount(); index++){
            final View child = getChildAt(index);
            // Spec 0 is UNSPECIFIED with size 0, so each child is measured at its own preferred
            // size.
            child.measure(0, 0);
        }

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // The height covers every row that onLayout wraps the children into.
        int nowRight = 180;
        int j = 0;
        int height = 0;
        for (int index = 0; index < getChildCount(); index++){
            final View child = getChildAt(index);
            nowRight = nowRight + child.getMeasuredWidth() + 40;
            if (nowRight > getMeasuredWidth()){
                j++;
                nowRight = 180 + child.getMeasuredWidth() + 40;
            }
            height = Math.max(height, child.getMeasuredHeight() * (j + 1));
        }
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }

    public void setOnShowLineListener(OnShowLineListener listener){
        this.showLineListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Log.d("FixGridLayout","changed = " + changed
                + " left = " + left
                + " top = " + top
                + " right = " + right
                + " botom = " + bottom);
        //自定制ChildView的位置
        int nowLeft = 180;
        int nowRight = 0;
        int nowBottom = 0;

        final int count = getChildCount();
        int j = 0;
        int measureWidth = 0;
        int measureHeight = 0;
        for (int index = 0; index < count; index++){

            final View child = getChildAt(index);
            measureWidth = child.getMeasuredWidth();
            measureHeight = child.getMeasuredHeight();

            // Rows start 180 px in from this view's left edge, and each child takes its width plus a
            // 40 px gap placed before it. Example: width 100 gives nowRight 320 and cl 220.
            nowRight = nowLeft + measureWidth + 40;
            // Row j spans measureHeight*(j+1) below this view's top using this child's height, so
            // rows line up only when heights match. Height 50 in row 1 gives 50 to 100.
            nowBottom = 0 + measureHeight + j * (measureHeight + 0);
            if (nowRight > right - left){
                j++;
                nowLeft = 180;
                // No second check after moving down, so a child wider than a row still extends
                // past the right edge.
                nowRight = nowLeft + measureWidth + 40;
                nowBottom = 0 + measureHeight + j *(measureHeight + 0);
            }

            int cl = nowRight - measureWidth;
            int ct = nowBottom - measureHeight;
            Log.d("FixGridLayoutfgl",
                    " left = " + cl
                    + " top = " + ct
                    + " right = " + nowRight
                    + " botom = " + nowBottom);
            child.layout(cl, ct, nowRight, nowBottom);
            nowLeft = nowRight;
        }
    }

    public interface OnShowLineListener{
    }
}
