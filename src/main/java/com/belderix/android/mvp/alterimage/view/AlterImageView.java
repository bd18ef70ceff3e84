/*
 * Callbacks the avatar-change presenter uses to report success or show a message.
 */
package com.belderix.android.mvp.alterimage.view;

public interface AlterImageView {
	/**
	 * 修改头像成功
	 */
	void successAlterImage();

	void showMsg(String msg);
}
