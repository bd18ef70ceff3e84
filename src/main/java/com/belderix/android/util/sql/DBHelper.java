/*
 * Opens the SQLite database whose name and version come from DataBaseConstants. A fresh install
 * creates both tables, and an upgrade from version 1 to 2 adds only the closed-ad table.
 */
package com.belderix.android.util.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
	
	public DBHelper(Context context) {
		super(context, DataBaseConstants.ARTICAL_READ_LOG_DB, null, DataBaseConstants.ARTICAL_READ_LOG_DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("sqliteoncrete:", "oncreated");
		db.execSQL(DataBaseConstants.CREATE_READ_LOG_TABLE);
		db.execSQL(DataBaseConstants.CREATE_AD_CLOSED_LOG_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
		Log.e("Dbhelper", "olderversion:" + oldversion + ";newversion:" + newversion);
		// Only the 1 to 2 step is handled; any other version pair leaves the schema as it is.
		if (newversion == 2) {
			if (oldversion == 1) {
				Log.i("onupdatesucceed", newversion + ":" + oldversion);
				db.execSQL(DataBaseConstants.CREATE_AD_CLOSED_LOG_TABLE);
			}
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int olderVersion1, int newVersion1) {
		// Defers to SQLiteOpenHelper, whose default downgrade handling throws instead of changing
		// the schema.
		super.onDowngrade(db, olderVersion1, newVersion1);
	}
}
