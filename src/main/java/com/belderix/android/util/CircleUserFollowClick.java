/*
 * Sends a follow or unfollow request for one user ID, signing it with the mobile and password read
 * from shared preferences, and reports the outcome through ResultListener. Callers set the user
 * ID, the listener and, optionally, the mode before calling start(). On success the listener
 * receives a message, the label for the opposite action, and a drawable and colour for the button.
 * A null response, a status other than "0", or a thrown error goes to onfailed with the server
 * message or a default text.
 */
package com.belderix.android.util;

import android.graphics.Color;

import com.belderix.android.R;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.beans.CommonBean;
import com.belderix.android.netWork.ApiClient;

import rx.Observable;
import rx.functions.Action1;

public class CircleUserFollowClick {
    private String userID;
    private ResultListener listener;
    /**
     * Defaults to true, so start() follows unless setState(false) was called first.
     */
    private boolean forJoin = true;
    /**
     * Created only on the first successful follow, then reused by later calls on this instance.
     */
    private UpdateScoreModel model;

    public void setUserID(String userID) {
        // An empty or null ID fails here at setup rather than being silently skipped later in
        // start().
        if (StringUtil.isNullorEmpty(userID))
            throw new NullPointerException("CircleUSerFollowClick userID can not be null when built");
        this.userID = userID;
    }


    public void setState(boolean forJoin) {
        this.forJoin = forJoin;
    }

    public void start() {
        SharedPreferencesHelper helper = new SharedPreferencesHelper(DocApplication.getContext());

        String mall_mobile = helper.getString("mall_mobile");
        String mall_password = helper.getString("mall_password");

        // If setUserID was never called, start() returns without any listener callback, so
        // oncomplete never fires.
        if (StringUtil.isNullorEmpty(userID))
            return;
        String id = userID;
        Observable<CommonBean> observable;
        // true calls updateCircleSetting (follow) and false calls deleteCircleItem (unfollow),
        // both with the same credentials and ID.
        if (forJoin)
            observable = ApiClient.getInstance().updateCircleSetting(mall_mobile, mall_password, id);
        else
            observable = ApiClient.getInstance().deleteCircleItem(mall_mobile, mall_password, id);
        observable.subscribe(new Action1<CommonBean>() {
            @Override
            public void call(CommonBean commonBean) {
                // A null bean counts as failure, with the default text for the current mode.
                if (commonBean == null) {
                    String failedMsg = !forJoin ? "取消关注失败" : "关注失败";
                    if (listener != null) {
                        listener.onfailed(failedMsg);
                        listener.oncomplete();
                    }
                } else {
                    if ("0".equals(commonBean.status)) {//status为0  请求成功
                        if (forJoin) { //关注
                            // The server message takes priority, and the default text is used only
                            // when it is null or empty.
                            String success = StringUtil.isNullorEmpty(commonBean.message) ? "关注成功" : commonBean.message;
                            int background = R.drawable.round_corner_gray9b_stroke_background;
                            int color = Color.parseColor("#9B9B9B");
                            if (listener != null) {
                                // The button text passed is the opposite action, so after
                                // following the button offers "取消关注".
                                listener.onsuccess(success, "取消关注", background, color);
                                listener.oncomplete();
                            }
                            // Both branches call updateScore with the same code; they differ only
                            // in creating the model lazily.
                            if (model == null) {
                                model = new UpdateScoreModel(DocApplication.getContext());
                                model.updateScore("2041");
                            } else
                                model.updateScore("2041");
                        } else {//取消关注
                            String success = StringUtil.isNullorEmpty(commonBean.message) ? "取消关注成功" : commonBean.message;
                            int background = R.drawable.round_corner_blue1dc_stroke_background_;
                            int color = Color.parseColor("#1DC1B7");
                            if (listener != null) {
                                listener.onsuccess(success, "关注", background, color);
                                listener.oncomplete();
                            }
                        }
                    } else {//status不为0 请求失败
                        String failedMsg;
                        if (forJoin)
                            failedMsg = StringUtil.isNullorEmpty(commonBean.message) ? "关注失败" : commonBean.message;
                        else
                            failedMsg = StringUtil.isNullorEmpty(commonBean.message) ? "取消关注失败" : commonBean.message;
                        if (listener != null) {
                            listener.onfailed(failedMsg);
                            listener.oncomplete();
                        }
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // This path has no bean, so only the default failure text is available.
                throwable.printStackTrace();
                String failedMsg = !forJoin ? "取消关注失败" : "关注失败";
                if (listener != null) {
                    listener.onfailed(failedMsg);
                    listener.oncomplete();
                }
            }
        });
    }

    public void setListener(ResultListener listener) {
        // start() still checks for null because this setter may never be called.
        if (listener == null)
            throw new NullPointerException("CircleUserFollowClick method setListener parameter can not be null");
        this.listener = listener;
    }

    /**
     * In every branch of start(), onfailed or onsuccess comes before oncomplete, and both are
     * skipped when no listener is set.
     */
    public interface ResultListener {
        void oncomplete();

        void onfailed(String msg);

        void onsuccess(String msg, String btnText, int background, int textColor);
    }

}
