// Stand-in for Umeng Push in-app messages (com.umeng.message.inapp.IUmengInAppMsgCloseCallback): told when a card closes.
package com.umeng.message.inapp;

public interface IUmengInAppMsgCloseCallback {
    void onClose();
}
