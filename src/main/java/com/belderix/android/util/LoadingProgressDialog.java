/*
 * Progress dialog that shows a layout containing a LoadingView, always using the myProgressDialog
 * style. The view is inflated in onCreate on the first show. show(String) and dismiss check
 * isShowing, so repeated calls do nothing, and the back key does not cancel the dialog.
 */
package com.belderix.android.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belderix.android.R;
import com.belderix.android.view.LoadingView;

public class LoadingProgressDialog extends ProgressDialog {

	private Context context;
	private TextView tipTextView;
	private LoadingView tipImage;
	private Animation animation;

	public LoadingProgressDialog(Context context) {
		super(context, R.style.myProgressDialog);
		this.context = context;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater converter = LayoutInflater.from(context);
		View view = converter.inflate(R.layout.loading_dialog, null); // 得到加载view

		tipImage = (LoadingView) view.findViewById(R.id.img);// 提示示图
		// Blocks back-key cancellation, so the dialog must be closed from code.
		setCancelable(false);// 不可以用“返回键”取消
		setContentView(view);
	}

	/**
	 * 显示
	 * 
	 * @param message
	 *            文本内容
	 */
	public void show(String message) {
		if (!this.isShowing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		if (this.isShowing()) {
			super.dismiss();
		}
	}
}
