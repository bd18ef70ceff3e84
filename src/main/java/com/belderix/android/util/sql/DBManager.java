/*
 * Singleton gateway to the read-log database, with its instance, helper and Context all held in
 * static fields. getDBManagerInstance must have run with a Context before the other methods can
 * lazily build the shared DBHelper; until then they return without doing anything. The writers
 * record a read article ID, or a closed ad ID in a caller-chosen column. The query methods mark
 * list items as read or remove ads already closed, using ifExitsForReaded and ifExitsForAD on one
 * readable database.
 */
package com.belderix.android.util.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belderix.android.netWork.beans.IArtical;
import com.belderix.android.netWork.beans.UserPostBean;
import com.belderix.android.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	
	private static DBManager dbManager = null;
	private static DBHelper dbHelper;
	private static Context mContext;
	
	private DBManager() {}

	/**
	 * The first call's Context is kept; later calls return the existing instance and ignore their
	 * argument.
	 */
	public static DBManager getDBManagerInstance(Context mContext) {
		
		if (dbManager != null) {
			return dbManager;
		}
		dbManager = new DBManager();
		DBManager.mContext = mContext;
		if (dbHelper == null) {
			dbHelper = new DBHelper(mContext);
		}
		return dbManager;
	}

	/**
	 * 第一种删除文章已读记录的方式。用于删除特定的表
	 * @param tableName
	 */
	public static void deleteTable(String tableName) {
		if(dbHelper == null){
			if(mContext == null){
				return;
			}
			dbHelper = new DBHelper(mContext);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		deleteTable(db, tableName);
	}

	
	/**
	 * Only the two known table names map to a DELETE, which empties the rows but keeps the table;
	 * any other name, or a null or empty one, is ignored.
	 */
	private static void deleteTable(SQLiteDatabase db, String tableName) {
		if(StringUtil.isNullorEmpty(tableName)){
			return;
		}
		switch (tableName) {
		case DataBaseConstants.ARTICAL_READ_LOG_TABLE:
			db.execSQL(DataBaseConstants.DELETE_READ_LOG_TABLE);
			break;
		case DataBaseConstants.AD_COLSED_LOG_TABLE:
			db.execSQL(DataBaseConstants.DELETE_AD_CLOSED_LOG_TABLE);
			break;
		}
		
	}

	public  void addLog(String articalId) {
		
		if(dbHelper == null){
			if(mContext == null){
				return;
			}
			dbHelper = new DBHelper(mContext);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// The constant ends in "values ", so appending "(?)" gives a one-parameter insert; OR
			// REPLACE lets the same article ID be logged again without a primary-key error.
			db.execSQL(DataBaseConstants.INSERT_READ_LOG_TABLE + "(?)", new Object[]{articalId});
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The database is closed after each insert, so the next call reopens it through the
		// helper.
		db.close();
	}
	
	public  void addColsedAD(String column, String articalId) {
		
		if(dbHelper == null){
			if(mContext == null){
				return;
			}
			dbHelper = new DBHelper(mContext);
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// column is placed directly into the SQL text, so callers pass one of the
			// AD_COLSED_LOG_*_COLUMN names; the other columns of the new row are left null.
			db.execSQL("INSERT OR REPLACE INTO artical_ad_closed_log (" + column + ") values (?)", new Object[]{articalId});
		} catch (SQLException e) {
			Log.i("addcolsedad:", e.toString());
			e.printStackTrace();
		}
		db.close();
	}

	/**
	 * 查询文章是否已读
	 * @param list
	 */
	public void queryExitsForList1(List<? extends IArtical> list) {

		if(dbHelper == null){
			if(mContext == null){
				return;
			}
			dbHelper = new DBHelper(mContext);
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		for (int i = 0; i < list.size(); i++) {
			IArtical iartical = list.get(i);
			if (iartical == null) {
				continue;
			}
			if(StringUtil.isNullorEmpty(iartical.article_id)){
				continue;
			}
			boolean isExits = ifExitsForReaded(db, iartical.article_id);
			if (isExits) {
				iartical.hasReaded = true;
			} else {
				iartical.hasReaded = false;
			}
			// hasReadFunction marks items whose read state was looked up; items that are null or
			// have an empty ID are skipped and keep their flags.
			iartical.hasReadFunction = true;
		}
	}

	/** 查询文章是否已读
	 * @param list
	 */
	public void queryExitsForList2(List<UserPostBean.PostBean> list) {
		if (list == null || list.size() <= 0){
			return;
		}

		if(dbHelper == null){
			if(mContext == null){
				return;
			}
			dbHelper = new DBHelper(mContext);
		}

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		for (int i = 0; i < list.size(); i++) {
			UserPostBean.PostBean iartical = list.get(i);
			if (iartical == null) {
				continue;
			}
			// Negative IDs are skipped; the ID is turned into a string so it can be compared with
			// the text column.
			if(iartical.articleId < 0){
				continue;
			}
			boolean isExits = ifExitsForReaded(db, iartical.articleId + "");
			if (isExits) {
				iartical.hasReaded = true;
			} else {
				iartical.hasReaded = false;
			}
		}
	}


	public void queryClosedADandReaded(String column, List<? extends IArtical> list){
		if(list == null || list.size() <= 0){
			return;
		}
		if(dbHelper == null){
			if(mContext == null){
				return;
			}
			dbHelper = new DBHelper(mContext);
		}
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The loop walks a copy, so removing items from list does not shift the indices being
		// walked; remove(Object) drops the first equal element.
		List<IArtical> clone = new ArrayList<IArtical>(list);
		/************* 删除所有已被关闭了的广告 ****************/
		for (int i = 0; i < clone.size(); i++) {
			IArtical iartical = clone.get(i);
			// Entries with no is_ad flag are removed outright.
			if(iartical == null || StringUtil.isNullorEmpty(iartical.is_ad)){
				list.remove(iartical);
				continue;
			}
			// Only items with is_ad "1" are checked against the closed-ad log for this column;
			// e.g. an ad whose id is stored under appmain_recommend_adid is removed when column is
			// that name.
			if("1".equals(iartical.is_ad)){
				boolean isExits = ifExitsForAD(db, iartical.id, column);
				if(isExits){
					list.remove(iartical);
				}
			}
		}
		/************* 查询文章是否已读 ****************/
		for (int i = 0; i < list.size(); i++) {
			IArtical iartical = list.get(i);
			// Only items with is_ad "0" get a read-state lookup; the remaining ads keep their
			// flags.
			if ("0".equals(iartical.is_ad)) {
				boolean isExits = ifExitsForReaded(db, iartical.article_id);
				if (isExits) {
					iartical.hasReaded = true;
				} else {
					iartical.hasReaded = false;
				}
				iartical.hasReadFunction = true;
			}
		}
	}
	
	
	/**
	 * Runs the same removal pass as queryClosedADandReaded, without the read-state pass.
	 */
	public void queryOnlyClosedAD(String column, List<? extends IArtical> list){
		if(list == null || list.size() <= 0){
			return;
		}
		if(dbHelper == null){
			if(mContext == null){
				return;
			}
			dbHelper = new DBHelper(mContext);
		}
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<IArtical> clone = new ArrayList<IArtical>(list);
		/************* 删除所有已被关闭了的广告 ****************/
		for (int i = 0; i < clone.size(); i++) {
			IArtical iartical = clone.get(i);
			if(iartical == null || StringUtil.isNullorEmpty(iartical.is_ad)){
				list.remove(iartical);
				continue;
			}
			if("1".equals(iartical.is_ad)){
				boolean isExits = ifExitsForAD(db, iartical.id, column);
				if(isExits){
					list.remove(iartical);
				}
			}
		}
	}

	public boolean ifExitsForReaded(SQLiteDatabase db, String article_id){
		if(db == null){
			return false;
		}
		
		// A null or empty ID counts as not read.
		if (StringUtil.isNullorEmpty(article_id)) {
			return false;
		}
		long totalCount = 0;
		try {
			// If the query fails, totalCount stays 0, so an error reads as not read.
			Cursor c = db.rawQuery("SELECT COUNT(*) FROM articalreadlog WHERE articalid = ? ", new String[]{article_id});
			try {
				c.moveToFirst();
				totalCount = c.getLong(0);
			} finally {
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (totalCount > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean ifExitsForAD(SQLiteDatabase db, String articalId, String tableName){
		if(db == null){
			return false;
		}
		
		// An ad with no ID is treated as closed, so the list methods remove it.
		if(StringUtil.isNullorEmpty(articalId)){
			return true;
		}
		long totalCount = 0;
		try {
			// tableName is used here as a column name. If the query fails, the count stays 0 and
			// the ad is kept.
			Cursor c = db.rawQuery("SELECT COUNT(*) FROM artical_ad_closed_log WHERE " + tableName + " = ? ", new String[]{articalId});
			try {
				c.moveToFirst();
				totalCount = c.getLong(0);
			} finally {
				c.close();
			}
			Log.i("ifexitsforad:", totalCount +"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(totalCount > 0){
			return true;
		}else{
			return false;
		}
	}
}
