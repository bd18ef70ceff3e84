/*
 * Runs image uploads and article posts through the model and reports the outcome to an
 * UploadCallback, building a new listener pair per call. The two replies have different shapes.
 * Image uploads read a boolean success flag together with attach_id or error. Article posts read
 * an errno string with optional err text. In both flows, parse failures and network errors fall
 * back to the same retry message, and network errors are logged.
 */
package com.belderix.android.mvp.upload.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belderix.android.mvp.upload.model.UploadModel;
import com.belderix.android.mvp.upload.model.UploadModelImpl;
import com.belderix.android.mvp.upload.UploadCallback;
import com.belderix.android.util.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPresenter {

    private UploadModel model;

    private UploadCallback view;

    public UploadPresenter(UploadCallback oView){
        this.view = oView;
        model = new UploadModelImpl();
    }


    //图片上传

    public void uploadImage(Activity ACTIVITY, String url, Map<String, String> params) {

        // The argument order differs between layers: the presenter takes url before params, but
        // the model takes params before url.
        model.uploadImage(ACTIVITY,params,url,createUploadImageListener(),createUploadImageErrorListener());

    }

    private Response.Listener<String> createUploadImageListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtils.e("upload=====success："+s);
                try {
                    JSONObject object = new JSONObject(s);
                    // A reply with no success key throws JSONException and ends in the retry
                    // message.
                    boolean success = object.getBoolean("success");
                    if (success){
                        // A success reply that lacks attach_id also throws, reaches the catch and
                        // is reported through uploadImageErro.
                        String attachId = object.getString("attach_id");
                        view.uploadImageSuccess(attachId);
                    }else{
                        // The server's error text is passed to the callback unchanged.
                        String erro = object.getString("error");
                        view.uploadImageErro(erro);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.uploadImageErro("小二刚才走神了，您再试试");
                }
            }
        };
    }

    private Response.ErrorListener createUploadImageErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.uploadImageErro("小二刚才走神了，您再试试");
                LogUtils.e("upload=====IamgeErro："+volleyError.toString());
            }
        };
    }

    //发帖
    public void uploadArticle(Activity ACTIVITY, String url, Map<String, String> params) {
        // Same url and params reordering as in uploadImage.
        model.uploadArticle(ACTIVITY,params,url,createUploadArticleListener(),createUploadArticleErrorListener());
    }

    private Response.Listener<String> createUploadArticleListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtils.e("upload=====ArticleSuccess=="+s);
                try {
                    JSONObject object = new JSONObject(s);

                    // Here errno "1" means success, unlike status "0" in the other presenters. A
                    // missing "err" key on success gives the default message; on failure it still
                    // shows the retry message.
                    String errno = object.getString("errno");
                    String err = object.optString("err");
                    if("1".equals(errno)){

                        // An err that is empty, whitespace only (for example "  ", which trims to
                        // length 0) or the literal text "null" is replaced with the default
                        // success text.
                        if(err.equals("null")||err==null||err.trim().length()<=0){
                            err = "发送成功";
                        }
                        view.uploadArticleSuccess(err);
                    }else{
                        // The server's err text is shown to the user as it is.
                        view.uploadArticleErro(object.getString("err"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.uploadArticleErro("小二刚才走神了，您再试试");
                }
            }
        };
    }

    private Response.ErrorListener createUploadArticleErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.uploadArticleErro("小二刚才走神了，您再试试");
                LogUtils.e("upload=====ArticleErro："+volleyError.toString());
            }
        };
    }
}
