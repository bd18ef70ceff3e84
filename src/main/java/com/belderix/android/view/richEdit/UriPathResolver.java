/*
 * Turns an image Uri into a file path. File and scheme-less Uris give their path directly. A
 * content Uri is looked up through the content resolver's DATA column, and any other scheme gives
 * null.
 */
package com.belderix.android.view.richEdit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.Log;

import java.io.File;

public class UriPathResolver {

	private static String externalStorageDir = android.os.Environment
			.getExternalStorageDirectory().getPath();
	/**
	 * This field is static, so every new instance replaces the value that all instances share.
	 */
	private static String cacheDir=null ;
	private String tag = "FileUtils";
	private Context context ;

	public UriPathResolver(Context context) {
		this.context = context ;
		File cache = context.getCacheDir(); //手机机身
		cacheDir = cache.getPath();
	}

	public String getPathFromUri(Uri uri) {
		String path = null;

		if (uri == null) {
			return null;
		}

		String scheme = uri.getScheme();
		if (scheme == null) {
			path = uri.getPath();

		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			path = uri.getPath();

		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Log.i("publishactivity", "isabsolute:" + uri.isAbsolute()
					+ "|||getpath:" + uri.getPath());
			// The query asks only for the DATA column. A null cursor or an empty result leaves the
			// path null.
			Cursor cursor = context.getContentResolver().query(uri, new String[] { ImageColumns.DATA }, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(ImageColumns.DATA);
					Log.i("publishactivity", "columeIndex:" + columnIndex);
					// getColumnIndex returns -1 when the column is missing, and in that case the
					// path stays null.
					if (columnIndex > -1) {
						path = cursor.getString(columnIndex);
					}
				}
				// The cursor is closed only on this path, after the row has been read.
				cursor.close();
			}
		}
		return path;
	}

}
