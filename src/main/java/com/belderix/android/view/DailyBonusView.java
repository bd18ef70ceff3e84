/*
 * Draws a horizontal check-in track: dotCount icons spaced evenly along the vertical centre, light
 * for the first filledCount and dark for the rest, with a line through them and a dot between each
 * pair. Labels can appear above and below each icon. Attributes choose the count and icons,
 * setLabels supplies the text and recomputes the widest label used to shift and narrow the track,
 * and setFilledCount sets progress. Positions come from the size passed to onSizeChanged, so
 * drawing relies on that having run.
 */
package com.belderix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belderix.android.R;
import com.belderix.android.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class DailyBonusView extends View {
    private Paint linePaint, dotPaint, bitmapPaint, topTextPaint, bottomTextPaint;
    Drawable lightDrawable, darkDrawable;
    private Bitmap darkBitmap, lightBitmap; //开启的图片、已领取的图片

    private int viewWidth, viewHeight; //view的宽和高
    /**
     * Recomputed in initAttributes as (dotCount - 1) * 2. Even indices are icons and odd indices
     * are the dots between them.
     */
    private int segmentCount = 12;     //欢笑和未完成的分割成12分
    private int dotCount, filledCount;//2中类型图片的个数、有多少个是完成的

    private int maxTextWidth; //最宽的文字
    private float centerY, halfBitmap;

    private List<String> topLabels = new ArrayList<>();
    private List<String> bottomLabels = new ArrayList<>();
    private DisplayMetrics displayMetrics;

    private int grayColor, grayBackgroundColor, textColor, greenColor, highlightColor;

    public DailyBonusView(Context context) {
        this(context, null);
    }

    public DailyBonusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyBonusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    // 属性设置
    private void initAttributes(Context context, AttributeSet attrs) {
        // Defaults to 7 icons when no attributes are given or the attribute is missing.
        dotCount = 7;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DailyBonusView, 0, 0);
            dotCount = ta.getInt(R.styleable.DailyBonusView_dotCount, 7);
            lightDrawable = ta.getDrawable(R.styleable.DailyBonusView_bonusLight);
            darkDrawable = ta.getDrawable(R.styleable.DailyBonusView_bonusNormal);
            ta.recycle();
        }

        if (lightDrawable == null) {
            lightDrawable = ContextCompat.getDrawable(context, R.drawable.icon_coins_light);
        }
        if (darkDrawable == null) {
            darkDrawable = ContextCompat.getDrawable(context, R.drawable.icon_coins_nor);
        }
        segmentCount = (dotCount - 1) * 2;//（7-1)*2
        // Both drawables must be BitmapDrawable, or these casts throw ClassCastException.
        lightBitmap = ((BitmapDrawable) lightDrawable).getBitmap();
        darkBitmap = ((BitmapDrawable) darkDrawable).getBitmap();

        // Integer division before widening: a 41 px tall bitmap gives 20. This value is used as
        // both the horizontal and vertical half-size of an icon.
        halfBitmap = lightBitmap.getHeight() / 2;//image 的一半当做直径
        displayMetrics = context.getResources().getDisplayMetrics();

        //设置各个字体的颜色
        textColor = ContextCompat.getColor(context, R.color.searchtextcolor);
        grayBackgroundColor = ContextCompat.getColor(context, R.color.login_appicon_background_gray_D8D8D8);
        greenColor = ContextCompat.getColor(context, R.color.color339064);
        grayColor = ContextCompat.getColor(context, R.color.colorGrayEF1);
        highlightColor = ContextCompat.getColor(context, R.color.colorF6A624);

        linePaint = new Paint();
        linePaint.setStrokeWidth(UiUtils.dip2px(1));
        linePaint.setColor(grayColor);

        //各个点的取色器
        dotPaint = new Paint();
        dotPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setColor(grayColor);
        dotPaint.setStrokeWidth(UiUtils.dip2px(5));
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //上面的字体取色器(第几天)
        topTextPaint = new Paint();
        topTextPaint.setColor(grayBackgroundColor);
        topTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, displayMetrics));

        //下面的字（奖励内容）
        bottomTextPaint = new Paint();
        bottomTextPaint.setColor(textColor);
        bottomTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics));

        // Runs in the constructor while the label lists are still empty, so maxTextWidth is 0
        // here. setLabels recomputes it.
        measureMaxTextWidth();

    }

    private void measureMaxTextWidth() {
        // Only the last label of each list is measured, and only when that list has exactly
        // dotCount entries; otherwise its width counts as 0. For example, 6 labels with dotCount 7
        // give 0.
        int topTextWidth = (int) (topLabels.size() == dotCount ? topTextPaint.measureText(topLabels.get(dotCount - 1)) : 0);
        int bottomTextWidth = (int) (bottomLabels.size() == dotCount ? bottomTextPaint.measureText(bottomLabels.get(dotCount - 1)) : 0);
        maxTextWidth = Math.max(topTextWidth, bottomTextWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
        // Integer division, so an odd height of 101 gives 50.
        centerY = viewHeight / 2;
    }


    /*
    * 计算每个icon 等分的位置
    * index：第几个 ，segment：欢笑和未完成的分为 segmentCount/2（6段）
    * 把距离分为segmentCount（12段） 每段距离
    * backBitmap：背景图片
    * maxValue最大的value
    * */
    private float computeBarX(int index, int segment, float backBitmap, float maxValue) {
        // Example: viewWidth 700, backBitmap 20, maxValue 60, segment 6 gives (700 - 40 - 40) / 6
        // ≈ 103.33 per step, so index 2 is at 206.67. Callers add |60 - 20| / 2 = 20 to get the
        // icon's left edge, 226.67.
        return (viewWidth - 2 * backBitmap - Math.abs(maxValue - backBitmap)) / segment * index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        //已完成线的结束位置
        float startX;
        // The highlighted line runs from the centre of the first icon to the left edge of the last
        // filled icon. The grey line then starts halfBitmap past that point, at the filled icon's
        // centre.
        if (filledCount > 0) {
            //1，计算已完成线的结束位置
            startX = computeBarX((filledCount - 1), segmentCount / 2, halfBitmap, maxTextWidth)
                    + Math.abs(maxTextWidth - halfBitmap) / 2;
            linePaint.setColor(highlightColor);
            canvas.drawLine(halfBitmap + Math.abs(maxTextWidth - halfBitmap) / 2, centerY, startX, centerY, linePaint);
        } else {
            // With nothing filled, startX is the left edge of the first icon, so the grey line
            // starts at that icon's centre.
            startX = Math.abs(maxTextWidth - halfBitmap) / 2;
        }

        //灰色的结束位置
        linePaint.setColor(grayColor);
        canvas.drawLine(halfBitmap + startX, centerY, viewWidth - halfBitmap, centerY, linePaint);

        // Runs from 0 to segmentCount inclusive: for 7 icons, i = 0..12 gives icons at 0, 2, …, 12
        // and dots at 1, 3, …, 11.
        for (int i = 0; i <= segmentCount; i++) {
            if (i % 2 == 0) {
                //包括图片和文字
                //特定图片的真实值
                int j = i / 2;
                //某个图片的 每次等分后的 左方坐标
                float x = computeBarX(j, segmentCount / 2, halfBitmap, maxTextWidth) + Math.abs(maxTextWidth - halfBitmap) / 2;

                //剩余就是未完成的图片
                if (j < filledCount) {
                    //1,计算已经完成的图片
                    canvas.drawBitmap(lightBitmap, x, centerY - halfBitmap, bitmapPaint);
                    // Labels below filled icons are green and centred on the icon. Icons beyond
                    // the list's length get no label.
                    if (bottomLabels.size() > 0 && j < bottomLabels.size()) {
                        String bottomLabel = bottomLabels.get(j);
                        bottomTextPaint.setColor(greenColor);
                        // The baseline sits 10 px plus 20 sp below the vertical centre.
                        canvas.drawText(bottomLabel, x + halfBitmap - bottomTextPaint.measureText(bottomLabel) / 2
                                , centerY + 10 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, displayMetrics), bottomTextPaint);
                    }
                } else {
                    // 2.绘制未完成图片
                    canvas.drawBitmap(darkBitmap, x, centerY - halfBitmap, bitmapPaint);
                    if (bottomLabels.size() > 0 && j < bottomLabels.size()) {
                        String bottomLabel = bottomLabels.get(j);
                        bottomTextPaint.setColor(textColor);
                        canvas.drawText(bottomLabel, x + halfBitmap - bottomTextPaint.measureText(bottomLabel) / 2
                                , centerY + 10 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, displayMetrics), bottomTextPaint);
                    }
                }

                //3. 上面顶的灰色的文字
                if (topLabels.size() > 0 && j < topLabels.size()) {
                    String topLabel = topLabels.get(j);
                    // The baseline sits 10 px above the icon's top edge, centred on the icon.
                    canvas.drawText(topLabel, x + halfBitmap - topTextPaint.measureText(topLabel) / 2
                            , centerY - halfBitmap - 10, topTextPaint);


                }
            } else {
                //处理图片之间的点
                if ((i / 2) < filledCount - 1) {
                    dotPaint.setColor(highlightColor);
                } else {
                    dotPaint.setColor(grayColor);
                }
                // Each dot falls midway between icon centres. With the numbers above, the step is
                // 620 / 12 ≈ 51.67, and i = 1 gives 51.67 + 20 + 20 = 91.67, halfway between
                // centres at 40 and 143.33.
                canvas.drawPoint(computeBarX(i, segmentCount, halfBitmap, maxTextWidth) + Math.abs(maxTextWidth - halfBitmap)
                        / 2 + halfBitmap, centerY, dotPaint);
            }
        }

        canvas.restore();
    }

    /**
     * 可以从外部传进来line的文字
     */
    public void setLabels(List<String> topLabels, List<String> bottomLabels) {
        // The lists are kept as passed, so later changes to them show on the next draw. Passing
        // null would make onDraw throw.
        this.topLabels = topLabels;
        this.bottomLabels = bottomLabels;
        measureMaxTextWidth();
        invalidate();
    }

    public void setFilledCount(int filledCount) {
        // Not clamped: any value of dotCount or more lights every icon, and 0 or less lights none.
        this.filledCount = filledCount;
        invalidate();
    }
}
