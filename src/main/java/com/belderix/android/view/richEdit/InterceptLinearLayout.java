/*
 * A LinearLayout that can be told, through setIntercept, to take every touch event away from its
 * children.
 */
package com.belderix.android.view.richEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {
	private boolean intercept = false ;

	public InterceptLinearLayout(Context context) {
		super(context);
	}

	public InterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	public void setIntercept(boolean intercept){
		this.intercept = intercept ;
	}



	//父类默认返回false，传递touch到子view，这边拦截直接返回true -
	// 完全接管所有touch事件
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When the flag is set, every event is claimed, so children get none until it is cleared.
		if(intercept){
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
