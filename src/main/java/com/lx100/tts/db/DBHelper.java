/*
 * Defines the app's SQLite schema through a SQLiteOpenHelper subclass and a static factory that
 * returns a writable handle. On first open the framework calls onCreate, which builds four tables.
 * When the stored version is lower than DB_VERSION, onUpgrade drops those tables and rebuilds
 * them, discarding all rows.
 */
package com.lx100.tts.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lx100.tts.util.Lx100Constants;

/**
 * Opens the app database named by Lx100Constants.DB_NAME. Its four tables are always created
 * together in onCreate and dropped together in onUpgrade.
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Passed to every helper that getSQLiteDb builds. SQLiteOpenHelper compares it with the
	 * version stored in the file to choose between onCreate and onUpgrade, so raising it starts an
	 * upgrade on the next open.
	 */
	public static int DB_VERSION = 1;// 数据库版本
	
	public DBHelper(Context context,String name,SQLiteDatabase.CursorFactory factory,int version){
		super(context, name, factory, version);
	}
	
	/**
	 * Builds a new helper on each call and returns its writable database. The caller owns the
	 * handle and must close it. The first call triggers onCreate or onUpgrade, and a file that
	 * cannot be opened raises SQLiteException here.
	 */
	public static SQLiteDatabase getSQLiteDb(Context context){
		DBHelper helper = new DBHelper(context,Lx100Constants.DB_NAME,null,DB_VERSION);
		return helper.getWritableDatabase();
	}
	
	/**
	 * The framework runs this inside its own transaction, so if any of the four statements fails,
	 * none of the tables is kept.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建购物车
		String sql = "create table shop_car("
				+ "_id integer not null primary key autoincrement,"
				+ "shop_car_id integer," 
				+ "terminal_type varchar(32)," 
				+ "product_id varchar(32)," 
				+ "terminal_price integer," 
				+ "td_type integer" 
				+ ")";
		db.execSQL(sql);

		// 购物车属性
		sql = "create table shop_car_attr("
				+ "_id integer not null primary key autoincrement,"
				+ "shop_car_id integer," 
				+ "attr_id varchar(32),"
				+ "attr_name varchar(24)," 
				+ "attr_desc varchar(512),"
				+ "attr_value integer," 
				+ "attr_type integer," 
				+ "attr_brand_id varchar(32),"
				+ "attr_content varchar(512)" + ")";
		db.execSQL(sql);

		// 中台回传imei信息表
		sql = "create table tts_imei_info("
				+ "_id integer not null primary key autoincrement,"
				+ "id long ," 
				+ "tts_order_no varchar(32)," 
				+ "imei varchar(15)," 
				+ "ret_type varchar(12)," 
				+ "ret_pord_id varchar(32)" 
				+ ")";
		// Because "long" contains none of SQLite's INT, CHAR, TEXT or REAL markers, the id column
		// gets NUMERIC affinity, and whole numbers are still stored as integers.
		db.execSQL(sql);
		
		//创建已选中info表
		sql = "create table tts_select_item("
				+ "_id integer not null primary key autoincrement,"
				+ "product_id integer," 
				+ "brand_id integer," 
				+ "type integer"			
				+ ")";
		db.execSQL(sql);
	}

	/**
	 * Also runs inside the framework's transaction, so a throw here rolls the upgrade back and
	 * leaves the stored version unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("lx100", "update database!");
        // The "if exists" clause keeps a drop from failing when a table is absent, and onCreate
        // then rebuilds all four tables empty.
        if(1 == oldVersion){
        	 StringBuffer sql = new StringBuffer();
        	 // Clearing an empty buffer does nothing, but it keeps every append pattern the same.
        	 sql.delete(0, sql.length());
        	 sql.append("drop table if exists shop_car");
        	 db.execSQL(sql.toString());
        	 sql.delete(0, sql.length());
        	 sql.append("drop table if exists shop_car_attr");
        	 db.execSQL(sql.toString());
        	 sql.delete(0, sql.length());
        	 sql.append("drop table if exists tts_imei_info");
        	 db.execSQL(sql.toString());
        	 sql.delete(0, sql.length());
        	 sql.append("drop table if exists tts_select_item");
        	 db.execSQL(sql.toString());
        	 onCreate(db);
        }else if(oldVersion>=2 && oldVersion<DB_VERSION){
        	// This transaction nests inside the framework's own. Leaving it without
        	// setTransactionSuccessful marks the whole upgrade as failed.
        	db.beginTransaction();
        	try{
	        	StringBuffer sql = new StringBuffer();
	       	 	sql.delete(0, sql.length());
	       	 	sql.append("drop table if exists shop_car");
	       	 	db.execSQL(sql.toString());
	       	 	sql.delete(0, sql.length());
	       	 	sql.append("drop table if exists shop_car_attr");
	       	 	db.execSQL(sql.toString());
	       	 	sql.delete(0, sql.length());
	       	 	sql.append("drop table if exists tts_imei_info");
	       	 	db.execSQL(sql.toString());
	       	 	sql.delete(0, sql.length());
	       	 	sql.append("drop table if exists tts_select_item");
	       	 	db.execSQL(sql.toString());
	       	 	onCreate(db);
	       	 	db.setTransactionSuccessful();
        	}finally{
        		db.endTransaction();
        	}
        }
	}
}
