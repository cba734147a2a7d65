/*
 * Holds the web service endpoints and namespaces used for the app's own service and for 4A
 * sign-on, the base path of product pictures, the database and preference file names, and the
 * names of the preference keys that hold login, customer and 4A data. Every field is a static, so
 * any code reads the values without an instance. Only the first group is final; the names from
 * DB_NAME on are plain statics that any code could reassign at run time.
 */
package com.lx100.tts.util;

public class Lx100Constants {
	public static final String END_POINT = "http://service.example/tts/ws/phoneintf";	
	public static final String SELF_END_POINT = "http://service.example/tts/ws/selfService";
	public static final String NAME_SPACE = "http://ws.vendor.example/";

	//4A认证地址
	public static final String END_POINT_FOR_4A = "http://203.0.113.10:8089/Venus4A/services/Venus4AService";
	public static final String NAME_SPACE_FOR_4A = "http://webservice.venus4a.venustech.com.cn/";
	
	public static final String PRODUCT_IMAGE_PATH = "http://service.example/tts/tts_pic/";
	public static String DB_NAME = "lx100.db";	
	public static String PREF_NAME = "lx100.pref";	
	public static String APP_NAME = "lx100-tts-pad";
	public static String PREF_CHECK_TIME = "PREF_CHECK_TIME";
	public static String PREF_DATA_VERSION = "PREF_DATA_VERSION";
	public static String IS_LOGIN = "IS_LOGIN";	
	public static String LOGIN_ACCOUNT = "LOGIN_ACCOUNT";
	public static String LOGIN_PHONE = "LOGIN_PHONE";
	public static String LOGIN_ACCOUNT_ORG = "LOGIN_ACCOUNT_ORG";
	public static String LOGIN_ACCOUNT_CITY = "LOGIN_ACCOUNT_CITY";
	public static String LOGIN_ACCOUNT_COUNTY = "LOGIN_ACCOUNT_COUNTY";
	public static String LOGIN_NAME = "LOGIN_NAME";
	public static String CUST_NAME = "CUST_NAME";
	public static String CUST_PHONE = "CUST_PHONE";
	public static String SERVER_PWD = "SERVER_PWD";
	public static String IS_CUST_LOGIN = "IS_CUST_LOGIN";
	public static String CUSTOMER_INFO = "CUSTOMER_INFO";
	public static String CUST_ORDER_CHECK = "CUST_ORDER_CHECK"; 
	//保存4A认证需要的数据
	public static String TICKET_FOR_4A = "TICKET_FOR_4A";
	public static String APP_RESOURCE_ID = "APP_RESOURCE_ID"; 
	//裸机默认终端编码
	public static String BARE_TERMINAL_TYPE = "310000218201";
}
