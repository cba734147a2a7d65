/*
 * Static helpers shared across the app: centered toasts, simple alert dialogs, a connectivity
 * check, typed reads and writes against one SharedPreferences file, the installed version name,
 * external-storage state, and formatters that turn raw integers into two-decimal strings for
 * money, traffic, time and percentages. No state is kept apart from the preference file name, so
 * any code holding a Context can call these in any order. The dialog and toast helpers need a
 * Context that is able to show UI.
 */
package com.lx100.tts.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.lx100.tts.activity.R;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @description 工具类
 * 
 */
public class Lx100Util {
	
	/**
	 * Every preference getter and setter below opens this same file in private mode, so keys
	 * written by one helper are visible to the others; it is public and non-final, so reassigning
	 * it redirects all of them at once.
	 */
	public static String PREF_DB_NAME = "com.lx100.tts_preferences";

	// 信息提示(资源)
	public static void showToast(Context context, int messageId) {
		Toast toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
		// Offsets of 0,0 place the toast at the exact screen center instead of the platform's
		// default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	// 信息提示(字符串)
	public static void showToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	// 长时间信息提示(字符串)
	public static void showLongToast(Context context, String message) {
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	/***
	 * 四舍五入保留两位小数
	 */
	public static BigDecimal getPointTwo(Integer i){
		BigDecimal b = new BigDecimal(i);
		// An integer has no fraction, so HALF_UP never actually rounds here; the only effect is
		// the scale, e.g. 7 becomes 7.00.
		return b.setScale(2, BigDecimal.ROUND_HALF_UP);
	}
	
	// 判断网络是否可用
	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager cm = 
	        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    // getActiveNetworkInfo returns null when no network is active, which the null check turns
	    // into false instead of a crash.
	    NetworkInfo info = cm.getActiveNetworkInfo();
	    return info != null && info.isConnected();
	}
	
	//从SharedPreferences中取得字符串
	public static String getStringValueFromPref(Context context, String key) {
		SharedPreferences sd = context.getSharedPreferences(
				PREF_DB_NAME, Context.MODE_PRIVATE);
		// Missing keys fall back to defaults: "" here, 0 for longs and false for booleans, so
		// callers cannot tell an absent key from a stored default.
		return sd.getString(key, "");
	}
	
	//从SharedPreferences中取得数字
	public static Long getLongValueFromPref(Context context, String key) {
		SharedPreferences sd = context.getSharedPreferences(
				PREF_DB_NAME, Context.MODE_PRIVATE);
		return sd.getLong(key, 0);
	}
		
	//从SharedPreferences中取得boolean值
	public static boolean getBooleanValueFromPref(Context context, String key) {
		SharedPreferences sd = context.getSharedPreferences(
				PREF_DB_NAME, Context.MODE_PRIVATE);
		return sd.getBoolean(key, false);
	}
	
	//把字符串存储到SharedPreferences
	public static void saveStringValueToPref(Context context, String key, String value) {
		SharedPreferences sd = context.getSharedPreferences(
				PREF_DB_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sd.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns a success flag, which these setters ignore.
		editor.commit();
	}
	
	//把数字类型存储到SharedPreferences
	public static void saveLongValueToPref(Context context, String key, Long value) {
		SharedPreferences sd = context.getSharedPreferences(
				PREF_DB_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sd.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	//把boolean类型存储到SharedPreferences
	public static void saveBooleanValueToPref(Context context, String key, Boolean value) {
		SharedPreferences sd = context.getSharedPreferences(
				PREF_DB_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sd.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	//取得当前程序的版本
	public static String getVersionName(Context context) {
		PackageManager pkgMagr = context.getPackageManager();
		PackageInfo info = null;
		
		try {
			// Flag 0 asks for no extra package data; only versionName is read from the result.
			info = pkgMagr.getPackageInfo(context.getPackageName(), 0);
			
		} catch(PackageManager.NameNotFoundException e) {
			Log.e("lx100", e.getMessage());
		}
		
		return info.versionName;
	}

	// 网络未连接提示框
	public static void showNetworkSettingDialog(final Context context) {		
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.hint_alert)
				.setMessage(R.string.body_error_network)
				.setPositiveButton(
						R.string.btn_network_setting,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Sends the user to the system wireless settings so they can turn
								// on a connection.
								context.startActivity(new Intent(
										Settings.ACTION_WIRELESS_SETTINGS));
							}
						})
				.setNeutralButton(R.string.btn_close,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create();

		alertDialog.show();
	}
	
	// 对话框(资源)
	public static void showDialog(final Context context, int title, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						R.string.btn_close,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create();

		alertDialog.show();
	}
	
	//检查SD卡是否可用
	public static boolean isSDCardExistAndReadable() {
		// Only MEDIA_MOUNTED passes, so storage mounted read-only counts as unavailable, which
		// matters because the update download writes there.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/***
	 * 根据传递的格式,获取当前到月份的月份差时间
	 */
	public static String stdMonthByDiff(String format,int diff) {
		DateFormat df=new SimpleDateFormat(format);
		Calendar c= Calendar.getInstance();
		// Calendar.add carries across years, so a diff of -1 in the first month yields the last
		// month of the previous year, formatted with the pattern the caller supplies.
		c.add(Calendar.MONTH, diff);
		return df.format(c.getTime());
	}
	
	/***
	 * KB转成MB
	 */
	public static String KbToMb(int liuliang){
		DecimalFormat df=new DecimalFormat("0.00");
		String result = liuliang +"KB";
		try {
			// Divides by 1024 as a double, e.g. 1536 gives "1.50MB"; the KB string set above is
			// kept only if formatting throws.
			result=  df.format(liuliang/1024d)+"MB";
		} catch (Exception e) {
		}
		return result;
	}
	
	/***
	 * 秒和分钟的转换
	 */
	public static String convertTime(int time){
		String result = time+"秒";
		long minTime = time;
		try {
			// Integer division truncates, so 125 seconds gives "2分钟" and any remainder under a
			// minute is dropped.
			result = minTime/60+"分钟";
		} catch (Exception e) {
		}
		return result;
	}
	
	/***
	 * 返回使用百分比
	 */
	public static String getDivision(Integer i1,Integer i2){
		DecimalFormat f=new DecimalFormat("0.00");
		String result = "";
		try {
			// Float division times 100 with two decimals, e.g. 1 and 4 give "25.00%"; a null
			// argument throws inside the try and leaves "".
			result =  f.format(i1.floatValue()/i2.floatValue()*100)+"%";
		} catch (Exception e) {
		}
		return result;
	}
	
	
	/***
	 * 返回使用百分比
	 */
	public static int getUsage(Integer i1,Integer i2){
		DecimalFormat f=new DecimalFormat("0.00");
		int usage = 0;
		try {
			// Rounds the ratio to two decimals through a string, then scales and truncates to int:
			// 1 and 4 give "0.25", then 0.25f, then 25. If i2 is null the text "null.0000" fails
			// to parse and the caught exception leaves 0.
			usage =  (int) (Float.valueOf(f.format(i1.floatValue()/Float.valueOf(i2+".0000")))*100);
		} catch (Exception e) {
		}
		return usage;
	}
	
	/**
	 * 格式化金额
	 */
	public static String getFormatNumber(String count) {
		DecimalFormat f=new DecimalFormat("0.00");
		String result = "";
		try {
			// Treats the input as a count of hundredths, e.g. "12345" becomes "123.45"; text that
			// is not a number, or null, leaves "".
			result = f.format(Double.valueOf(count) / 100);
		} catch (Exception e) {
			//Silent Process
		}
		return result;
	}
	
}
