/*
 * Renders shareable long images by stacking pre-drawn strips onto one canvas, then either saves
 * them as a JPEG or hands them to a callback. One path draws everything itself at a fixed
 * 750-pixel width from a dinner-list bean: top banner, a supplement text block, meal title strips
 * and per-dish rows, then a bottom banner. The other path snapshots measured Views from an ordered
 * map and lays them out as a single column (today) or as section headers with wrapping tiles
 * (shopping). The shopping layout reads section sizes from the static beanList, so getBeanList
 * must run before any shopping image is built. In that path the height pass and the drawing pass
 * must apply identical placement rules, or the canvas will be too short.
 */
package com.belderix.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.belderix.android.R;
import com.belderix.android.mvp.ABean.GetBuyAdviceBean;
import com.belderix.android.mvp.ABean.GetDinnerListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ViewToImageUtil {

    /**
     * Fill colour for the view-map canvas; it is public and static, so a change made by any caller
     * applies to every later image.
     */
    public static int mBackgroundColor = Color.WHITE;

    private static final int DEFAULT_COLOR = Color.BLACK;


    /**
     * Text, divider and band colours shared by the row and supplement renderers of the dinner-list
     * path.
     */
    private static final int NAME_COLOR = Color.parseColor("#333333");
    private static final int WEIGHT_COLOR = Color.parseColor("#FF3063");
    private static final int UNIT_COLOR = Color.parseColor("#999999");
    private static final int ICONV_COLOR = Color.parseColor("#999999");
    private static final int LINE_COLOR = Color.parseColor("#E2E2E2");
    private static final int RECT_COLOR = Color.parseColor("#F5F5F5");


    /**
     * Image kind ids matched against imageID to choose the layout, the output file name and the
     * top banner; any other value gets no layout and no file.
     */
    private static int IMAGE_TODAY = 1;
    private static int IMAGE_SHOPPING = 2;

    /**
     * The bitmap is built on the calling thread because createSupplement reads the live size of
     * linearLayout. Only compression runs on the worker thread, and the path is posted back to the
     * main looper. It writes the same file name as the IMAGE_TODAY view-map variant, so the two
     * overwrite each other.
     */
    public static void generateImage(final Context context, final LinearLayout linearLayout, final GetDinnerListBean bean, final ViewToImageUtil.OnImageSavedCallback onImageSaveCallBack) {

        final Bitmap bitmap = createBitmap(context,linearLayout,bean);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = FileUtils.getImageDir("today.jpg");
                FileUtils.compressBitmapToFile(bitmap, path);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (onImageSaveCallBack != null) {
                            onImageSaveCallBack.onFinishCallback(path);
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Height is the plain sum of all title and detail strip heights, and width is fixed at 750.
     * Example: six titles give 84 + 5 × 58 = 374, and two dinners of 3 and 2 dishes add 369 + 246,
     * for 989.
     */
    private static int[] getWidthHeight(List<BitmapWithHeight> bmpTitleList, List<BitmapWithHeight> bmpList) {
        int width;
        int height = 0;
        int[] widthHeight = new int[2];
        for (BitmapWithHeight bitmapWithHeight : bmpTitleList) {
            height += bitmapWithHeight.height;
        }
        for (BitmapWithHeight bitmapWithHeight : bmpList) {
            height += bitmapWithHeight.height;
        }
        width = 750;
        widthHeight[0] = width;
        widthHeight[1] = height;
        return widthHeight;
    }

    /**
     * The calorie figure comes from the first nutrition entry of the first data-list entry. The
     * canvas height is the strips' total plus the scaled top banner, the bottom banner and the
     * supplement block, so everything fits exactly.
     */
    public static Bitmap createBitmap(Context context, LinearLayout lm, GetDinnerListBean bean) {

        String nutrition_supplement = bean.getNutrition_supplement();
        List<GetDinnerListBean.DataListBean> data_list = bean.getData_list();
        String weight = "" + data_list.get(0).getAll_nutrition().get(0).getWeight();
        BitmapWithHeight nutritionSupplement = createSupplement(lm, nutrition_supplement, weight);
        List<BitmapWithHeight> bmpTitleList = createMatchesTitleBmp(context);
        List<BitmapWithHeight> bmpList = createMatchesDetailsBmpList(context, bean);
        int[] widthHeightInt = getWidthHeight(bmpTitleList, bmpList);
        BitmapWithHeight bmpTop = scaleBmp(context, 750, 0, R.drawable.share_today_top);
        BitmapWithHeight bmpBottom = scaleBmp(context, 750, 0, R.drawable.share_bottom_img);
        Bitmap overAll = Bitmap.createBitmap(
                widthHeightInt[0],
                widthHeightInt[1] + bmpTop.height + bmpBottom.height + nutritionSupplement.height,
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(overAll);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(DEFAULT_COLOR);

        canvas.drawBitmap(bmpTop.bitmap, 0, 0, paint);
        // Running y offset; each drawn strip advances it by that strip's own height, so the
        // drawing order here must match the summation in getWidthHeight.
        int updateHeightAnddrawMealTitleBmp = bmpTop.height;
        canvas.drawBitmap(nutritionSupplement.bitmap, 0, updateHeightAnddrawMealTitleBmp, paint);
        updateHeightAnddrawMealTitleBmp += nutritionSupplement.height;

        // Title i is paired with detail i by index. bmpList must therefore hold at least as many
        // entries as titleResIds (six), or bmpList.get(i) throws.
        for (int i = 0; i < bmpTitleList.size(); i++) {
            BitmapWithHeight titleWithHeight = bmpTitleList.get(i);
            BitmapWithHeight bmpWithHeight = bmpList.get(i);
            // A meal with no dishes yields the null, zero-height placeholder from
            // createMatchesDetailsBmp, so only its title strip is drawn.
            if (bmpWithHeight.bitmap == null && bmpWithHeight.height == 0) {
                canvas.drawBitmap(
                        titleWithHeight.bitmap,
                        0,
                        updateHeightAnddrawMealTitleBmp,
                        paint
                );
                updateHeightAnddrawMealTitleBmp += titleWithHeight.height;
            } else {
                canvas.drawBitmap(
                        titleWithHeight.bitmap,
                        0,
                        updateHeightAnddrawMealTitleBmp,
                        paint
                );
                updateHeightAnddrawMealTitleBmp += titleWithHeight.height;
                canvas.drawBitmap(
                        bmpWithHeight.bitmap,
                        0,
                        updateHeightAnddrawMealTitleBmp,
                        paint
                );
                updateHeightAnddrawMealTitleBmp += bmpWithHeight.height;
            }

        }
        canvas.drawBitmap(bmpBottom.bitmap, 0, updateHeightAnddrawMealTitleBmp, paint);
        return overAll;
    }

    /**
     * One label drawable per meal slot; the array length sets how many title strips are built and
     * paired.
     */
    private static final int[] titleResIds = {
            R.drawable.meal_time_0,
            R.drawable.meal_time_1,
            R.drawable.meal_time_2,
            R.drawable.meal_time_3,
            R.drawable.meal_time_4,
            R.drawable.meal_time_5,
    };

    private static List<BitmapWithHeight> createMatchesTitleBmp(Context context) {
        List<BitmapWithHeight> bmpList = new ArrayList<>();
        for (int i = 0; i < titleResIds.length; i++) {
            bmpList.add(createEveryMatchesTitleBmp(context, i));
        }
        return bmpList;
    }

    /**
     * Slot 0 is 84 px high with no band, and its label is bottom-aligned: a label scaled to height
     * 48 is drawn at y = 36. The other slots are 58 px high, with a grey band from y 17 to 41
     * behind a label at (30, 8).
     */
    private static BitmapWithHeight createEveryMatchesTitleBmp(Context context, int count) {
        int singleHeight = 58;
        if (count == 0) {
            singleHeight = 84;
        }
        Bitmap bitmap = Bitmap.createBitmap(
                750, singleHeight, Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(RECT_COLOR);
        if (count != 0) {
            Path path = new Path();
            path.moveTo(0, 17);
            path.lineTo(750, 17);
            path.lineTo(750, 41);
            path.lineTo(0, 41);
            path.close();
            canvas.drawPath(path, paint);
        }
        BitmapWithHeight bwh = scaleBmp(context, 0, 48, titleResIds[count]);
        if (count != 0) {
            canvas.drawBitmap(bwh.bitmap, 30, 8, paint);
        } else {
            canvas.drawBitmap(bwh.bitmap, 30, singleHeight - bwh.height, paint);
        }

        return new BitmapWithHeight(bitmap, singleHeight, 750);
    }

    /**
     * 创建 是否有无菜式图片
     */
    private static List<BitmapWithHeight> createMatchesDetailsBmpList(Context context, GetDinnerListBean bean) {
        // Only the first data-list entry is read. Odd indexes pass plus = true, which switches the
        // measuring icon lookup to name-based. Null dinner entries are skipped, which moves every
        // later entry one title slot earlier.
        GetDinnerListBean.DataListBean dataListBean = bean.getData_list().get(0);
        List<GetDinnerListBean.DataListBean.DinnerBean> dinner = dataListBean.getDinner();
        List<BitmapWithHeight> bmpList = new ArrayList<>();
        for (int i = 0; i < dinner.size(); i++) {
            boolean b = i % 2 != 0;
            if (dinner.get(i) != null && dinner.size() > 0) {
                BitmapWithHeight whb = createMatchesDetailsBmp(context, b, dinner.get(i));
                bmpList.add(whb);
            }
        }
        return bmpList;
    }

    private static BitmapWithHeight createMatchesDetailsBmp(Context context, boolean plus, GetDinnerListBean.DataListBean.DinnerBean dinnerBean) {
        List<GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean> v_matches_detail = dinnerBean.getMatches_detail();
        // An empty detail list returns a null bitmap with height 0, which createBitmap recognises
        // as "title only".
        if (v_matches_detail.size() <= 0) {
            return new BitmapWithHeight(null, 0, 0);
        }

        // Each dish row is exactly 123 px. matches_num drives both the height and the loop, so it
        // must not exceed the detail list size. Example: 3 dishes give a 369-px strip.
        int singleHeightTotal = dinnerBean.getMatches_num() * 123;
        Bitmap bitmap = Bitmap.createBitmap(750, singleHeightTotal, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(DEFAULT_COLOR);
        int height = 0;
        for (int i = 0; i < dinnerBean.getMatches_num(); i++) {
            GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean vMatchesDetailItem = v_matches_detail.get(i);
            // The last row skips its bottom divider, so no line appears before the next meal
            // title.
            boolean isTail = i == dinnerBean.getMatches_num() - 1;
            BitmapWithHeight bitmapWithHeight = createEveryMatericalBmp(context, plus, isTail, vMatchesDetailItem);
            canvas.drawBitmap(bitmapWithHeight.bitmap, 0, height, paint);
            height += bitmapWithHeight.height;
        }
        return new BitmapWithHeight(bitmap, singleHeightTotal, 750);
    }

    /**
     * Temporarily forces the drawing cache on with a transparent background, then copies the cache
     * so the copy outlives destroyDrawingCache. The view's previous cache flag and background
     * colour are put back afterwards. It logs and returns null if no cache could be built.
     */
    private static Bitmap getViewBitmap(View v) {
        v.clearFocus();
        v.setPressed(false);
        boolean willNotCache = v.willNotCacheDrawing();
        v.setWillNotCacheDrawing(false);
        int color = v.getDrawingCacheBackgroundColor();
        v.setDrawingCacheBackgroundColor(0);
        if (color != 0) {
            v.destroyDrawingCache();
        }
        v.buildDrawingCache();
        Bitmap cacheBitmap = v.getDrawingCache();

        if (cacheBitmap == null) {
            Log.e("Folder", "failed getViewBitmap(" + v + ")", new RuntimeException());
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(cacheBitmap);
        v.destroyDrawingCache();
        v.setWillNotCacheDrawing(willNotCache);
        v.setDrawingCacheBackgroundColor(color);
        return bitmap;
    }


    /**
     * 创建营养补充
     */
    private static BitmapWithHeight createSupplement(LinearLayout overAll, String girdWeight, String weight) {
        //计算高度
        int measuredHeight = overAll.getHeight();
        // The layout's on-screen height is rescaled to the 750-px canvas width, then 30 is
        // subtracted. Example: a 1080 × 450 layout gives (int)(750 / 1080 × 450) = 312, then 282.
        // The layout must already be laid out with a nonzero width.
        int measuredWidth = overAll.getWidth();

        int textHeight = (int) (750.0f / measuredWidth * measuredHeight) - 30;

        Bitmap bitmap = Bitmap.createBitmap(750, textHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // The translate below is undone only by the final restore, so every later coordinate in
        // this method is offset by (36, 54). For example, the divider at x 428 lands at x 464 on
        // the bitmap.
        canvas.save();

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(25);
        StaticLayout staticLayout;
        // The text wraps at 406 px, which keeps it left of the divider at x 428, using 1.1 line
        // spacing and the layout's top and bottom padding.
        staticLayout = new StaticLayout(girdWeight, textPaint, 406, Layout.Alignment.ALIGN_NORMAL, 1.1f, 1.0f, true);
        canvas.translate(36, 54);
        staticLayout.draw(canvas);
        Rect rect = new Rect();
        Paint paint = new Paint();

        paint.setTextSize(56);
        paint.setAntiAlias(true);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        paint.setTypeface(typeface);
        paint.setColor(Color.parseColor("#FF3063"));
        // The number is measured so the unit label can start 2 px after its right edge (476 +
        // width + 2).
        paint.getTextBounds(weight, 0, weight.length(), rect);
        int width = rect.width();
        int height = rect.height();
        canvas.drawText(weight, 476, 54, paint);
        paint.setTextSize(25);
        canvas.drawText("千卡", 478 + rect.width(), 54, paint);

        paint.setTextSize(25);
        Typeface tf = Typeface.DEFAULT;
        paint.setTypeface(tf);
        paint.setColor(UNIT_COLOR);
        // The rect is reused to measure the caption. The caption's baseline sits one caption
        // height above height1, which is 70 px above the block bottom.
        String g = "本餐单提供的热量为";
        paint.getTextBounds(g, 0, g.length(), rect);
        int height1 = textHeight - 70;
        canvas.drawText(g, 428 + 22, height1 - rect.height(), paint);

        paint.setStrokeWidth(4);
        paint.setColor(LINE_COLOR);
        // The vertical divider runs from the top of the translated space to height1, separating
        // the wrapped text from the calorie figure.
        canvas.drawLine(428, 0, 428, height1, paint);

        canvas.restore();
        return new BitmapWithHeight(bitmap, textHeight, 750);
    }


    /**
     * Draws one 123-px dish row. The vertical line image sits at x 68, the name baseline at y 61,
     * and the weight one weight-height plus 20 px lower. The unit follows the weight after a 4-px
     * gap. Text size 28 is never reset, so it applies to every string in the row.
     */
    private static BitmapWithHeight createEveryMatericalBmp(Context context, boolean plus, boolean tail, GetDinnerListBean.DataListBean.DinnerBean.MatchesDetailBean v_matches_detail_item) {
        String unitString = v_matches_detail_item.getUnit();
        String iconvAmountString = v_matches_detail_item.getIconv_amount();
        String iconvScaleString = v_matches_detail_item.getIconv_scale();
        String weightString = v_matches_detail_item.getWeight() + "";
        int isBest = v_matches_detail_item.getIs_best();
        String name = v_matches_detail_item.getName();
        Bitmap bitmap = Bitmap.createBitmap(750, 123, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(DEFAULT_COLOR);
        paint.setAntiAlias(true);
        BitmapWithHeight mLineBmp = scaleBmp(context, 0, 123, R.drawable.eat_content_line);
        canvas.drawBitmap(mLineBmp.bitmap, 68, 0, paint);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setColor(NAME_COLOR);
        paint.setTextSize(28);
        canvas.drawText(
                name, 124, 61, paint
        );

        paint.setColor(WEIGHT_COLOR);
        paint.setTypeface(Typeface.MONOSPACE);
        Rect rect = new Rect();
        paint.getTextBounds(weightString, 0, weightString.length(), rect);
        canvas.drawText(
                weightString, 124, 61 + rect.height() + 20, paint
        );

        paint.setColor(ICONV_COLOR);
        paint.setTypeface(Typeface.SANS_SERIF);
        canvas.drawText(unitString, 128 + rect.width(), 61 + rect.height() + 20, paint);

        // Dishes flagged 1 get a 40-px-wide badge 10 px right of the wider of the name and
        // weight+unit widths. It is vertically centred on the name height: a 20-px name gives y =
        // 51.
        if (isBest == 1) {
            Rect name_rect = new Rect();
            paint.getTextBounds(name, 0, name.length(), name_rect);
            int name_rect_width = name_rect.width();
            Rect w_rect = new Rect();
            String wString = weightString + unitString;
            paint.getTextBounds(wString, 0, wString.length(), w_rect);
            int w_rect_width = w_rect.width();

            int max_width = name_rect_width > w_rect_width ? name_rect_width : w_rect_width;
            Bitmap bestB = scaleBmp(context, 40, 0, R.drawable.caipindianzan).bitmap;
            canvas.drawBitmap(bestB,
                    134 + max_width,
                    (123 - name_rect.height()) / 2,
                    paint
            );
        }

        int measuringId;
        // The icon is picked from the dish name for odd meals and from the scale string otherwise.
        // It is scaled to 40 px wide at (550, 41), with the "× amount scale" text at x 600 and its
        // baseline half a weight-height below 61.
        if (plus) {
            measuringId = MeteringImgUtil.showPlusMeteringImg(name);
        } else {
            measuringId = MeteringImgUtil.showMeteringImg(iconvScaleString);
        }
        Bitmap measuringBmp = scaleBmp(context, 40, 0, measuringId).bitmap;
        canvas.drawBitmap(measuringBmp, 550, 41, paint);
        paint.setColor(UNIT_COLOR);
        Rect numRect = new Rect();
        String numString = "× " + iconvAmountString + iconvScaleString;
        paint.getTextBounds(numString, 0, numString.length(), numRect);
        canvas.drawText(numString, 600, 61 + rect.height() / 2, paint);
        // The divider sits on the row's last pixel line (y 122), from the text column to the right
        // edge.
        if (!tail) {
            paint.setStrokeWidth(1);
            paint.setColor(LINE_COLOR);
            canvas.drawLine(124, 122, 750, 122, paint);
        }
        return new BitmapWithHeight(
                bitmap, 123, 750
        );
    }


    // Scales by height when width is 0, otherwise by width
    private static BitmapWithHeight scaleBmp(Context context, int width, int height, int res) {
        // A single factor scales both axes, so the aspect ratio is kept, and the computed side is
        // truncated. Example: a 300 × 100 image with width 750 gives factor 2.5 and height 250;
        // with width 0 and height 48, a 200 × 64 image gives 150 × 48.
        Bitmap bitmap = BitmapFactory.decodeResource(
                context.getResources(), res
        );
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        float radio;
        int resultW;
        int resultH;
        if (width == 0) {
            radio = (float) height / imgH;
            resultW = (int) (imgW * radio);
            resultH = height;
        } else {
            radio = (float) width / imgW;
            resultH = (int) (imgH * radio);
            resultW = width;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(radio, radio);
        Bitmap scaleBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, imgW, imgH, matrix, true
        );
        BitmapWithHeight result = new BitmapWithHeight(scaleBitmap, resultH, resultW);
        return result;
    }

    /**
     * Pairs a bitmap with the size used for layout; the layout loops advance by these fields
     * rather than by the bitmap's own size. A null bitmap with height 0 marks an empty meal.
     */
    public static class BitmapWithHeight {
        public Bitmap bitmap;
        public int height;
        public int width;

        public BitmapWithHeight(Bitmap bitmap, int height, int width) {
            this.bitmap = bitmap;
            this.height = height;
            this.width = width;
        }
    }

    /**
     * The map size is logged, and the image is stitched on the caller thread at screen width. The
     * worker writes today.jpg or shopping.jpg according to imageID; any other id writes nothing
     * and fires no callback. The bitmap is recycled on the worker once the write is done, since
     * the callback receives only the path.
     */
    public static void generateImage(final int imageID, final Context context, final TreeMap<Integer, View> bmpMap, final OnImageSavedCallback mOnImageSavedCallback) {
        Log.e("110", "数字 " + bmpMap.size());
        final Bitmap bitmap = generateBigBitmap(imageID, getDisplayMetrics(context)[0], bmpMap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (imageID == IMAGE_TODAY) {

                    final String path = FileUtils.getImageDir("today.jpg");
                    FileUtils.compressBitmapToFile(bitmap, path);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnImageSavedCallback != null) {
                                mOnImageSavedCallback.onFinishCallback(path);
                            }
                        }
                    });
                } else if (imageID == IMAGE_SHOPPING) {
                    final String path = FileUtils.getImageDir("shopping.jpg");
                    FileUtils.compressBitmapToFile(bitmap, path);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnImageSavedCallback != null) {
                                mOnImageSavedCallback.onFinishCallback(path);
                            }
                        }
                    });
                }

                bitmap.recycle();
                System.gc();

            }
        }).start();
    }


    /**
     * Fully synchronous: the callback must finish using or copying the bitmap before it returns,
     * because the bitmap is recycled right after.
     */
    public static void generateImage(final int imageID, final Context context, final TreeMap<Integer, View> bmpMap, final OnBitmapSaveCallBack back) {
        final Bitmap bitmap = generateBigBitmap(imageID, getDisplayMetrics(context)[0], bmpMap);
        back.onFinishCallback(bitmap);
        bitmap.recycle();
        System.gc();
    }


    /**
     * Returns {widthPixels, heightPixels} from the application context's resources; index 0 is
     * used throughout as the target image width.
     */
    public static final Integer[] getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        return new Integer[]{screenWidth, screenHeight};
    }

    /**
     * Computes the canvas height by replaying the exact placement rules of the drawing overload.
     * In shopping mode, headers sit at indexes 0, n0+1, n0+n1+2 and so on, where nk is beanList
     * entry k's getNum(). The items between headers are tiles that fill rows left to right. This
     * needs at least four content entries in beanList. Example: n0 = 3 puts headers at 0 and 4,
     * with tiles at 1 to 3.
     */
    public static Bitmap generateBigBitmap(int imageID, int screenWidth, TreeMap<Integer, View> linearLayout) {
        List<BitmapWithHeight> bitmapList = getWholeViewToBitmap(linearLayout);
        int height = 0;
        if (imageID == IMAGE_TODAY) {
            for (int i = 0; i < bitmapList.size(); i++) {
                height += bitmapList.get(i).height;
            }
        } else if (imageID == IMAGE_SHOPPING) {
            int width = 0;
            for (int i = 0; i < bitmapList.size(); i++) {
                BitmapWithHeight object = bitmapList.get(i);
                if (i == 0 || i == beanList.get(0).getNum() + 1
                        || i == beanList.get(0).getNum() + beanList.get(1).getNum() + 2
                        || i == beanList.get(0).getNum() + beanList.get(1).getNum() + beanList.get(2).getNum() + 3
                        || i == beanList.get(0).getNum() + beanList.get(1).getNum() + beanList.get(2).getNum() + beanList.get(3).getNum() + 4) {
                    // A header that follows a partly filled row first closes that row, using the
                    // previous tile's height.
                    if (width != 0) {
                        height += bitmapList.get(i - 1).height;
                        width = 0;
                    }
                    height += object.height;
                } else {
                    width += object.width;
                    // A row closes once the accumulated tile width reaches the screen width, or at
                    // the final item, so the last partial row is still counted.
                    if (width >= screenWidth) {
                        height += object.height;
                        width = 0;
                    } else if (i == (bitmapList.size() - 1)) {
                        height += object.height;
                    }
                }
            }
        }
        // Extra room for the bottom banner, estimated at 201/750 of the screen width. Example:
        // 1080 px reserves 1080 × 201 / 750 = 289. The top banner is not counted, because
        // add2Bitmap prepends it into a new bitmap.
        height += getDisplayMetrics(UiUtils.getContext())[0] * 201 / 750;
        return generateBigBitmap(imageID, bitmapList, screenWidth, height);
    }

    /**
     * Views in the map are visited in ascending key order. Unmeasured views are dropped, which
     * shifts every later index, while the shopping header positions count on each view being
     * present.
     */
    public static List<BitmapWithHeight> getWholeViewToBitmap(TreeMap<Integer, View> bmpMap) {
        List<BitmapWithHeight> bitmapLists = new ArrayList<>();
        for (View view : bmpMap.values()) {
            BitmapWithHeight mBitmapWithHeight = getWholeViewToBitmap(view);
            if (mBitmapWithHeight == null) {
                continue;
            }
            bitmapLists.add(mBitmapWithHeight);
        }
        Log.e("110", "实际的 " + bitmapLists.size());
        return bitmapLists;

    }


    /**
     * Draws into an RGB_565 canvas (no alpha) filled with mBackgroundColor. It follows the same
     * header and row rules as the height pass, so top ends where the reserved banner space begins.
     */
    public static Bitmap generateBigBitmap(int imageID, List<BitmapWithHeight> bitmapList, int screenWidth, int height) {
        int measuredWidth = screenWidth;
        //缩放Bitmap覆盖设备的宽度
        Bitmap targetBitmap = Bitmap.createBitmap(measuredWidth, height, Bitmap.Config.RGB_565);


        Canvas canvas = new Canvas(targetBitmap);
        canvas.drawColor(mBackgroundColor);
        Paint paint = new Paint();
        int top = 0;
        if (imageID == IMAGE_TODAY) {
            for (BitmapWithHeight bean : bitmapList) {
                canvas.drawBitmap(bean.bitmap, 0, top, paint);
                top += bean.height;
            }
        } else if (imageID == IMAGE_SHOPPING) {

            int left = 0;
            for (int i = 0; i < bitmapList.size(); i++) {
                BitmapWithHeight object = bitmapList.get(i);
                Bitmap bean = object.bitmap;
                if (i == 0 || i == beanList.get(0).getNum() + 1
                        || i == beanList.get(0).getNum() + beanList.get(1).getNum() + 2
                        || i == beanList.get(0).getNum() + beanList.get(1).getNum() + beanList.get(2).getNum() + 3
                        || i == beanList.get(0).getNum() + beanList.get(1).getNum() + beanList.get(2).getNum() + beanList.get(3).getNum() + 4) {
                    if (left != 0) {
                        top += bitmapList.get(i - 1).height;
                        left = 0;
                    }
                    canvas.drawBitmap(bean, left, top, paint);
                    top += object.height;
                } else {
                    canvas.drawBitmap(bean, left, top, paint);
                    left += object.width;
                    if (left >= measuredWidth) {
                        top += object.height;
                        left = 0;
                    } else if (i == (bitmapList.size() - 1)) {
                        top += object.height;
                    }
                }
            }
        }

        // The bottom banner is scaled to screen width, then cropped to exactly screen width by its
        // scaled height. The extract call recycles the intermediate resized bitmap.
        Bitmap share_bottom_img = BitmapFactory.decodeResource(UiUtils.getContext().getResources(), R.drawable.share_bottom_img);
        int screenWidth1 = getDisplayMetrics(UiUtils.getContext())[0];
        int width = share_bottom_img.getWidth();
        int height1 = share_bottom_img.getHeight();
        Matrix matrix1 = new Matrix();
        float scaleWidth = ((float) screenWidth1) / width;
        matrix1.postScale(scaleWidth, scaleWidth);
        Bitmap resizeBitmap = Bitmap.createBitmap(share_bottom_img, 0, 0, width, height1, matrix1, true);
        Bitmap bottombitmap = ThumbnailUtils.extractThumbnail(resizeBitmap, screenWidth1, (int) (height1 * scaleWidth), ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        // The banner is drawn at the y where the last row ended; it fits only if its scaled height
        // is no more than the 201/750 reserve.
        canvas.drawBitmap(bottombitmap, 0, top, paint);
        Bitmap resizeBitmaptop = null;
        Bitmap bitmaptop = null;
        // Each of the two known ids selects its own top banner, which is scaled to the screen
        // width like the bottom one.
        if (imageID == IMAGE_TODAY) {
            bitmaptop = BitmapFactory.decodeResource(UiUtils.getContext().getResources(), R.drawable.share_today_top);
        } else if (imageID == IMAGE_SHOPPING) {
            bitmaptop = BitmapFactory.decodeResource(UiUtils.getContext().getResources(), R.drawable.share_shopping_top);
        }
        int width1 = bitmaptop.getWidth();
        int height2 = bitmaptop.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidthtop = ((float) screenWidth1) / width1;
        matrix.postScale(scaleWidthtop, scaleWidthtop);
        resizeBitmaptop = Bitmap.createBitmap(bitmaptop, 0, 0, width1, height2, matrix, true);

        // 添加顶部导航图
        targetBitmap = add2Bitmap(resizeBitmaptop, targetBitmap);

        return targetBitmap;
    }


    /**
     * The result's width comes from the first bitmap and its height is the sum of both. The second
     * is drawn directly below the first, so both are expected to share the screen width.
     */
    private static Bitmap add2Bitmap(Bitmap one, Bitmap two) {
        Bitmap result = Bitmap.createBitmap(one.getWidth(), one.getHeight() + two.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(one, 0, 0, null);
        canvas.drawBitmap(two, 0, one.getHeight(), null);
        return result;
    }


    /**
     * Renders the view at its measured size into a new ARGB bitmap via draw(). It returns null
     * when either dimension is zero, meaning the view has not been measured yet. The view's
     * drawing cache is left enabled.
     */
    public static BitmapWithHeight getWholeViewToBitmap(View view) {
        int measuredHeight = view.getMeasuredHeight();
        int measuredWidth = view.getMeasuredWidth();
        if (measuredHeight > 0 && measuredWidth > 0) {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return new BitmapWithHeight(bitmap, measuredHeight, measuredWidth);
        } else {
            return null;
        }
    }

    /**
     * Shared static state: the first four entries' getNum() values place the shopping section
     * headers. It is set only by getBeanList and holds that list until replaced.
     */
    private static List<GetBuyAdviceBean.ContentBean> beanList;

    /**
     * Stores the content list reference as-is, for later shopping layouts.
     */
    public static void getBeanList(GetBuyAdviceBean mGetBuyAdviceFragmentBean) {
        beanList = mGetBuyAdviceFragmentBean.getContent();
    }


    /**
     * Receives the stitched bitmap synchronously, and only for the duration of the call.
     */
    public interface OnBitmapSaveCallBack {
        void onFinishCallback(Bitmap bitmap);


    }


    /**
     * Receives the saved file path, always delivered on the main thread.
     */
    public interface OnImageSavedCallback {
        void onFinishCallback(String path);
    }
}
