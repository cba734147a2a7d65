/*
 * Checks a single sign-on ticket passed in through the launching intent, then looks up the
 * operator it belongs to, and either saves the login and opens MainActivity or shows an error.
 * onCreate reads the ticket, shows a blocking progress dialog and starts a worker thread that
 * makes both web-service calls. The thread stores its results in the shared fields and posts a
 * message code to the handler. The handler runs on the UI thread, closes the dialog and acts on
 * the code. The back key ends the whole process.
 */
package com.lx100.tts.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx100.tts.pojo.MobileShopAttLoginInfo;
import com.lx100.tts.pojo.VerifyResultFor4A;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.Verify4AXmlParse;
import com.lx100.tts.util.WebServiceUtil;

/**
* 4A单点登录客户端
*/
public class AppAccessVerifyActivity extends Activity {


	/**----------------------组件一般处理的变量--------------------*/
	private Context context = AppAccessVerifyActivity.this;  //一般设置成“本类名称.this”

	/*组件*/
	private ImageView errorImg;
	private TextView errorHintTextView;

	/*对话框*/
	private ProgressDialog progressDialog;

	/*webService处理变量*/
	private String credential;
	/**
	 * Raw reply of the ticket check, filled on the worker thread; null means no reply arrived.
	 */
	private String result;
	/**
	 * Set by the worker thread before it posts code 0, so the handler can read the operator id,
	 * the app code and the operator details from these fields.
	 */
	private VerifyResultFor4A resultFor4A;
	private MobileShopAttLoginInfo loginInfo;
	
	
	/**
	 * Created while the activity is being built, so this handler belongs to the UI thread. The
	 * worker thread only posts message codes here: 0 is success, 1 is no reply, 2 is a rejected
	 * ticket, and 3, 4, 5 and 6 are operator status 0, 1, 2 and 3.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog exists only when the intent carried extras, so it is null-checked before
			// it is closed.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
				// Preferences are written before the screen switch so that MainActivity and later
				// fragments can read IS_LOGIN and the account values. finish() removes this screen
				// so back does not return to it.
				case 0:
					//验证成功，自动保存登录信息并进入功能界面
					Lx100Util.showToast(context, R.string.alert_4a_verify_success);
					
					/*保存工号到全局变量*/
					Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT, resultFor4A.getBossId());
					/*保存工号对应姓名信息到全局变量*/
					Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_NAME, loginInfo.getName());
					
					/*保存登陆用户4A地市到变量中*/
					Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT_ORG, loginInfo.getOrgId());
					Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT_CITY, loginInfo.getCityId());
					Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT_COUNTY, loginInfo.getCountyId());
					/*保存ticket到变量中*/
					Lx100Util.saveStringValueToPref(context, Lx100Constants.TICKET_FOR_4A, credential);
					/*保存resourceId到变量中*/
					Lx100Util.saveStringValueToPref(context, Lx100Constants.APP_RESOURCE_ID, resultFor4A.getAppCode());
					/*登陆状态持久化*/
					Lx100Util.saveBooleanValueToPref(context, Lx100Constants.IS_LOGIN, true);
					/*页面跳转*/
					Intent intent = new Intent();
					intent.setClass(context, MainActivity.class);
					startActivity(intent);
					finish();
					break;
				case 1:
					errorImg.setVisibility(ImageView.VISIBLE);
					errorHintTextView.setVisibility(TextView.VISIBLE);
					errorHintTextView.setText(R.string.alert_net_err);
					break;
				case 2:
					errorImg.setVisibility(ImageView.VISIBLE);
					errorHintTextView.setVisibility(TextView.VISIBLE);
					errorHintTextView.setText(R.string.app_verify_error);
					break;
				case 3:
				case 6:
					errorImg.setVisibility(ImageView.VISIBLE);
					errorHintTextView.setVisibility(TextView.VISIBLE);
					errorHintTextView.setText(R.string.app_operator_error);
					break;
				case 4:
					errorImg.setVisibility(ImageView.VISIBLE);
					errorHintTextView.setVisibility(TextView.VISIBLE);
					errorHintTextView.setText(R.string.alert_boss_id_not_exist);
					break;
				case 5:
					errorImg.setVisibility(ImageView.VISIBLE);
					errorHintTextView.setVisibility(TextView.VISIBLE);
					errorHintTextView.setText(R.string.alert_boss_org_not_exist);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.app_access_verify);

		/***********************取得组件，并初始化*******************/
		errorImg = (ImageView) findViewById(R.id.error_img);
		errorHintTextView = (TextView) findViewById(R.id.error_hint);
		//--------------app4A验证初始化数据，开始-------------
		Bundle extras = getIntent().getExtras();
		// Without extras there is no ticket. The error image and hint are shown with whatever text
		// the layout gives the hint, and no thread or dialog is started.
		if(extras == null){
			errorImg.setVisibility(ImageView.VISIBLE);
			errorHintTextView.setVisibility(TextView.VISIBLE);
		}else{
			credential = extras.getString("credential");
			progressDialog = ProgressDialog.show(context, null, getResources().getText(R.string.alert_4a_verify_waiting), true, true);
			// The user cannot dismiss the dialog, so the screen stays blocked until the handler
			// closes it.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			new Thread() {
				@Override
				public void run() {
					result = WebServiceUtil.ticketVerify(context, credential);
					if(result == null){
						//网络不通或者其他原因
						handler.sendEmptyMessage(1);
					}else{
						//获取验证信息，封装到对象中
						resultFor4A = Verify4AXmlParse.parseXml(result);
						// Comparing against the literal keeps a null result from throwing; any
						// value other than "true" posts code 2.
						if("true".equals(resultFor4A.getResult())){
							//验证通过，取得登陆返回信息
							loginInfo = WebServiceUtil.queryOperatorInfo(context, resultFor4A.getBossId());
							if(loginInfo == null){
								//网络不通或者其他原因
								handler.sendEmptyMessage(1);
							}else{
								// Statuses 0 to 3 each map to an error code. Any other status, for
								// example 4, counts as an active operator and posts 0.
								if(loginInfo.getStatus() == 0){
									handler.sendEmptyMessage(3);
								}else if(loginInfo.getStatus() == 1){
									handler.sendEmptyMessage(4);
								}else if(loginInfo.getStatus() == 2){
									handler.sendEmptyMessage(5);
								}else if(loginInfo.getStatus() == 3){
									handler.sendEmptyMessage(6);
								}else{
									handler.sendEmptyMessage(0);
								}
							}
						}else{
							//验证不通过
							handler.sendEmptyMessage(2);
						}
					}
				}
			}.start();
		}
		//--------------app4A验证初始化数据，结束-------------
	}
	
	@Override  
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On a back key press the activity is closed and System.exit(0) ends the process. All
		// other events, including the back key release, go to normal dispatch and return its
		// result.
		boolean result = false;
		if(event.getAction() == KeyEvent.ACTION_DOWN &&
				event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			this.finish();
			System.exit(0);
		}else{
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}
}
