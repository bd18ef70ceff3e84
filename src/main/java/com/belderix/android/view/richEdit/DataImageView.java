/*
 * An image view that also stores the file path and the bitmap it shows. RichTextEditor writes both
 * when it adds an image and reads them back when it collects content.
 */
package com.belderix.android.view.richEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with absolutePath attribute
 */

public class DataImageView extends androidx.appcompat.widget.AppCompatImageView {

	/**
	 * The path stays separate from the displayed drawable and is set only through setAbsolutePath.
	 */
	private String absolutePath;
	private Bitmap bitmap;

	public DataImageView(Context context) {
		this(context, null);
	}

	public DataImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DataImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public void setAbsolutePath(String absolutePath) {
		this.absolutePath = absolutePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
