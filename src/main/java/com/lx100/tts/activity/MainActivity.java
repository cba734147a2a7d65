/*
 * Hosts a tabbed shop screen with a staff login that uses SMS verification codes. A radio group
 * swaps five fragments in one container: the phone fragment is the base, and every other tab is
 * pushed onto the back stack under the name "fragment". Login and code requests run on plain
 * threads and report back to the handler as integer codes. The handler closes the progress dialog,
 * shows toasts, saves the login to preferences and drives the 60-second button countdown. The
 * saved IS_LOGIN flag decides whether the title button opens the account popup or the login
 * dialog. The back key uses the back stack count and isMainFragment to choose between popping,
 * returning to the phone tab and confirming exit.
 */
package com.lx100.tts.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.lx100.tts.pojo.MobileShopAttLoginInfo;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.UpdateUtil;
import com.lx100.tts.util.Verify4AXmlParse;
import com.lx100.tts.util.WebServiceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends FragmentActivity {
	private Context context = this;
	
	/**
	 * Fragment instances kept between tab switches; all except the package fragment are created
	 * once and reused, while the package fragment is rebuilt on every selection.
	 */
	private SelectPhoneFragment selectPhoneFragment;
	private SelectPackageFragment selectPackageFragment;
	private SelectAgreementFragment selectAgreementFragment;
	private ShopCarFragment shopCarFragment;
	private CustomerFragment customerFragment;
	
	/**
	 * Holds the most recent transaction only; each tab switch begins a fresh one, because a
	 * transaction can be committed just once.
	 */
	private FragmentTransaction transaction;
	public RadioGroup radioGroup; 
	private PopupWindow popupWindow; 
	/**
	 * True while the phone tab is selected; dispatchKeyEvent reads it to decide whether the back
	 * key pops the stack directly or first re-checks the phone tab.
	 */
	private Boolean isMainFragment = true;
	/**
	 * Written by the login thread before it sends its result code, so case 5 of the handler reads
	 * the reply of the latest login.
	 */
	private MobileShopAttLoginInfo loginInfo;
	
	/**
	 * Set on the UI thread by the dialog's click listeners and read by the worker threads and by
	 * case 5 of the handler when saving the login.
	 */
	private String shopttAccount;
	private String shopttPhone;
	private String shopttPwd;
	private Button loginBtn;
	private Button verifyCodeBtn;
	/**
	 * The login dialog from the latest initLogin call; case 5 dismisses it, and that case is only
	 * reached after initLogin has set it.
	 */
	private Dialog dialog;
	private ProgressDialog progressDialog;
	
	/**
	 * Drives the verification button countdown; it is replaced on each successful code request and
	 * cancelled in case 9 and in onDestroy.
	 */
	Timer timer = null; 
	private int surplusTime = 60;   //最大时间，单位：秒
	
	/**
	 * Created with the no-argument constructor on the UI thread, so messages from the worker and
	 * timer threads are handled on the main thread and may touch views.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes 8 and 9 are countdown ticks from the timer; every other code answers a request
			// that opened progressDialog, so the dialog is closed first.
			if(msg.what != 8&&msg.what != 9){
				if(progressDialog != null){
					progressDialog.dismiss();
				}
			}
			switch (msg.what) {
			case 0: //登录错误
				Lx100Util.showToast(context, R.string.alert_login_err);
				break;
			case 1: //服务器异常
				Lx100Util.showToast(context, R.string.alert_server_error);
				break;
			case 2: //账号不存在
				Lx100Util.showToast(context, R.string.alert_account_not_exist);
				break;
			case 3: //密码错误
				Lx100Util.showToast(context, R.string.alert_pwd_error);
				break;
			case 4: //网络异常
				Lx100Util.showToast(context, R.string.alert_net_err);
				break;		
			case 5: //登录成功			
				//保存登录信息
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT, shopttAccount);
				// The server reply supplies name, org, city and county, while account and phone
				// are the untrimmed values the user typed.
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_NAME, loginInfo.getName());
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_PHONE, shopttPhone);		
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT_ORG, loginInfo.getOrgId());
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT_CITY, loginInfo.getCityId());
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT_COUNTY, loginInfo.getCountyId());
				// With this flag set, the next tap on the title button opens the account popup
				// instead of the login dialog.
				Lx100Util.saveBooleanValueToPref(context, Lx100Constants.IS_LOGIN, true);
				loginBtn.setBackgroundResource(R.drawable.man_login);
				dialog.dismiss();
				Lx100Util.showToast(context, R.string.alert_login_success);
				break;
			case 6: //验证码未获的
				Lx100Util.showToast(context, R.string.alert_gain_verify_error);
				break;
			case 7: //验证码已获的
				Lx100Util.showToast(context, R.string.alert_gain_verify_success);
				if(verifyCodeBtn!= null){
					verifyCodeBtn.setClickable(false);
					verifyCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_btn_press));
					// A countdown left from an earlier code request ends, and the new one counts the
					// full time.
					if(timer != null){
						timer.cancel();
					}
					surplusTime = 60;
					timer = new Timer();
					// With delay 0 and period 1000 ms, the first tick runs at once: 60 becomes 59
					// and the button shows "59秒". About 59 seconds later the counter reaches 0,
					// and code 9 is sent instead of 8.
					timer.schedule(new TimerTask() {						
						@Override
						public void run() {
							surplusTime--;
							if(surplusTime == 0){
								handler.sendEmptyMessage(9);
							}else{
								handler.sendEmptyMessage(8);
							}
						}
					}, 0, 1000);
				}
				break;
			case 8:
				// Uses the counter's value when the message is handled, e.g. 42 gives "42秒".
				String time = surplusTime+"秒";
				if(verifyCodeBtn!= null){
					verifyCodeBtn.setClickable(false);
					verifyCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_btn_press));
					verifyCodeBtn.setText(time);
				}
				break;
			case 9:
				// Resetting to 60 here readies the counter for the next code request.
				timer.cancel();
				surplusTime = 60;
				if(verifyCodeBtn!= null){
					verifyCodeBtn.setClickable(true);
					verifyCodeBtn.setText(R.string.verify_code);
					verifyCodeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_btn));
				}
				break;
			case 10:
				Lx100Util.showToast(context, R.string.alert_gain_verify);
				break;
			case 11:
				Lx100Util.showToast(context, R.string.alert_verify_out_time);
				break;
			case 12:
				Lx100Util.showToast(context, R.string.alert_boss_id_not_exist);
				break;
			case 13:
				Lx100Util.showToast(context, R.string.alert_boss_org_not_exist);
				break;
			default:
				break;
			}
		};
	};
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        // Order: the layout first, then the title button that reflects the saved login, then the
        // base fragment, then the tab listener, and last the update check.
        super.onCreate(savedInstanceState);  
		super.setContentView(R.layout.main);
		loginBtn=(Button)findViewById(R.id.title_right_btn);
		if(Lx100Util.getBooleanValueFromPref(context, Lx100Constants.IS_LOGIN)){
			loginBtn.setBackgroundResource(R.drawable.man_login);
		}else{
			loginBtn.setBackgroundResource(R.drawable.man);
		}
		loginBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The flag is read again on each click, so a login or logout made since onCreate
				// takes effect without recreating the activity.
				if(Lx100Util.getBooleanValueFromPref(context, Lx100Constants.IS_LOGIN)){
					getPopWindow();
				}else{				
					initLogin();
				}
			}
		});
		initData();        
		setupWidgets();
		//检测版本更新
		UpdateUtil.checkNewVersion(context);
    }  
  
  
    private void initData() {  
		// Adds the phone fragment without a back stack entry, so popping "fragment" entries always
		// returns to it and never removes it.
		transaction = getSupportFragmentManager().beginTransaction();
		// 第一次只是实例化
		if (selectPhoneFragment == null) {
			selectPhoneFragment = new SelectPhoneFragment();
		}
		selectPhoneFragment.setMainActivity(this);
		transaction.add(R.id.fragment_container,selectPhoneFragment);
		transaction.commit();
    }  
  
    private void setupWidgets() {  
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_select_phone:
					// Any tab other than the phone tab pushes one more "fragment" entry; for
					// example, package and then shop car leaves two entries, and this inclusive
					// pop clears both.
					isMainFragment = true;
					// POP_BACK_STACK_INCLUSIVE removes all "fragment" entries, leaving only the phone
					// fragment added in initData.
					getSupportFragmentManager().popBackStack("fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
					break;
				case R.id.radio_select_package:
					// A new instance on each selection, so the package tab never keeps state from
					// an earlier visit.
					selectPackageFragment = new SelectPackageFragment();
					isMainFragment = false;
					transaction = getSupportFragmentManager() .beginTransaction();
					selectPackageFragment.setMainActivity(MainActivity.this);
					transaction.replace(R.id.fragment_container, selectPackageFragment);
					transaction.addToBackStack("fragment");
					transaction.commit();
					break;
				case R.id.radio_select_agreement:
					// 第一次只是实例化
					if (selectAgreementFragment == null) {
						selectAgreementFragment = new SelectAgreementFragment();
					}
					isMainFragment = false;
					transaction = getSupportFragmentManager().beginTransaction();
					selectAgreementFragment.setMainActivity(MainActivity.this);
					transaction.replace(R.id.fragment_container,selectAgreementFragment);
					transaction.addToBackStack("fragment");
					transaction.commit();
					break;
				case R.id.radio_select_shopcar:
					// 第一次只是实例化
					if (shopCarFragment == null) {
						shopCarFragment = new ShopCarFragment();
					}
					isMainFragment = false;
					transaction = getSupportFragmentManager().beginTransaction();
					shopCarFragment.setMainActivity(MainActivity.this);
					transaction.replace(R.id.fragment_container, shopCarFragment);
					transaction.addToBackStack("fragment");					
					transaction.commit();
					break;
				case R.id.radio_select_cust:
					// Here setMainActivity runs after replace is queued; this works because commit
					// is carried out later, on the main thread.
					transaction = getSupportFragmentManager().beginTransaction();
					// 第一次只是实例化
					if (customerFragment == null) {
						customerFragment = new CustomerFragment();
					}
					transaction.replace(R.id.fragment_container, customerFragment);
					customerFragment.setMainActivity(MainActivity.this);
					isMainFragment = false;
					transaction.addToBackStack("fragment");
					transaction.commit();
					break;
				default:
					break;
				}
			}
		});
    }  
    
    // 显示或关闭登录信息弹窗
 	private void getPopWindow() {
 		// Toggles the popup: a tap while it is showing closes it; any other tap builds and shows a
 		// new one.
 		if (popupWindow != null && popupWindow.isShowing()) {
 			popupWindow.dismiss();
 		} else {  			
 			initPopWindow();
 		}
 	}
 	
 	private void initPopWindow(){
		// Fills the popup from the saved preferences rather than from loginInfo, so it also works
		// after the app restarts.
		View popView = LayoutInflater.from(context).inflate(R.layout.alert_login, null);
		TextView staffIdTextView=(TextView)popView.findViewById(R.id.account);
		staffIdTextView.setText(Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT));
		TextView loginPhoneTextView=(TextView)popView.findViewById(R.id.login_phone);
		loginPhoneTextView.setText(Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_PHONE));
		TextView loginNameTextView=(TextView)popView.findViewById(R.id.login_name);
		loginNameTextView.setText(Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_NAME));
		
		popupWindow=new PopupWindow(popView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// Focusable and touchable outside, so a tap elsewhere or the back key closes the popup.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pp_bg));
	
		// Anchored under the title button, 10 pixels lower.
		popupWindow.showAsDropDown(loginBtn, 0, 10);		
		
		
		TextView loginCancel = (TextView) popView.findViewById(R.id.login_cancel);
		loginCancel.setVisibility(View.VISIBLE);
		// Logout is local only: the saved fields are blanked, IS_LOGIN is set to false and the
		// button icon is reset, with no server call.
		loginCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Lx100Util.showToast(context, R.string.alert_cancel_success);
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT, "");
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_NAME, "");
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_PHONE, "");
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT_ORG, "");
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT_CITY,"");
				Lx100Util.saveStringValueToPref(context, Lx100Constants.LOGIN_ACCOUNT_COUNTY, "");
				Lx100Util.saveBooleanValueToPref(context, Lx100Constants.IS_LOGIN, false);
				loginBtn.setBackgroundResource(R.drawable.man);
			}
		});
 	}
	
 	/**
 	 * Builds a new login dialog on each call and points verifyCodeBtn at that dialog's button, so
 	 * the handler's countdown updates the newest dialog.
 	 */
 	public void initLogin() {		
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	
		// The content view is set on the dialog's window after show(), and the fields are then
		// looked up through that window.
		dialog.show();
		Window window = dialog.getWindow();		
		window.setContentView(R.layout.login);
		final EditText shopttAccountEdt = (EditText) window.findViewById(R.id.shop_tt_account);
		final EditText shopttPhoneEdt = (EditText)window.findViewById(R.id.shop_tt_phone);
		final EditText shopttPwdEdt = (EditText) window.findViewById(R.id.shop_tt_pwd);
		verifyCodeBtn = (Button)window.findViewById(R.id.verify_code);
		// This local loginBtn shadows the field; the field still refers to the title button that
		// the handler restyles.
		Button loginBtn = (Button) window.findViewById(R.id.btn_login);
		Button cancelBtn = (Button) window.findViewById(R.id.btn_cancel);
		verifyCodeBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				shopttAccount = shopttAccountEdt.getText().toString();
				// An account of only spaces fails here, because the check trims, yet the untrimmed
				// text is what is sent for the code.
				if(shopttAccount==null||"".equals(shopttAccount.trim())){
					shopttAccountEdt.setError("请输入BOSS工号!");
					shopttAccountEdt.requestFocus();
					return;
				}
				shopttPhone = shopttPhoneEdt.getText().toString();
				// Exactly 11 digits starting with 1: "13800000000" passes, while a 10-digit number
				// or one starting with 2 fails.
				String phoneReg = "^1\\d{10}$";
				if(shopttPhone==null||"".equals(shopttPhone.trim())){
					shopttPhoneEdt.setError("请输入11位手机号!");
					shopttPhoneEdt.requestFocus();
					return;
				}else if(!shopttPhone.matches(phoneReg)){
					shopttPhoneEdt.setError("请输入正确的11位手机号!");
					shopttPhoneEdt.requestFocus();
					return;
				}else{					
					//登陆中弹出框
					progressDialog = ProgressDialog.show(context,null,getResources().getText(R.string.alert_login_waiting),true, true);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
				}
				new Thread(){
					public void run() {
						String result=WebServiceUtil.gainVerifyCode(context, shopttAccount, shopttPhone);
						// Result mapping: null gives 4 (network), empty gives 6, "1" gives 1
						// (server), "2" gives 2 (no account), and any other text gives 7, which
						// starts the countdown.
						if(result==null){
							handler.sendEmptyMessage(4);
						}else if("".equals(result)){
							handler.sendEmptyMessage(6);
						}else{
							if("1".equals(result)){
								handler.sendEmptyMessage(1);
							}else if("2".equals(result)){
								handler.sendEmptyMessage(2);
							}else{
								handler.sendEmptyMessage(7);
							}
						}
					};
				}.start();
			}
		});
		loginBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Repeats the account and phone checks of the code request, since the user may
				// have edited the fields after requesting a code.
				shopttAccount = shopttAccountEdt.getText().toString();
				if(shopttAccount==null||"".equals(shopttAccount.trim())){
					shopttAccountEdt.setError("请输入BOSS工号!");
					shopttAccountEdt.requestFocus();
					return;
				}
				shopttPhone = shopttPhoneEdt.getText().toString();
				String phoneReg = "^1\\d{10}$";
				if(shopttPhone==null||"".equals(shopttPhone.trim())){
					shopttPhoneEdt.setError("请输入11位手机号!");
					shopttPhoneEdt.requestFocus();
					return;
				}else if(!shopttPhone.matches(phoneReg)){
					shopttPhoneEdt.setError("请输入正确的11位手机号!");
					shopttPhoneEdt.requestFocus();
					return;
				}				
				// Here a password of only spaces is rejected as well, and the request below sends
				// the trimmed values.
				shopttPwd = shopttPwdEdt.getText().toString();
				if(shopttPwd==null||"".equals(shopttPwd.trim())){
					shopttPwdEdt.setError("请输入验证码!");
					shopttPwdEdt.requestFocus();
					return;
				}else{					
					//登陆中弹出框
					progressDialog = ProgressDialog.show(context,null,getResources().getText(R.string.alert_login_waiting),true, true);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
				}
				new Thread(){
					public void run() {
						// Status mapping: null gives 4; 0, 1, 2 and 3 keep their own codes; 5, 6,
						// 7 and 8 give 10, 11, 12 and 13; any other status, including 4, gives 5
						// and counts as a successful login.
						loginInfo = WebServiceUtil.login(context, shopttAccount.trim(), shopttPhone.trim(), shopttPwd.trim());
						if(loginInfo == null){
							handler.sendEmptyMessage(4);
						}else if(loginInfo.getStatus() == 0){
							handler.sendEmptyMessage(0);							
						}else if(loginInfo.getStatus() == 1){
							handler.sendEmptyMessage(1);
						}else if(loginInfo.getStatus() == 2){
							handler.sendEmptyMessage(2);
						}else if(loginInfo.getStatus() == 3){
							handler.sendEmptyMessage(3);
						}else if(loginInfo.getStatus() == 5){
							handler.sendEmptyMessage(10);
						}else if(loginInfo.getStatus() == 6){
							handler.sendEmptyMessage(11);
						}else if(loginInfo.getStatus() == 7){
							handler.sendEmptyMessage(12);
						}else if(loginInfo.getStatus() == 8){
							handler.sendEmptyMessage(13);
						}else{
							handler.sendEmptyMessage(5);
						}
					};
				}.start();
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Closes only the dialog; a running countdown keeps going and still updates
				// verifyCodeBtn.
				dialog.dismiss();
			}
		});
 	}
  
    @Override protected void onResume() {  
    	super.onResume();
    }  
  
    @Override protected void onDestroy() {  
    	// The progress dialog and the countdown are closed here so that they do not outlive the
    	// activity.
    	if(progressDialog != null){
    		progressDialog.dismiss();
    	}
    	if(timer != null){
    		timer.cancel();
    	}
    	super.onDestroy();  
    }  
  
    /**
     * Only the back key's down event is handled here; it returns false without passing it to
     * super, while all other keys and actions go to the default dispatch.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
		boolean is_event = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				int n=getSupportFragmentManager().getBackStackEntryCount();
				// An empty back stack means the phone tab is showing, so back asks whether to
				// exit.
				if ( n==0) {
					dialog();
				} else {
					if (isMainFragment) {
						// POP_BACK_STACK_INCLUSIVE pops every entry down to and including the one named
						// "fragment", returning to the phone fragment.
						getSupportFragmentManager().popBackStack("fragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
					}else{										
						// Checking the phone radio fires the group listener, which sets
						// isMainFragment and pops all "fragment" entries, so the tab highlight and
						// the content stay in step.
						setRadioCheckStatus(R.id.radio_select_phone);
					}
				}
			} else {				
				is_event = super.dispatchKeyEvent(event);
			}
		} else {
			is_event = super.dispatchKeyEvent(event);
		}
		return is_event;
	}
    
	public void dialog() {
		// Asks before exiting; only the positive button logs out and ends the activity, and the
		// negative button just closes the prompt.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认退出吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Both values are read before the dialog closes and are then sent in a 4A logout
				// request on a background thread, while the activity finishes; the process exits
				// once the request has been answered.
				final String ticket = Lx100Util.getStringValueFromPref(context, Lx100Constants.TICKET_FOR_4A);
				final String resId = Lx100Util.getStringValueFromPref(context, Lx100Constants.APP_RESOURCE_ID);
				new Thread(){
					public void run() {
						String result = WebServiceUtil.logout(context,Verify4AXmlParse.logoutXml(ticket, resId));
						System.out.println(result);
						System.exit(0);
					};
				}.start();
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	public void setRadioCheckStatus(int id){
		// Every child of the group is cast to RadioButton, so the layout must put only radio
		// buttons directly in it; an id with no match changes nothing.
		for(int i = 0;i<radioGroup.getChildCount();i++){
			RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
			if(rb.getId() == id){
				rb.setChecked(true);
			}
		}
	}
}
