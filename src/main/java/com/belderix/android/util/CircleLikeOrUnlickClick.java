/*
 * Sends a request that toggles an article's like state, chosen from the state the caller last
 * gave, and reports the outcome to a ResultListener. "1" takes the isLike=false branch, "0" takes
 * isLike=true, and any other value returns without a request. The class never changes oldLikeState
 * itself, so the caller must pass the new state to updateLikeState() after each success.
 * setListener() should be called before start(), because results are reported only when a listener
 * is set.
 */
package com.belderix.android.util;

import com.belderix.android.R;
import com.belderix.android.net.DocApplication;
import com.belderix.android.netWork.ApiClient;
import com.belderix.android.netWork.beans.CommonBean;

import rx.Observable;
import rx.functions.Action1;

public class CircleLikeOrUnlickClick {

    /**
     * The value is expected to be "1" or "0", and start() decides which call to make from it.
     */
    private String oldLikeState;
    private String articleID;
    private ResultListener listener;

    public CircleLikeOrUnlickClick(String oldLikeState, String articleID) {
        this.oldLikeState = oldLikeState;
        this.articleID = articleID;
    }

    /**
     * Only the state is replaced here. The article ID is fixed at construction.
     */
    public void updateLikeState(String oldLikeState){
        this.oldLikeState = oldLikeState;
    }

    public void start(){
        // A null or empty state or article ID throws NullPointerException instead of sending a
        // request.
        if(StringUtil.isNullorEmpty(oldLikeState)||StringUtil.isNullorEmpty(articleID)){
            throw  new NullPointerException("articleId nor oldLike state can be null");
        }else {
            boolean isLike;
            // For example, a state of "1" gives isLike=false and takes the second ApiClient call,
            // while "0" takes postCircleArticleAction.
            if("1".equals(oldLikeState)){
               isLike = false;
            }else if("0".equals(oldLikeState)){
               isLike = true;
            }else{
                // Any other state value is ignored, and the listener is not called.
                return;
            }
            // The stored login credentials are read on each start() call.
            SharedPreferencesHelper sh = new SharedPreferencesHelper(DocApplication.getContext());
            String  user_name = sh.getString("mall_mobile");
            String  user_password = sh.getString("mall_password");
            Observable<CommonBean> observable = null;
            if(isLike){
                observable = ApiClient.getInstance().postCircleArticleAction(user_name,user_password,articleID);
            }else{
                observable = ApiClient.getInstance().reportCircleArticle(user_name,user_password,articleID);

            }

            observable.subscribe(new Action1<CommonBean>() {
                @Override
                public void call(CommonBean commonBean) {
                    String failString = "";
                    String successString = "";
                    if(commonBean==null){
                        // A null reply is reported as a failure, followed by oncomplete().
                        if(listener!=null){
                            listener.onfailed(isLike ? "添加喜欢失败" : "取消喜欢失败");
                            listener.oncomplete();
                        }
                        return;
                    }else {
                        // On status "0", the listener also gets a drawable ID for the new button
                        // image: like_light_button after isLike=true, and like_nor_button
                        // otherwise.
                        if("0".equals(commonBean.status)){
                            if(isLike){
                                if(StringUtil.isNullorEmpty(commonBean.message)){
                                    successString = "添加喜欢成功";
                                }else{
                                    successString = commonBean.message;
                                }
                                if(listener!=null){
                                    listener.onsuccess(successString, R.drawable.like_light_button,isLike);
                                    listener.oncomplete();
                                }
                            }else{
                                if(StringUtil.isNullorEmpty(commonBean.message)){
                                    successString = "取消喜欢成功";
                                }else{
                                    successString = commonBean.message;
                                }
                                if(listener!=null){
                                    listener.onsuccess(successString, R.drawable.like_nor_button,isLike);
                                    listener.oncomplete();
                                }
                            }
                        }else {
                            // A non-zero status reports the server message, or the default
                            // add-like or cancel-like failure text when the message is empty.
                            if(isLike){
                                if(StringUtil.isNullorEmpty(commonBean.message)){
                                    failString = "添加喜欢失败";

                                }else{
                                    failString = commonBean.message;
                                }
                            }else{
                                if(StringUtil.isNullorEmpty(commonBean.message)){
                                    failString = "取消喜欢失败";
                                }else{
                                    failString = commonBean.message;
                                }
                            }
                            if(listener!=null){
                                listener.onfailed(failString);
                                listener.oncomplete();
                            }
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A network or parse error reports the default failure text for the branch,
                    // followed by oncomplete().
                    throwable.printStackTrace();
                    String failString = "";
                    if(isLike){
                        failString = "添加喜欢失败";
                    }else{
                        failString = "取消喜欢失败";
                    }
                    if(listener!=null){
                        listener.onfailed(failString);
                        listener.oncomplete();
                    }
                }
            });
        }
    }

    public void setListener(ResultListener listener) {
        // A null listener throws NullPointerException, so an existing listener cannot be cleared
        // through this method.
        if(listener!=null){
            this.listener = listener;
        }else{
            throw new NullPointerException("CircleUserFollowClick method setListener parameter can not be null");
        }
    }

    public interface ResultListener {
        /**
         * id carries the drawable resource for the new state, and careOrUncare is the isLike value
         * of the request.
         */
        void onsuccess(String message, int id, boolean careOrUncare);

        void onfailed(String message);

        void oncomplete();
    }
}
