/*
 * Holds one result callback. setListener throws NullPointerException on null, but the public field
 * can still be assigned or read directly.
 */
package com.belderix.android.util;

public class ModelBaseListener {
    public ResultListener listener;

    /**
     * 依赖接口
     */
    public void setListener(ResultListener listener) {
        if (listener == null) {
            throw new NullPointerException("CircleUserFollowClick method setListener parameter can not be null");
        }
        this.listener = listener;
    }

    public interface ResultListener<T> {
        //完成时
        void oncomplete();

        //成功
        void onsuccess(String msg, int code, boolean isCache, T data);

        //失败
        void onfailed(String msg);
    }
}
