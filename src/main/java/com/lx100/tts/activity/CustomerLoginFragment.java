/*
 * Collects a customer's phone number and service password, checks them, and queries the
 * customer-info web service on a worker thread. On success it stores the login state and opens
 * CustomerInfoFragment. The worker passes the raw response through the customerInfoResult field
 * and tells the handler only an outcome code: 0 for success, or 1 to 4 for failures.
 * setMainActivity must be called before a success arrives, because the handler uses mainActivity
 * to swap fragments. Two helpers also write a cart row and a matching attribute row under the
 * fixed cart index 1.
 */
package com.lx100.tts.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lx100.tts.db.DBUtil;
import com.lx100.tts.pojo.ShopCar;
import com.lx100.tts.pojo.ShopCarAttr;
import com.lx100.tts.pojo.TTSProductInfo;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;

public class CustomerLoginFragment extends Fragment {

	private EditText custPhoneEdt;
	private EditText serverPwdEdt;

	private Button affirmBtn;
	private Button cancelBtn;
	
	private MainActivity mainActivity;

	private FragmentTransaction transaction;

	private Context context;

	private ProgressDialog progressDialog;

	/**
	 * The UI thread sets custPhone and serverPwd before starting the worker. The worker reads
	 * them, and the handler reads them again when persisting the login.
	 */
	private String custPhone;
	private String serverPwd;
	private String customerInfoResult;

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.customer_login_fragment, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		context = view.getContext();
		custPhoneEdt = (EditText) view.findViewById(R.id.cust_phone);
		serverPwdEdt = (EditText) view.findViewById(R.id.server_pwd);

		affirmBtn = (Button) view.findViewById(R.id.btn_affirm);
		cancelBtn = (Button) view.findViewById(R.id.btn_cancel);

		affirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				custPhone = custPhoneEdt.getText().toString();
				// Requires exactly 11 digits starting with 1, so "13812345678" passes and "12345"
				// fails. The regex runs on the untrimmed text, so " 13812345678" gets past the
				// emptiness check but is rejected here.
				String phoneReg = "^1\\d{10}$";
				if (custPhone != null && !"".equals(custPhone.trim())) {
					if (!custPhone.matches(phoneReg)) {
						custPhoneEdt.setError("请输入正确的客户手机号!");
						custPhoneEdt.requestFocus();
					} else {
						serverPwd = serverPwdEdt.getText().toString();
						if (serverPwd != null && !"".equals(serverPwd.trim())) {
							// The dialog cannot be cancelled by touch or Back, which keeps the
							// user from starting a second query while one is running. It is
							// dismissed in the handler or in onDestroyView.
							progressDialog = ProgressDialog
									.show(context,
											null,
											getResources()
													.getText(
															R.string.alert_load_waiting),
											true, true);
							progressDialog
									.setCanceledOnTouchOutside(false);
							progressDialog.setCancelable(false);
							
							new Thread() {
								public void run() {

									// Maps the response to a code: null → 1 (network), "-1" → 2,
									// "-2" → 3, "-3" → 4 (password). Any other string, including
									// an empty one, counts as success and is stored as the
									// customer info.
									customerInfoResult = WebServiceUtil
											.ttsQueryCustomerInfo(context,
													custPhone, serverPwd);
									if (customerInfoResult == null) {
										handler.sendEmptyMessage(1);
									} else if ("-1".equals(customerInfoResult)) {
										handler.sendEmptyMessage(2);
									} else if ("-2".equals(customerInfoResult)) {
										handler.sendEmptyMessage(3);
									} else if ("-3".equals(customerInfoResult)) {
										handler.sendEmptyMessage(4);
									} else {
										handler.sendEmptyMessage(0);
									}
								}
							}.start();
						} else {
							serverPwdEdt.setError("请输入服务密码!");
							serverPwdEdt.requestFocus();
						}
					}
				} else {
					custPhoneEdt.setError("请输入客户手机号!");
					custPhoneEdt.requestFocus();
				}
			}
		});
		
		// Only clears the two inputs; a query already running is not affected.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				custPhoneEdt.setText("");
				serverPwdEdt.setText("");
			}
		});
	}

	/**
	 * Every message first dismisses the progress dialog, whatever its code, and then shows either
	 * the success path or a toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				// The phone number and the info string go to preferences, and IS_CUST_LOGIN is set
				// to true. Clearing the edit texts afterwards does not change the custPhone field
				// that was already saved.
				Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_PHONE,
						custPhone);
				// The service password is kept in memory only, for this session's bill queries.
				CustomerInfoFragment.serverPwd = serverPwd;
				Lx100Util.saveBooleanValueToPref(context, Lx100Constants.IS_CUST_LOGIN,
						true);
				Lx100Util.saveStringValueToPref(context, Lx100Constants.CUSTOMER_INFO,
						customerInfoResult);
				
				custPhoneEdt.setText("");
				serverPwdEdt.setText("");

				transaction = mainActivity.getSupportFragmentManager()
						.beginTransaction();

				CustomerInfoFragment customerInfoFragment = new CustomerInfoFragment();
				customerInfoFragment.setMainActivity(mainActivity);

				transaction.replace(R.id.fragment_container, customerInfoFragment);
				// Adding this to the back stack lets Back return to the login form.
				transaction.addToBackStack("fragment");
				transaction.commit();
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
				Lx100Util.showToast(context, R.string.alert_cust_pwd_error);
				break;
			}
		}
	};

	@Override
	public void onDestroyView() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}
	
	/**
	 * Needs context, which is set in onViewCreated, so it must be called after the view exists. It
	 * copies the product id and TD type, and leaves the terminal type empty with a price of zero.
	 */
	public void saveShopCar(TTSProductInfo productInfo){
		ShopCar shopCar = new ShopCar();
		shopCar.setShopCarId(1);									//购物车索引
		
		shopCar.setProductId(productInfo.getProductId());			//产品编码
		shopCar.setTerminalType("");								//终端型号
		shopCar.setTerminalPrice(0);		//终端价格
		shopCar.setTdType(productInfo.getTdType());					//是否合约机
		DBUtil.saveShopCar(context, shopCar);
	}
	
	public void saveShopCarAttr(TTSProductInfo productInfo){
		ShopCarAttr attr = new ShopCarAttr();
		attr.setShopCarId(1);							//购物车索引
		// The attribute id is the product id converted to a string, so product 1001 gives "1001".
		attr.setAttrId(productInfo.getProductId()+"");				//属性ID
		attr.setAttrName(productInfo.getProductName());
		attr.setAttrValue("0");							//属性值
		attr.setAttrDesc(productInfo.getBrandName());	//属性描述
		attr.setAttrBrandId(productInfo.getBrandId() +"");//品牌id
		attr.setAttrContent(productInfo.getTerminalType());
		//  属性类型 
		//1:产品主体(主产品)
		//2:产品主体(附加产品)
		//3:品牌信息
		//4:产品账期
		//5:写卡属性
		//6:终端属性
		//7:合约期属性
		//8:购物满减属性
		//9: 库存小区信息
		//10:人力及渠道信息
		//11: 红包信息
		//12: 红包属性信息
		attr.setAttrType(1);				//属性类型 
		
		DBUtil.saveShopCarAttr(context, attr);
	}
}
