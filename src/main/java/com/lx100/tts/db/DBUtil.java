/*
 * Holds the app's SQLite reads and writes for the cart, its attributes, the IMEI record and
 * selected items, all as static methods. Each method opens its own handle through
 * DBHelper.getSQLiteDb, runs one statement and closes the handle before returning, so calls share
 * only the database file. Queries copy each cursor row into a pojo, a list, a map or an array.
 * Most writes pass values as bound arguments, while a few build the SQL text by joining strings.
 */
package com.lx100.tts.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lx100.tts.pojo.ReturnCheckImei;
import com.lx100.tts.pojo.ShopCar;
import com.lx100.tts.pojo.ShopCarAttr;
import com.lx100.tts.pojo.TTSImeiInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBUtil {

	/**
	 * 获得购物车
	 * 
	 * @param context
	 * @return
	 */
	public static ShopCar findShopCar(Context context) {
		// This stays null when shop_car is empty. With several rows each pass overwrites sc, so
		// the last row the unordered query returns is the one that comes back.
		ShopCar sc = null;

		SQLiteDatabase db = DBHelper.getSQLiteDb(context);
		String sql = "select * from shop_car";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			sc = new ShopCar();
			sc.setShopCarId(cursor.getInt(cursor.getColumnIndex("shop_car_id")));
			sc.setTerminalType(cursor.getString(cursor.getColumnIndex("terminal_type")));
			sc.setTerminalPrice(cursor.getInt(cursor.getColumnIndex("terminal_price")));
			sc.setProductId(cursor.getString(cursor.getColumnIndex("product_id")));
			sc.setTdType(cursor.getInt(cursor.getColumnIndex("td_type")));
		}

		// The cursor is closed before its database, because it reads through that connection.
		cursor.close();
		db.close();
		return sc;
	}

	/**
	 * 保存到购物车
	 * 
	 * @param context
	 * @param sc
	 */
	public static void saveShopCar(Context context, ShopCar sc) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "insert into shop_car(shop_car_id,terminal_type,product_id,terminal_price,td_type) values(?,?,?,?,?)";
		// Arguments bind by position to the column list. For example, the fourth value (terminal
		// price) lands in the integer column terminal_price.
		db.execSQL(sql, new Object[] { sc.getShopCarId(), sc.getTerminalType(), sc.getProductId(), sc.getTerminalPrice(), sc.getTdType() });

		db.close();
	}

	/**
	 * 更新购物车
	 * 
	 * @param context
	 * @param terminalType
	 */
	public static void updateShopCar(Context context, String terminalType) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		// There is no WHERE clause, so every shop_car row gets the new terminal_type.
		String sql = "update shop_car set terminal_type = ?";
		db.execSQL(sql, new Object[] { terminalType });

		db.close();
	}

	/**
	 * 清空购物车
	 * 
	 * @param context
	 */
	public static void deleteShopCar(Context context) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		// Only shop_car is emptied. Attribute rows stay until deleteShopCarAttr runs.
		String sql = "delete from shop_car";
		db.execSQL(sql);

		db.close();
	}

	/**
	 * 保存购物车属性
	 * 
	 * @param context
	 * @param sca
	 */
	public static void saveShopCarAttr(Context context, ShopCarAttr sca) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "insert into shop_car_attr(shop_car_id,attr_id,attr_name,attr_desc,attr_value,attr_type,attr_brand_id,attr_content) values(?,?,?,?,?,?,?,?)";
		db.execSQL(sql, new Object[] { sca.getShopCarId(), sca.getAttrId(), sca.getAttrName(), sca.getAttrDesc(), sca.getAttrValue(), sca.getAttrType(), sca.getAttrBrandId(), sca.getAttrContent() });

		db.close();
	}

	/**
	 * 清空购物车属性
	 * 
	 * @param context
	 */
	public static void deleteShopCarAttr(Context context) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "delete from shop_car_attr";
		db.execSQL(sql);

		db.close();
	}

	/**
	 * 获取购物车属性
	 * 
	 * @param context
	 */
	public static List<ShopCarAttr> findCarAttr(Context context) {
		List<ShopCarAttr> shopCarAttrList = new ArrayList<ShopCarAttr>();
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		// Rows are grouped by attr_type, and within a type they keep insertion order through the
		// autoincrement _id.
		String sql = "select * from shop_car_attr order by attr_type,_id";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			ShopCarAttr sca = new ShopCarAttr();
			sca.setShopCarId(cursor.getInt(cursor.getColumnIndex("shop_car_id")));
			sca.setAttrId(cursor.getString(cursor.getColumnIndex("attr_id")));
			sca.setAttrName(cursor.getString(cursor.getColumnIndex("attr_name")));
			sca.setAttrDesc(cursor.getString(cursor.getColumnIndex("attr_desc")));
			// attr_value is an integer column read as text, so SQLite converts, for example 5 to
			// "5". A NULL value yields null.
			sca.setAttrValue(cursor.getString(cursor.getColumnIndex("attr_value")));
			sca.setAttrType(cursor.getInt(cursor.getColumnIndex("attr_type")));
			sca.setAttrBrandId(cursor.getString(cursor.getColumnIndex("attr_brand_id")));
			sca.setAttrContent(cursor.getString(cursor.getColumnIndex("attr_content")));

			shopCarAttrList.add(sca);
		}

		cursor.close();
		db.close();
		return shopCarAttrList;
	}

	/**
	 * 查询购物车属性
	 * 
	 * @param context
	 * @param attrType 逗号分隔的属性类型列表
	 */
	public static List<ShopCarAttr> findShopCarAttrByAttrType(Context context, String attrType) {
		List<ShopCarAttr> shopCarAttrList = new ArrayList<ShopCarAttr>();

		SQLiteDatabase db = DBHelper.getSQLiteDb(context);
		// attrType is placed straight into the SQL text, so it must be a comma-separated list of
		// numbers. For example, "1,2" gives "in (1,2)". Unlike findCarAttr, this query sets no
		// order.
		String sql = "select * from shop_car_attr where attr_type in (" + attrType + ")";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			ShopCarAttr sca = new ShopCarAttr();

			sca.setShopCarId(cursor.getInt(cursor.getColumnIndex("shop_car_id")));
			sca.setAttrId(cursor.getString(cursor.getColumnIndex("attr_id")));
			sca.setAttrName(cursor.getString(cursor.getColumnIndex("attr_name")));
			sca.setAttrDesc(cursor.getString(cursor.getColumnIndex("attr_desc")));
			sca.setAttrValue(cursor.getString(cursor.getColumnIndex("attr_value")));
			sca.setAttrType(cursor.getInt(cursor.getColumnIndex("attr_type")));
			sca.setAttrBrandId(cursor.getString(cursor.getColumnIndex("attr_brand_id")));
			sca.setAttrContent(cursor.getString(cursor.getColumnIndex("attr_content")));
			
			shopCarAttrList.add(sca);
		}

		cursor.close();
		db.close();
		return shopCarAttrList;
	}

	/**
	 * 删除购物车属性
	 * 
	 * @param context
	 * @param attrType
	 */
	public static void deleteShopCarAttrByAttrType(Context context, Integer attrType) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		// The Integer is joined into the text. A null value yields "attr_type = null", which
		// matches no row.
		String sql = "delete from shop_car_attr where attr_type = " + attrType;
		db.execSQL(sql);

		db.close();
	}

	
	/**
	 * 删除购物车属性
	 * 
	 * @param context
	 * @param attrId
	 * @param attrType
	 */
	public static void deleteShopCarAttrByIdAndAttrType(Context context, String attrId, Integer attrType) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "delete from shop_car_attr where attr_id = ? and attr_type = ?";
		// Only rows matching both the id and the type are removed.
		db.execSQL(sql, new Object[] { attrId, attrType });

		db.close();
	}	
	/**
	 * 删除购物车属性
	 * 
	 * @param context
	 * @param brandId
	 */
	public static void deleteShopCarAttrByBrandId(Context context, String brandId) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "delete from shop_car_attr where attr_brand_id = ?";
		db.execSQL(sql, new Object[] { brandId });

		db.close();
	}	
	/**
	 * 保存imei信息
	 */
	public static void saveTTSImeiInfo(Context context, String imei, ReturnCheckImei returnCheckImei) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		// id and tts_order_no are written as the literal 0, and only imei and the two returned
		// fields come from the arguments. tts_order_no has TEXT affinity, so it stores "0".
		String sql = "insert into tts_imei_info(id,tts_order_no,imei,ret_type,ret_pord_id) values(0,0,?,?,?)";
		db.execSQL(sql, new Object[] { imei, returnCheckImei.getRetType(), returnCheckImei.getRetPordId() });

		db.close();
	}

	/**
	 * 删除imei信息
	 */
	public static void deleteTTSImeiInfo(Context context) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "delete from tts_imei_info ";
		db.execSQL(sql);

		db.close();
	}

	/**
	 * 查询imei信息
	 */
	public static TTSImeiInfo queryTTSImeiInfo(Context context) {
		// This returns a non-null object even when the table is empty, with its fields left at
		// their defaults. When there are several rows, the last one read wins.
		TTSImeiInfo ttsImeiInfo = new TTSImeiInfo();
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "select * from tts_imei_info ";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			ttsImeiInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
			ttsImeiInfo.setTtsOrderNo(cursor.getString(cursor.getColumnIndex("tts_order_no")));
			ttsImeiInfo.setImei(cursor.getString(cursor.getColumnIndex("imei")));
			ttsImeiInfo.setRetType(cursor.getString(cursor.getColumnIndex("ret_type")));
			ttsImeiInfo.setRetPordId(cursor.getString(cursor.getColumnIndex("ret_pord_id")));
		}
		cursor.close();
		db.close();
		return ttsImeiInfo;
	}

	/**
	 * 保存已选中的定金和赠品
	 * @param context
	 * @param productId
	 * @param brandId
	 * @param type
	 */
	public static void saveSelectItem(Context context, String productId,String brandId,int type) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "insert into tts_select_item(product_id,brand_id,type) values(?,?,?)";
		// product_id and brand_id have INTEGER affinity, so numeric strings such as "12" are
		// stored as the integer 12.
		db.execSQL(sql, new Object[] { productId, brandId, type });

		db.close();
	}

	/**
	 * 删除已选中的定金和赠品
	 * @param context
	 *
	 */
	public static void deleteSelectItem(Context context) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "delete from tts_select_item ";
		db.execSQL(sql);

		db.close();
	}

	/**
	 * 删除已选中的定金和赠品
	 * @param context
	 * @param productId
	 */
	public static void deleteSelectItemByProductId(Context context,String productId) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "delete from tts_select_item where product_id = ?";
		// The bound text gets numeric affinity when compared with the integer column, so "12"
		// matches a stored 12.
		db.execSQL(sql, new Object[] { productId });

		db.close();
	}
	/**
	 * 删除已选中的定金和赠品
	 * @param context
	 * @param brandId
	 */
	public static void deleteSelectItemByBrandId(Context context,String brandId) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "delete from tts_select_item where brand_id = ?";
		db.execSQL(sql, new Object[] { brandId });

		db.close();
	}
	/**
	 * 删除已选中的定金和赠品
	 * @param context
	 * @param type
	 */
	public static void deleteSelectItemByType(Context context,int type) {
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		// An int cannot be null, so the joined text is always a valid number.
		String sql = "delete from tts_select_item where type = "+type;
		db.execSQL(sql);

		db.close();
	}
	/**
	 * 查询已选中的定金或赠品
	 * @param context
	 */
	public static  Map<String, String> querySelectItem(Context context) {
		// Keys are product_id values, with an integer 12 read as "12". Rows that share a
		// product_id collapse into one entry, and the later row's brand_id wins.
		Map<String, String> map = new HashMap<String,String>();
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "select * from tts_select_item ";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			String key = cursor.getString(cursor.getColumnIndex("product_id"));
			String value = cursor.getString(cursor.getColumnIndex("brand_id"));
			map.put(key, value);
		}
		cursor.close();
		db.close();
		return map;
	}
	/**
	 *  查询已选中的主销售品定金：父主销售品id，子主销售品id
	 * @param context
	 * @return
	 */
	public static  String[] queryMainOfferId(Context context) {
		// attr_id goes into slot 0 and attr_content into slot 1. Both stay null when no attr_type
		// 2 row exists, and when there are several the last row read fills them.
		String[] mainOfferIdArr =new String[2];
		SQLiteDatabase db = DBHelper.getSQLiteDb(context);

		String sql = "select * from shop_car_attr where attr_type = 2 ";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			mainOfferIdArr[0] = cursor.getString(cursor.getColumnIndex("attr_id"));
			mainOfferIdArr[1] = cursor.getString(cursor.getColumnIndex("attr_content"));
		}	
		cursor.close();
		db.close();
		return mainOfferIdArr;
	}
}
