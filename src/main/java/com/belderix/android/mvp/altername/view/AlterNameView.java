/*
 * Callbacks for nickname check and commit results and for messages to show, alongside PublicNet's
 * members.
 */
package com.belderix.android.mvp.altername.view;

import com.belderix.android.util.PublicNet;

public interface AlterNameView extends PublicNet {
	/**
	 * 检查提交的昵称成功
	 * 
	 * @param isLegal
	 */
	void successCheck(String isLegal);

	/**
	 * 提交新昵称成功
	 */
	void successCommit();

	void showMsg(String msg);
}
