/*
 * View callbacks for a message-list screen, covering loading, text prompts, list results and state
 * changes.
 */
package com.belderix.android.mvp.msg.view;

import com.belderix.android.mvp.ABean.GetMsgListBean;

public interface MsgView {

    void onLoad();

    void showMessage(String msg);

    void successGetMsgList(GetMsgListBean bean);

    void successChangeMsgState();
}
