/*
 * Static helpers that switch a View's enabled state, tie a View's enabled state to whether an
 * EditText holds non-blank text, and close an IOSProgressDialog.
 */
package com.belderix.android.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class ViewUtil {

	/**
	 * Last state written by a textChanged listener; it is shared by every EditText watched that
	 * way, so it holds whichever one fired most recently.
	 */
	static boolean bool ;
	
	/**
	 * 设置特定View可点击
	 * 
	 * @param view
	 */
	public static void viewEnable(View view) {
		view.setEnabled(true);
	}

	/**
	 * 设置特定View不可点击
	 * 
	 * @param view
	 */
	public static void viewNotEnable(View view) {
		view.setEnabled(false);
	}

	/**
	 * 对于EditText输入框，当有内容输入时，设置View可被点击。当输入框内容为空时，View不可被点击。返回真假值，用于其他设置
	 * 
	 */
	public static boolean textChanged(final EditText et, final View view) {

		et.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				// Whitespace-only text fails the first check and also the second, so the view
				// keeps its previous state; e.g. after typing "a" and then replacing it with " ",
				// the view stays enabled.
				if (et.getText().toString().trim().length() > 0) {
					view.setEnabled(true);
					bool = true; 
				}

				if (et.getText().toString().length() == 0) {
					view.setEnabled(false);
					bool = false; 
				}
				

			}
		});
		// The listener has not run yet when this returns, so the result reflects this field's
		// current text.
		return et.getText().toString().trim().length() > 0;
	}

	
	private static boolean result;
	
	public static void dismissIosProgressDialog(IOSProgressDialog iosProgressDialog) {
		// A null dialog is ignored; otherwise it is dismissed before pagedestory is called.
		if (iosProgressDialog != null) {
			iosProgressDialog.dismiss();
			iosProgressDialog.pagedestory();
			System.gc();
		}
	}
}
