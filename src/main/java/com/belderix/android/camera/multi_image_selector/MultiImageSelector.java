package com.belderix.android.camera.multi_image_selector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

// Builder that opens MultiImageSelectorActivity, the in-app picker for photos on the device.
// The picked paths come back in onActivityResult: EXTRA_RESULT holds them all, and the first one is
// also given as the result's data uri and under EXTRA_ARTICLE_PATH / EXTRA_TUCAO_PATH. When started
// with startForArticle, tapping the camera tile returns EXTRA_ARTICLE="article" instead of a photo.
public class MultiImageSelector {
    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_ARTICLE_PATH = "pathChoosedForArticalPublish";
    public static final String EXTRA_TUCAO_PATH = "tuCaoCameraPhotoPath";
    public static final String EXTRA_ARTICLE = "article";

    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    private boolean showCamera = true;
    private int maxCount = 9;
    private int mode = MODE_MULTI;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create(Context context) {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector setShowCamera(boolean show) {
        return showCamera(show);
    }

    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    public MultiImageSelector single() {
        mode = MODE_SINGLE;
        return this;
    }

    public MultiImageSelector multi() {
        mode = MODE_MULTI;
        return this;
    }

    // Same as single().
    public MultiImageSelector a() {
        return single();
    }

    // MODE_SINGLE or MODE_MULTI.
    public MultiImageSelector setSelectMode(int mode) {
        this.mode = mode == MODE_SINGLE ? MODE_SINGLE : MODE_MULTI;
        return this;
    }

    // Ends a chain of setters; the options set so far apply to the next start.
    public MultiImageSelector open() {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity, false), requestCode);
    }

    public void startForArticle(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity, true), requestCode);
    }

    private Intent createIntent(Context context, boolean forArticle) {
        Intent intent = new Intent(context, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, showCamera);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, Math.max(1, maxCount));
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_FOR_ARTICLE, forArticle);
        return intent;
    }
}
