/*
 * A settings-style row that reads its label, icons, tip dot and right-hand text from XML
 * attributes, inflates its layout into itself and applies those values to the child views. The
 * constructor keeps the tip dot, arrow and right text views in fields so the public setters can
 * change them after inflation.
 */
package com.belderix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belderix.android.R;

/**
 * @ModuleName：我的界面控件
 */
public class MineItemClickView extends RelativeLayout {
    /**
     * Kept after construction because setTipVisibility toggles it; the title and left image are
     * only set once and are not kept.
     */
    private ImageView tipView;
    private TextView rightText;
    private ImageView arrowView;

    public MineItemClickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MineItemClickView);

        // 按 R.styleable.MineItemClickView 中的属性下标读取
        final CharSequence text = a.getText(R.styleable.MineItemClickView_itemText);
        // Missing resource attributes read as 0, missing texts as null, missing flags as false.
        final int resourceId = a.getResourceId(R.styleable.MineItemClickView_itemImage, 0);

        final boolean isVisible = a.getBoolean(R.styleable.MineItemClickView_itemTipVisible, false);

        final int rightSrc = a.getResourceId(R.styleable.MineItemClickView_rightImage, 0);
        final boolean isGck = a.getBoolean(R.styleable.MineItemClickView_rightImageVisible, false);
        final CharSequence rightText = a.getText(R.styleable.MineItemClickView_rightText);
        final boolean isRightText = a.getBoolean(R.styleable.MineItemClickView_rightTextVisible, false);

        // With attachToRoot true the layout's children are added under this RelativeLayout and the
        // returned view is this row, so the following lookups search the new children.
        View v = LayoutInflater.from(context).inflate(R.layout.mine_item_view, this, true);
        ImageView iv_item_image = (ImageView) v.findViewById(R.id.iv_item_image);
        TextView tv_item_title = (TextView) v.findViewById(R.id.tv_item_title);
        tipView = (ImageView) v.findViewById(R.id.iv_tip);
        ImageView right_iv_item = (ImageView) v.findViewById(R.id.right_iv_item);
        right_iv_item.setVisibility(isGck ? VISIBLE : GONE);
        this.rightText = (TextView)v.findViewById(R.id.right_text);
        this.rightText.setVisibility(isRightText ? VISIBLE:GONE);
        this.rightText.setText(rightText);
        // An absent rightImage attribute passes 0 here, which shows no image.
        right_iv_item.setImageResource(rightSrc);
        tv_item_title.setText(text);
        iv_item_image.setImageResource(resourceId);
        arrowView = (ImageView) v.findViewById(R.id.imagearrow);
        if (isVisible) {
            tipView.setVisibility(VISIBLE);
        }else {
            tipView.setVisibility(GONE);
        }
        // The array must not be read after recycling, so any new attribute read has to go above
        // this line.
        a.recycle();
    }
    //是否显示未读标志点
    public void setTipVisibility(boolean isVisible){
        if(isVisible){
            tipView.setVisibility(VISIBLE);
        }else {
            tipView.setVisibility(GONE);
        }
    }
    //是否显示右箭头
    public void setvisible(boolean isgone){
        // Despite the parameter name, true shows the arrow and false hides it.
        if (isgone) {
            arrowView.setVisibility(VISIBLE);
        } else {
            arrowView.setVisibility(GONE);
        }
    }

    /**
     * Only the text changes; the visibility set from rightTextVisible stays, so text set here is
     * not shown when that attribute was false.
     */
    public void setRightText(String rightText){
        this.rightText.setText(rightText);
    }
}
