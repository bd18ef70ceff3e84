/*
 * Holds the database name, the version and the SQL text for a local SQLite database with two
 * tables. articalreadlog is keyed by a read article ID. artical_ad_closed_log has one nullable
 * text column for each screen whose closed ad IDs it records. Every statement is built from the
 * name constants, so table and column names stay in step. DBHelper runs the CREATE statements, and
 * DBManager uses the DELETE and INSERT ones.
 */
package com.belderix.android.util.sql;

/**
 * Raising ARTICAL_READ_LOG_DB_VERSION triggers DBHelper.onUpgrade, which only handles the step
 * from 1 to 2. The CREATE statements use IF NOT EXISTS, so running them on an existing table
 * changes nothing. INSERT_READ_LOG_TABLE stops at "values " and needs its value list appended;
 * e.g. adding "(?)" gives "INSERT OR REPLACE INTO articalreadlog (articalid) values (?)".
 */
public class DataBaseConstants {
	
    /********************************************************
	 * 表名称
     **********************************************************/
	/**
	 * DataBase的名称
	 */
	public static final String ARTICAL_READ_LOG_DB = "articalreadlog.db";
	/**
	 * DataBAse的版本号
	 */
	public static final int ARTICAL_READ_LOG_DB_VERSION = 2;
	/**
	 * 记录文章已读状态的表名称
	 */
	public static final String ARTICAL_READ_LOG_TABLE = "articalreadlog";
	/**
	 * 记录广告是否关闭的表名称
	 */
	public static final String AD_COLSED_LOG_TABLE = "artical_ad_closed_log";


	/********************************************************
	 * 表的标识
	 **********************************************************/
	/**
	 * 文章那日志记录表中存储文章ID的键
	 */
	public static final String KEY_READ_LOG_ARTICALID_COLUMN = "articalid";
	/**
	 * 主界面关注栏目中相关广告关闭按钮被点击后存储广告的表标识
	 */
	public static final String AD_COLSED_LOG_APPMAINATTENTION_COLUMN = "appmain_attention_adid";
	/**
	 * 主界面推荐栏目中相关广告关闭按钮被点击后存储广告的表标识
	 */
	public static final String AD_COLSED_LOG_APPMAINRECOMMEND_COLUMN = "appmain_recommend_adid";
	/**
	 * 主界面最新栏目中相关广告关闭按钮被点击后存储广告的表标识
	 */
	public static final String AD_COLSED_LOG_APPMAINLEATEST_COLUMN = "appmain_leatest_adid";
	/**
	 * 我的圈子碎片中相关广告关闭按钮被点击后存储广告的表标识
	 */
	public static final String AD_COLSED_LOG_CIRCLEMYCIRCLE_COLUMN = "circle_mycirclefragment_adid";
	/**
	 * 圈子详情中相关广告关闭按钮被点击后存储广告的表标识
	 */
	public static final String AD_COLSED_LOG_CIRCLEDETAIL_COLUMN = "circle_circledetails_adid";
	
    /********************************************************
	 * 建表语句 ： 存储文章ID的表的创建语句
     **********************************************************/
	/**
	 * 创建存储文章ID的表
	 */
	public static final String CREATE_READ_LOG_TABLE = "CREATE TABLE " 
			+ " IF NOT EXISTS " + ARTICAL_READ_LOG_TABLE + " (" + KEY_READ_LOG_ARTICALID_COLUMN
			+ " varchar(11) primary key " + ")";
	/**
	 * 删除存储文章ID的表
	 */
	public static final String DROP_READ_LOG_TABLE = "DROP TABLE IF EXSITS " + ARTICAL_READ_LOG_TABLE;
	/**
	 * 删除表中所有的数据，表还在，只是清空了数据
	 */
	public static final String DELETE_READ_LOG_TABLE = "DELETE FROM " + ARTICAL_READ_LOG_TABLE;
	/**
	 * 将数据插入存储文章ID的表中
	 */
	public static final String INSERT_READ_LOG_TABLE = "INSERT OR REPLACE INTO " + ARTICAL_READ_LOG_TABLE + " (" + KEY_READ_LOG_ARTICALID_COLUMN + ")" + " values ";
	/**
	 * 查询是否存在某个特定的数据
	 */
	public static final String QUERY_COUNT_READ_LOG = "SELECT COUNT(*) FROM " + ARTICAL_READ_LOG_TABLE + " WHERE " + KEY_READ_LOG_ARTICALID_COLUMN + " = ? ";
	
	
    /********************************************************
	 * 建表语句 ： 记录广泛是否被关闭的表
     **********************************************************/
	/**
	 * 创建表 Create Table
	 */
	public static final String CREATE_AD_CLOSED_LOG_TABLE = "CREATE TABLE " 
			+ " IF NOT EXISTS " + AD_COLSED_LOG_TABLE + " (" + AD_COLSED_LOG_APPMAINATTENTION_COLUMN
			+ " varchar(11) " + "," + AD_COLSED_LOG_APPMAINRECOMMEND_COLUMN
			+ " varchar(11)" + "," + AD_COLSED_LOG_APPMAINLEATEST_COLUMN 
			+ " varchar(11)" + "," + AD_COLSED_LOG_CIRCLEMYCIRCLE_COLUMN 
			+ " varchar(11)" + "," + AD_COLSED_LOG_CIRCLEDETAIL_COLUMN + " varchar(11)" + ")";
	/**
	 * 删除表 Drop Table
	 */
	public static final String DROP_AD_CLOSED_LOG_TABLE = "DROP TABLE IF EXSITS " + AD_COLSED_LOG_TABLE;
	/**
	 * 删除表中所有的数据，表还在，只是清空了数据 Delete Table
	 */
	public static final String DELETE_AD_CLOSED_LOG_TABLE = "DELETE FROM " + AD_COLSED_LOG_TABLE;
	
}
