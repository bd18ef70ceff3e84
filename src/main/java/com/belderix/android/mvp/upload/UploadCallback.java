package com.belderix.android.mvp.upload;

// Results of UploadPresenter: the image upload (attach id) and the article publish.
public interface UploadCallback {
    void uploadImageSuccess(String attachId);

    void uploadImageErro(String error);

    void uploadArticleSuccess(String message);

    void uploadArticleErro(String error);
}
