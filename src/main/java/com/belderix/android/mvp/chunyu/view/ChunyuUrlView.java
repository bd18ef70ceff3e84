/*
 * Callbacks for a fetched URL or an error message.
 */
package com.belderix.android.mvp.chunyu.view;

public interface ChunyuUrlView {
	void successChunyuGetUrl(String url);
	void getUrlErro(String message);
}
