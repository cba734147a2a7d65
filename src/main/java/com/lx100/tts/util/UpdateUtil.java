/*
 * Drives in-app upgrades: a background check asks the server, through WebServiceUtil, about the
 * client and data versions, and on a positive status prompts the user, downloads the new APK to
 * external storage and hands it to the package installer. The last server reply is cached in two
 * static fields by checkVersion and read later by the prompt and the download, so a successful
 * check must come before either. Status codes pass along as plain ints: the server's codes or 5
 * and 6 from the check, then 1 to 3 from the download. Dialogs are shown from worker threads that
 * first prepare a Looper.
 */
package com.lx100.tts.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lx100.tts.activity.R;
import com.lx100.tts.pojo.VersionInfo;
import com.lx100.tts.pojo.VersionInfoResp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @description 升级辅助工具类
 * 
 */
public class UpdateUtil {

	/**
	 * Written only by checkVersion from a non-null reply; a failed check leaves earlier values in
	 * place.
	 */
	private static VersionInfoResp versionInfoResp = null; 
	private static VersionInfo versionInfo = null;
	
	
	//检查新版本
	public static void checkNewVersion(final Context context) {
		Thread thread = new Thread() {
			public void run() {				
				int status = checkVersion(context);
								
				// Only these codes reach updateVersion, which acts only on 1. The worker prepares
				// a Looper so a dialog can be built on it, and Looper.loop then keeps this thread
				// running.
				if (1 == status || 2 == status || 3 == status || 4 == status) {
					Looper.prepare();
					updateVersion(context, status);
					Looper.loop();
				}				
			}
		};
		
		thread.start();
	}
	
	// 检查版本, 返回服务端状态码; 5:网络不可用 6:检查失败(默认)
	public static int checkVersion(Context context) {
		int status = 6;
		
		if (!Lx100Util.isNetworkAvailable(context)) {
			status = 5;
			
		} else {
			//获取客户端版本
			String clientVersion = Lx100Util.getVersionName(context);
			//获取数据版本
			String dataVersion = Lx100Util.getStringValueFromPref(context, Lx100Constants.PREF_DATA_VERSION);		
			if ("".equals(dataVersion)) {
				// Fallback data version sent when none has been stored yet.
				dataVersion = "201312051145";
			}
			
			versionInfoResp = WebServiceUtil.queryVersionInfo(
					context, clientVersion, dataVersion, Lx100Constants.APP_NAME);
			
			if (versionInfoResp != null) {
				versionInfo = versionInfoResp.getPhoneUpdateCfg();				
				// The status is whatever the server returns; 5 and 6 are produced only locally
				// above.
				status = versionInfoResp.getStatus();				
			}		
		}
		
		return status;
	}

	/**
	 * 根据更新状态更新版本
	 * @param context
	 */
	public static void updateVersion(Context context, int resultStatus) {
		// Codes without a case, such as 2 to 4, do nothing.
		switch (resultStatus) {
			case 0:
				Lx100Util.showDialog(context, R.string.hint_alert, 
						context.getString(R.string.alert_is_new_version));				
				break;
				
			case 1:
				alertInstallNewApk(context);
				break;
				
			case 5:
				Lx100Util.showNetworkSettingDialog(context);
				break;
				
			case 6:
				Lx100Util.showDialog(context, R.string.hint_alert, 
						context.getString(R.string.alert_error_version_check));
				break;
		}
	}
	
	// 安装新版程序
	private static void installApk(Context context, int downloadStatus) {
		// Maps downloadApk's codes: 1 opens the installer on the saved file, while 2 and 3 show a
		// dialog explaining the failure.
		switch (downloadStatus) {
			case 1:
				installApk(context, getApkTempPath());
				break;
				
			case 2:
				Lx100Util.showDialog(context, R.string.hint_alert, 
						context.getString(R.string.alert_not_found_sdcard));
				break;
				
			case 3:
				Lx100Util.showDialog(context, R.string.hint_alert, 
						context.getString(R.string.alert_update_fail));
				break;
		}
	}
	
	// 下载APK, 返回状态码 1:成功 2:SD卡不可用 3:下载失败
	static int downloadApk(Context context) {
		boolean flag = true;
		int downloadStatus = 1;
		
		if (Lx100Util.isSDCardExistAndReadable()) {			
			System.out.println(getApkTempPath());
			// Needs versionInfo from an earlier successful checkVersion to supply the download
			// URL.
			flag = downloadApk(versionInfo.getUpdateUrl(), getApkTempPath());
			
			if (!flag) {
				downloadStatus = 3;
			}
			
		} else {
			downloadStatus = 2;
		}
		
		return downloadStatus;
	}
	
	// 根据URL下载APK到指定路径, 并返回布尔值
	private static boolean downloadApk(String pageUrl, String apkName) {
		boolean flag = true;
		
		OutputStream fileOutput = null;
		HttpURLConnection urlConn = null;
		
		try {
			URL url = new URL(pageUrl);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoInput(true);
			urlConn.connect();
			
			InputStream inputStream = urlConn.getInputStream();
			File file = new File(apkName);
			
            // FileOutputStream truncates an existing file, so a previous download at the same path
            // is overwritten.
            if(!file.exists()) {  
                file.createNewFile();
            } 
            
            fileOutput = new FileOutputStream(file);  
  			
  			int len = 0;
  			byte[] buffer = new byte[4 * 1024]; 
  			
  			// Copies in 4 KB chunks until read returns -1 at end of stream.
  			while((len = inputStream.read(buffer)) != -1) {
  				fileOutput.write(buffer, 0, len);
            } 
  			
  			fileOutput.flush();
			
		} catch (Exception e) {
			e.printStackTrace();			
			// Any failure, from a bad URL to a write error, reports false; a partly written file
			// may remain at the path.
			flag = false;
			
		} finally {
			// Closing the file and disconnecting run on success and failure alike.
			if (fileOutput != null) {
				try {
					fileOutput.close();		
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (urlConn != null) {
				urlConn.disconnect();
			}
		}
		
		return flag;
	}
	
	// 安装新版APK
	private static void installApk(Context context, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);  
	    intent.setDataAndType(Uri.parse("file://" + apkPath),  
	            "application/vnd.android.package-archive");  
	    context.startActivity(intent);
	}
	
	// 弹出安装下载新版APK的询问框
    private static void alertInstallNewApk(final Context context) {
		// Reads the cached versionInfo that checkVersion filled in.
		String alertMsg = String.format(
				"检测到新版本:%s\n发布日期:%s\n更新内容:%s\n\n请下载安装最新版客户端!",
				versionInfo.getVersionCode(),
				versionInfo.getReleaseDate(),
				versionInfo.getUpdateContent());
		
		Dialog dialog = new AlertDialog.Builder(context)
				.setTitle(R.string.title_update_apk)
				.setMessage(alertMsg)
				.setPositiveButton(R.string.btn_confirm,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// An indeterminate spinner stays on screen while the download runs on
							// a separate worker thread.
							final ProgressDialog progressDialog = ProgressDialog
									.show(
											context,
											null,
											context.getString(R.string.alert_downloading),
											true);

							Thread thread = new Thread() {
								public void run() {
									int downloadStatus = downloadApk(context);

									// The worker needs its own Looper before it can dismiss the
									// spinner and build the result dialog.
									Looper.prepare();
									
									progressDialog.dismiss();
									
									installApk(context, downloadStatus);
									
									Looper.loop();
								}
							};

							thread.start();
						}
					}).create();
		
		// Not cancelable and with no negative button, so confirming the download is the only way
		// to close it.
		dialog.setCancelable(false);
		dialog.show();
	}
    
    // 获取APK临时存放路径
    private static String getApkTempPath() {
		// One fixed file in the root of external storage, reused by every download.
		return Environment.getExternalStorageDirectory() + "/lx100-tts-pad.apk";
	}
}
