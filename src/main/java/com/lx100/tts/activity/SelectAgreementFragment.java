/*
 * Lists activity discount offers, lets the user pick one, then verifies a customer phone number
 * and IMEI through a web service before recording the choice in the shopping cart. Each network
 * query runs on a background thread, stores its result in a field, and posts a numeric code to the
 * main Handler. The Handler dismisses the progress dialog and then fills the list, shows a toast,
 * or on a successful check saves IMEI, cart and preference data and switches the main activity to
 * the cart tab. The picked item, phone, IMEI and check result live in fields shared by the click
 * listeners, worker threads and Handler, so an item must be picked before initImeiCheck runs.
 */
package com.lx100.tts.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lx100.tts.adapter.ActivityDiscountInfoAdapter;
import com.lx100.tts.db.DBUtil;
import com.lx100.tts.pojo.ActivityDiscountInfo;
import com.lx100.tts.pojo.CheckImeiResult;
import com.lx100.tts.pojo.ReturnCheckImei;
import com.lx100.tts.pojo.ShopCar;
import com.lx100.tts.pojo.ShopCarAttr;
import com.lx100.tts.pojo.TTSActivityDiscountInfo;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;

import java.util.List;

public class SelectAgreementFragment extends Fragment 
{
	/**
	 * Used only in the successful-check branch, so setMainActivity must be called before a check
	 * can succeed.
	 */
	private MainActivity mainActivity;
	private ListView listView;
	private ProgressDialog progressDialog;
	private Context context;
	
	/**
	 * Written by a worker thread and read by the Handler when it receives code 0.
	 */
	private ActivityDiscountInfo activityDiscountInfo;
	private ActivityDiscountInfoAdapter adapter;
	
	/**
	 * Item picked in the list; initImeiCheck reads it for the dialog text and the code 5 branch
	 * reads it for the cart attribute.
	 */
	private TTSActivityDiscountInfo ttsActivityDiscountInfo;
	private String custPhone;
	private String imei;
	private String terminalType;
	
	
	/**
	 * Both check fields are set only when the check result is parsed as JSON, and are read by
	 * codes 5 and 9.
	 */
	private ReturnCheckImei checkImei;
	private CheckImeiResult checkImeiResult;
	
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		return inflater.inflate(R.layout.select_agreement_fragment, container,
                false);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		
		context = view.getContext();
		
		listView = (ListView)view.findViewById(R.id.agreement_list_view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Picking an item opens the IMEI dialog only when a shopping cart exists;
				// otherwise only a hint toast is shown.
				ttsActivityDiscountInfo = (TTSActivityDiscountInfo)parent.getItemAtPosition(position);
				terminalType = ttsActivityDiscountInfo.getTerminalType();
				ShopCar shopCar = DBUtil.findShopCar(context);
				if(shopCar != null)	{
					
					// Phone number saved by an earlier successful check, used to prefill the
					// dialog.
					custPhone = Lx100Util.getStringValueFromPref(context,Lx100Constants.CUST_PHONE);
					
					initImeiCheck();
				}else{
					Lx100Util.showToast(context, R.string.text_phone_hint);
				}
				
			}
		});
		// Queries offers by the cart's product id when a cart exists, otherwise by tdType "0".
		ShopCar shopCar = DBUtil.findShopCar(context);
		if(shopCar != null)
			asyncActivityInfo(shopCar.getProductId());
		else
			asyncActivityInfoByTdType("0");
		
		
	}
	
	@Override
	public void onDestroyView() 
	{
		// Closes a progress dialog left open by an unfinished query so it does not outlive the
		// view.
		if(progressDialog != null){
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}
	
	/**
	 * Maps the query result to Handler codes: null gives 1, status 0 gives 2, 1 gives 3, 2 gives
	 * 4, and any other status gives 0, which fills the list. For example, status 5 gives code 0.
	 */
	public void asyncActivityInfo(final String productId)
	{
		progressDialog = ProgressDialog.show(context
				, null
				, getResources().getText(R.string.alert_load_waiting)
				, true , true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The dialog cannot be dismissed by the user, so it stays up until the Handler dismisses
		// it.
		progressDialog.setCancelable(false);
		
		new Thread(){
			public void run() 
			{
				activityDiscountInfo = WebServiceUtil.queryActivityDiscountInfoByProductId(context,productId);
				
				if(activityDiscountInfo == null){
					handler.sendEmptyMessage(1);
				}else if(activityDiscountInfo.getStatus() == 0){
					handler.sendEmptyMessage(2);
				}else if(activityDiscountInfo.getStatus() == 1){
					handler.sendEmptyMessage(3);
				}else if(activityDiscountInfo.getStatus() == 2){
					handler.sendEmptyMessage(4);
				}else{
					handler.sendEmptyMessage(0);
				}
				
			};
		}.start();
	}
	
	/**
	 * Uses the same result-to-code mapping as asyncActivityInfo; only the query differs.
	 */
	public void asyncActivityInfoByTdType(final String tdType)
	{
		progressDialog = ProgressDialog.show(context
				, null
				, getResources().getText(R.string.alert_load_waiting)
				, true , true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		
		new Thread(){
			public void run() 
			{
				activityDiscountInfo = WebServiceUtil.queryActivityDiscountInfoByTdType(context,tdType);
				
				if(activityDiscountInfo == null){
					handler.sendEmptyMessage(1);
				}else if(activityDiscountInfo.getStatus() == 0){
					handler.sendEmptyMessage(2);
				}else if(activityDiscountInfo.getStatus() == 1){
					handler.sendEmptyMessage(3);
				}else if(activityDiscountInfo.getStatus() == 2){
					handler.sendEmptyMessage(4);
				}else{
					handler.sendEmptyMessage(0);
				}
				
			};
		}.start();
	}
	
	/**
	 * Receives codes from both offer queries and the IMEI check; each message first closes the
	 * current progress dialog.
	 */
	private Handler handler = new Handler()	{
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			if(progressDialog != null)
				progressDialog.dismiss();
			
			switch (msg.what) {
			case 0:
				// Clears the old adapter before attaching one built from the new list.
				listView.setAdapter(null);
				adapter = new ActivityDiscountInfoAdapter(context,activityDiscountInfo.getActivityDiscountInfoList());
				listView.setAdapter(adapter);
				break;
			case 1:
				Lx100Util.showToast(context, R.string.alert_net_err);
				break;
			case 2:
				Lx100Util.showToast(context, R.string.alert_query_error);
				break;
			case 3:
				Lx100Util.showToast(context, R.string.alert_server_error);
				break;
			case 4:
				Lx100Util.showToast(context, R.string.alert_not_data);
				break;
			case 5:
				Lx100Util.showToast(context, R.string.alert_imei_check_success);
				// Deletes the stored IMEI info before saving, so only the latest check's record
				// remains.
				DBUtil.deleteTTSImeiInfo(context);
				DBUtil.saveTTSImeiInfo(context,imei,checkImei);
				DBUtil.updateShopCar(context, terminalType);
				Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_PHONE, custPhone);
				Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_NAME, checkImeiResult.getCustName());
				imeiCheckDialog.dismiss();
				// Removes existing type 5 attributes so that saving below leaves one discount
				// attribute in the cart.
				DBUtil.deleteShopCarAttrByAttrType(context,5);
				
				ShopCarAttr attr = new ShopCarAttr();
				// The attribute is always linked to cart id 1.
				attr.setShopCarId(1);
				attr.setAttrId(ttsActivityDiscountInfo.getRelatOfferId());
				attr.setAttrName(ttsActivityDiscountInfo.getActivityName());
				attr.setAttrDesc("月保底消费");
				attr.setAttrValue(ttsActivityDiscountInfo.getLowestConsume());
				attr.setAttrBrandId("-1");
				
				Gson gson = new Gson();
				// Stores the whole picked offer as JSON in the attribute content, alongside the
				// name and lowest-consumption value.
				attr.setAttrContent(gson.toJson(ttsActivityDiscountInfo));
				attr.setAttrType(5);
				DBUtil.saveShopCarAttr(context, attr);
				
				// Switches the main activity to the shopping cart tab once everything is saved.
				mainActivity.setRadioCheckStatus(R.id.radio_select_shopcar);
				break;
			case 6:
				Lx100Util.showToast(context, R.string.alert_imei_check_error);
				break;
			case 8:
				List<ShopCarAttr> shopCarAttrs = DBUtil.findShopCarAttrByAttrType(context,"1");
				// Builds the message from the name of the first cart attribute with type "1".
				String error = imei+"不是"+shopCarAttrs.get(0).getAttrName()+"的串码!";
				Lx100Util.showLongToast(context, error);
				break;
			case 9:
				String showContent;
				// Prefers returnDesc and falls back to X_RESULTINFO when returnDesc is null or
				// empty.
				if(null != checkImei.getReturnDesc() && !"".equals(checkImei.getReturnDesc())) {
					showContent = checkImei.getReturnDesc();
				} else {
					showContent = checkImei.getX_RESULTINFO();
				}
				Lx100Util.showLongToast(context, showContent);
				break;
			case 10:
				// obj holds the text after the first "@" of a "2@" or "3@" result.
				String errorMsg = (String)msg.obj;
				Lx100Util.showLongToast(context, errorMsg);
				break;

			default:
				break;
			}
			
			
		}
	};
	
	/**
	 * A new dialog is created on every initImeiCheck call; the verify and cancel listeners and
	 * code 5 close the most recent one.
	 */
	private Dialog imeiCheckDialog;
	
	public void initImeiCheck()
	{
		imeiCheckDialog = new Dialog(context);
		imeiCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		imeiCheckDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		imeiCheckDialog.show();
		Window window = imeiCheckDialog.getWindow();
		window.setContentView(R.layout.imei_check);
		
		TextView discountInfoTextView = (TextView)window.findViewById(R.id.discount_info);
		// Summary line joining the activity name and its lowest consumption.
		discountInfoTextView.setText(ttsActivityDiscountInfo.getActivityName()+" -- 保底消费"+ttsActivityDiscountInfo.getLowestConsume()+"元");
		
		
		final EditText custPhoneEdt = (EditText)window.findViewById(R.id.cust_phone);
		custPhoneEdt.setText(custPhone);
		
		final EditText imeiEdt = (EditText)window.findViewById(R.id.imei);
		
		Button verifyBtn = (Button)window.findViewById(R.id.btn_verify);
		verifyBtn.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				
				 custPhone = custPhoneEdt.getText().toString();
				
				// Accepts exactly 11 digits starting with 1: "13800000000" matches, while the
				// 10-digit "1380000000" fails.
				final  String phoneReg = "^1\\d{10}$";
				
				if(custPhone == null || "".equals(custPhone))
				{
					custPhoneEdt.setError("请输入客户手机号!");
					custPhoneEdt.requestFocus();
					return;
				}
				
				if(!custPhone.matches(phoneReg))
				{
					custPhoneEdt.setError("请输入正确的客户手机号!");
					custPhoneEdt.requestFocus();
					return;
				}
				
				imei = imeiEdt.getText().toString();
				
				// Emptiness is tested on the trimmed text, but the untrimmed value is sent to the
				// check.
				if(imei == null || "".equals(imei.trim()))
				{
					imeiEdt.setError("请输入imei串码!");
					imeiEdt.requestFocus();
					return;
				}
				
				// The cart and login values are read on the UI thread and held in final locals so
				// the worker thread can use them.
				final ShopCar shopCar = DBUtil.findShopCar(context);
				final String staffId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT) ;
				final String cityId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_CITY);
				final  String countyId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_COUNTY);
				final String orgId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_ORG);
				
				progressDialog = ProgressDialog.show(context
						, null
						, getResources().getText(R.string.alert_load_waiting)
						, true , true);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				
				
				new Thread(){
					public void run() {
						// Result mapping: null gives code 1, "" gives 6, "0" gives 3, "1" gives 8,
						// a "2@" or "3@" prefix gives 10 with text, and anything else is parsed as
						// JSON.
						String result = WebServiceUtil.imeiCheck(context, custPhone, imei, terminalType, shopCar.getProductId(), staffId, cityId, countyId, orgId);
						
						if(result == null)//网络异常
						{
							handler.sendEmptyMessage(1);
						}else if("".equals(result)){
							handler.sendEmptyMessage(6);
						}else if("0".equals(result)){//后台异常
							handler.sendEmptyMessage(3);
						}else if("1".equals(result)){//串码不是该商品类型
							handler.sendEmptyMessage(8);
						}else if(result.startsWith("2@")){
							// split with limit -1 keeps empty pieces: "2@" gives "", and "2@a@b"
							// gives only "a".
							String errorStr = result.split("@", -1)[1];
							Message message = handler.obtainMessage(10, errorStr);
							handler.sendMessage(message);
						}else if(result.startsWith("3@")){
							String errorStr = result.split("@", -1)[1];
							Message message = handler.obtainMessage(10, errorStr);
							handler.sendMessage(message);
						}else{
							Gson gson = new Gson();
							checkImeiResult = gson.fromJson(result, CheckImeiResult.class);
							checkImei = checkImeiResult.getCheckImei();
							
							// A returnCode of "0" counts as success (code 5); any other code shows
							// the returned description (code 9).
							if("0".equals(checkImei.getReturnCode()))
							{
								handler.sendEmptyMessage(5);
							}else{
								handler.sendEmptyMessage(9);
								
							}
						}
							
								
					}
				}.start();
			}
		});
		
		Button cancelBtn = (Button)window.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {

				// Cancel only closes the dialog and leaves the cart and preferences unchanged.
				imeiCheckDialog.dismiss();
				
			}
		});
	}
}
