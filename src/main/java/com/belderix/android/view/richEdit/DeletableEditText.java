/*
 * An EditText whose input connection turns an IME's one-character delete into DEL key events. A
 * backspace from the soft keyboard then reaches the OnKeyListener that the editors watch for
 * KEYCODE_DEL.
 */
package com.belderix.android.view.richEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class DeletableEditText extends androidx.appcompat.widget.AppCompatEditText {

	public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DeletableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DeletableEditText(Context context) {
		super(context);
	}


	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		InputConnection conn = super.onCreateInputConnection(outAttrs);
		// Each new input connection is wrapped. The wrapper is marked as mutable, and every call
		// other than the overridden ones goes to the original connection.
		return new DeleteAwareInputConnection(conn, true);
	}

	private class DeleteAwareInputConnection extends InputConnectionWrapper {

		public DeleteAwareInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			return super.sendKeyEvent(event);
		}

		// a single-character backspace from the IME is turned into DEL key events
		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			// Only a delete of one character before the cursor and none after is converted. The
			// result is true only if both the down and up events are accepted. Longer deletes go
			// through unchanged.
			if (beforeLength == 1 && afterLength == 0) {
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}
	}


}
