/*
 * Shows the shopping cart kept in the local database, and lets the user empty it, delete single
 * entries, or buy. A purchase runs as a chain: a login check, then either the IMEI dialog or the
 * confirm dialog, then a web call on a background thread. Each thread posts a numbered message to
 * one handler, which updates the database, preferences and views on the looper thread. The fields
 * custPhone, imei, result, checkImei and checkImeiResult are written before a message is sent and
 * read when it is handled. progressDialog is shared by both network flows.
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
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lx100.tts.db.DBUtil;
import com.lx100.tts.pojo.CheckImeiResult;
import com.lx100.tts.pojo.OrderActivity;
import com.lx100.tts.pojo.ReturnCheckImei;
import com.lx100.tts.pojo.ShopCar;
import com.lx100.tts.pojo.ShopCarAttr;
import com.lx100.tts.pojo.TTSDiscountInfo;
import com.lx100.tts.pojo.TTSImeiInfo;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopCarFragment extends Fragment {

	/**
	 * Assigned in onViewCreated. Every database, preference and dialog call below goes through it,
	 * so none of the public methods can run before the view exists.
	 */
	private Context context;
	
	/**
	 * Must be injected through setMainActivity before the buy, front-business or delete-terminal
	 * clicks. Those clicks use it for the login prompt, the fragment manager and the tab switch.
	 */
	private MainActivity mainActivity;
	private Button emptyBtn;
	private Button buyBtn;
	private ShopCar shoppingCar;
	private LinearLayout carNotDataLinearLayout;
	private LinearLayout carDataLinearLayout;
	private ListView listView;
	private TextView totalMoneyTextView;
	private CarDataListViewAdapter adapter;
	/**
	 * Loaded in onViewCreated and reloaded after each single-item delete. The adapter is rebuilt
	 * from it each time.
	 */
	private List<ShopCarAttr> shopCarAttrList;
	/**
	 * Shared by the order submit and the IMEI check. The handler dismisses it before acting on any
	 * message, and onDestroyView dismisses it too.
	 */
	private ProgressDialog progressDialog;
	private Dialog confirmOrderDialog;
	private Dialog imeiCheckDialog;
	
	/**
	 * Set by the IMEI worker thread before it sends message 8 or 11. Both handler cases read it.
	 */
	private ReturnCheckImei checkImei;
	private CheckImeiResult checkImeiResult;
	/**
	 * Loaded from preferences when either dialog opens. The IMEI dialog replaces it with the typed
	 * number, and handler case 8 saves it back.
	 */
	private String custPhone;
	private String imei;
	/**
	 * Written only by the submit thread. Handler case 0 shows it, and case 6 splits it on '@'.
	 */
	private String result;
	/**
	 * Set on the main thread in submitOrder before the worker starts. The worker reads it then.
	 */
	private String inputParam;
	private String bossId;
	
	private FragmentTransaction transaction;
	private Button frontBusiOrderBtn;
	
	/**
	 * Call this before the view is used. Several click paths dereference mainActivity without a
	 * null check.
	 */
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager inserts the returned view itself.
		return inflater.inflate(R.layout.shop_car, container,false);
	}
	
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	context = view.getContext();
    	
    	// A null cart shows the empty layout. Listeners are attached only in the non-null branch,
    	// so when the cart starts empty, buy, empty and front-business have no click handlers.
    	shoppingCar = DBUtil.findShopCar(context);
    	carNotDataLinearLayout = (LinearLayout) view.findViewById(R.id.car_not_data_linearLayout);
		carDataLinearLayout = (LinearLayout) view.findViewById(R.id.car_data_linearLayout);
		listView = (ListView) view.findViewById(R.id.car_list_view);
		totalMoneyTextView = (TextView) view.findViewById(R.id.total_money);
		buyBtn = (Button) view.findViewById(R.id.buy);
		emptyBtn = (Button) view.findViewById(R.id.empty_car);
		frontBusiOrderBtn = (Button) view.findViewById(R.id.fron_busi_order);
		
		//如果有前向业务包办理跳过入口，则显示该按钮  
		if (Lx100Util.getBooleanValueFromPref(context, Lx100Constants.CUST_ORDER_CHECK)) {
			frontBusiOrderBtn.setVisibility(Button.VISIBLE);
		}
    	
    	if (shoppingCar == null) {
    		// Exactly one of the two layouts is shown at a time.
    		carNotDataLinearLayout.setVisibility(View.VISIBLE);
			carDataLinearLayout.setVisibility(View.GONE);
    		listView.setAdapter(null);
    	} else {
    		carNotDataLinearLayout.setVisibility(View.GONE);
			carDataLinearLayout.setVisibility(View.VISIBLE);
			// The list shows every stored attribute row, each through the row adapter below.
			shopCarAttrList = DBUtil.findCarAttr(context);
			listView.setAdapter(null);
			adapter = new CarDataListViewAdapter(context, shopCarAttrList);
			listView.setAdapter(adapter);
			// The total comes from the cart's terminal price alone, not from the listed row
			// values.
			totalMoneyTextView.setText(Html.fromHtml("合计：" + "<font color=\"#ff0000\">" + shoppingCar.getTerminalPrice() + " 元</font>"));
			
			//点击"购买"按钮
	    	buyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isLogin = Lx100Util.getBooleanValueFromPref(context, Lx100Constants.IS_LOGIN);
	    			//如果未登录，则弹出登录框
					if (!isLogin) {
			    		mainActivity.initLogin();
			    	} else {
			    		//查询购物车中的机型信息
	    				ShopCar shopCar = DBUtil.findShopCar(context);
	    				//如果购物车中有机型，则继续办理业务
	    				if (shopCar != null) {
	    					//查询购物车中是否存在优惠活动，如果不存在，则需要进行校验imei码
	    					List<ShopCarAttr> shopCarAttrList = DBUtil.findShopCarAttrByAttrType(context, "5");
	    					if (shopCarAttrList == null  || shopCarAttrList.size() == 0) {
	    						initImeiCheck();
	    					} else {
	    						confirmOrder();
	    					}
	    				} else {
	    					Lx100Util.showToast(context, "请选择机型!");
	    				}
			    	}
				}
			});
	    	
	    	//删除购物车中的所有业务
	    	emptyBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// All three cart tables are cleared, but the stored IMEI row is kept.
					DBUtil.deleteShopCar(context);
					DBUtil.deleteShopCarAttr(context);
					DBUtil.deleteSelectItem(context);
					String customerInfo = Lx100Util.getStringValueFromPref(context, Lx100Constants.CUSTOMER_INFO);
					// The customer phone is cleared only when CUSTOMER_INFO is null or empty. The
					// customer name is always cleared.
					if (customerInfo == null || "".equals(Lx100Util.getStringValueFromPref(context, Lx100Constants.CUSTOMER_INFO))) {
						Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_PHONE, "");
					}
					Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_NAME, "");
					carNotDataLinearLayout.setVisibility(View.VISIBLE);
					carDataLinearLayout.setVisibility(View.GONE);
				}
			});
	    	
	    	//点击前向业务包办理按钮，办理前向业务包办理
	    	frontBusiOrderBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new fragment replaces the shared container and is pushed on the back
					// stack, so Back returns to the cart.
					OrderVasOfferFragment orderVasOfferFragment = new OrderVasOfferFragment();
					transaction = mainActivity.getSupportFragmentManager().beginTransaction();
					orderVasOfferFragment.setMainActivity(mainActivity);
					transaction.replace(R.id.fragment_container, orderVasOfferFragment);
					transaction.addToBackStack("fragment");
				    transaction.commit();
				}
			});
    	}
    	
    }
    
    @Override
    public void onDestroyView() {
    	// Dismissing here keeps a running dialog from outliving the view while a worker thread is
    	// still waiting on the network.
    	if (progressDialog != null) {
    		progressDialog.dismiss();
    	}
    	super.onDestroyView();
    }
	
	public void confirmOrder() {
		// requestWindowFeature must come before content is set, and the content view is applied
		// after show() on the dialog's own window.
		confirmOrderDialog = new Dialog(context);
		confirmOrderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmOrderDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		confirmOrderDialog.show();
		Window window = confirmOrderDialog.getWindow();
		window.setContentView(R.layout.confirm_order);
		
		TextView discountInfoTextView = (TextView) window.findViewById(R.id.discount_info);
		// When a type 5 row exists, the first one is shown as name plus value. For name "A" and
		// value 58, the text reads "A -- 保底消费58元".
		List<ShopCarAttr> shopCarAttrList = DBUtil.findShopCarAttrByAttrType(context, "5");
		if (shopCarAttrList == null || shopCarAttrList.size() == 0) {
			discountInfoTextView.setText("裸机活动");
		} else {
			ShopCarAttr shopCarAttr = shopCarAttrList.get(0);
			String discountStr = shopCarAttr.getAttrName() + " -- 保底消费" + shopCarAttr.getAttrValue() + "元";
			discountInfoTextView.setText(discountStr);
		}
		
		String custName = Lx100Util.getStringValueFromPref(context, Lx100Constants.CUST_NAME);
		TextView custNameTextView = (TextView)window.findViewById(R.id.cust_name);
		custNameTextView.setText(custName);
		
		custPhone = Lx100Util.getStringValueFromPref(context, Lx100Constants.CUST_PHONE);
		TextView custPhoneEdt = (TextView)window.findViewById(R.id.cust_phone);
		custPhoneEdt.setText(custPhone);
		
		// The IMEI shown is the row saved by handler case 8.
		TTSImeiInfo imeiInfo = DBUtil.queryTTSImeiInfo(context);
		TextView imeiTextView = (TextView)window.findViewById(R.id.imei);
		imeiTextView.setText(imeiInfo.getImei());
		
		Button confirmOrderBtn = (Button)window.findViewById(R.id.btn_confirm_order);
		confirmOrderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitOrder();
			}
		});
		
		Button cancelBtn = (Button)window.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmOrderDialog.dismiss();
			}
		});
	}
	
	/**
	 * Builds an OrderActivity from preferences and cart tables, serializes it with Gson, and sends
	 * it on a worker thread. The response string is turned into a handler message number.
	 */
	public void submitOrder() {
		OrderActivity orderActivity = new OrderActivity();
		
		bossId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT);
		String serviceNum = Lx100Util.getStringValueFromPref(context, Lx100Constants.CUST_PHONE);
		// If element 1 is non-empty and not the literal "null", element 1 becomes the main offer
		// and element 0 the child offer. Otherwise element 0 is the main offer and the child stays
		// "". For example, {"A","B"} gives main "B" and child "A", while {"A",null} gives main "A"
		// and child "".
		String[] mainOfferIdArr = DBUtil.queryMainOfferId(context);
		String mainOfferId = "";
		String mainOfferChildId = "";
		if(mainOfferIdArr[1] != null && !"".equals(mainOfferIdArr[1]) && !"null".equals(mainOfferIdArr[1])){
			mainOfferId = mainOfferIdArr[1];
			mainOfferChildId = mainOfferIdArr[0];
		}else{
			mainOfferId = mainOfferIdArr[0];
		}
		
		Gson gson = new Gson();
		
		// Only the first type 5 row is used. Its stored JSON content becomes the discount info,
		// which stays null when there is no such row.
		List<ShopCarAttr> shopCarAttrList = DBUtil.findShopCarAttrByAttrType(context, "5");
		TTSDiscountInfo discountInfos = null;
		if (shopCarAttrList != null && shopCarAttrList.size() != 0) {
			ShopCarAttr carAttr = shopCarAttrList.get(0);
			discountInfos = gson.fromJson(carAttr.getAttrContent(), TTSDiscountInfo.class);
		}
		
		TTSImeiInfo imeiInfo = DBUtil.queryTTSImeiInfo(context);
		List<String> relateOfferIds = new ArrayList<String> ();
		
		//默认选择关联的副套餐/加装包
		shopCarAttrList = DBUtil.findShopCarAttrByAttrType(context, "3,4");
		if (shopCarAttrList != null && shopCarAttrList.size() != 0) {
			for (ShopCarAttr carAttr : shopCarAttrList) {
				relateOfferIds.add(carAttr.getAttrId());
			}
		}
		
		orderActivity.setServiceNum(serviceNum);
		orderActivity.setMainOfferId(mainOfferId);
		orderActivity.setDiscountInfos(discountInfos);
		orderActivity.setRelateOfferIds(relateOfferIds);
		orderActivity.setImeiInfo(imeiInfo);
		orderActivity.setMainOfferChildId(mainOfferChildId);
		
		inputParam = gson.toJson(orderActivity);

		final String orgId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_ORG);
		final String cityId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_CITY);
		final String countyId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_COUNTY);
		// The product id is read on the main thread before the worker starts. This call assumes a
		// cart row still exists.
		final String goodsId = DBUtil.findShopCar(context).getProductId();
		
		// Back and outside touches are disabled, so the dialog stays until the handler dismisses
		// it.
		progressDialog = ProgressDialog.show(context, null,getResources().getText(R.string.alert_submit_order_waiting), true,true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		new Thread() {
			@Override
			public void run() {
				// Mapping: null→1, ""→2, "0"→3, "1"→4, "2"→5, a prefix of "3@"→6, "4"→7. Any other
				// text→0, which the handler treats as success and shows as the order result. Exact
				// matches run before the prefix test.
				result = WebServiceUtil.ttsOrderActivity(context, inputParam, bossId, orgId, cityId, countyId, goodsId);
				if (result == null) {
					handler.sendEmptyMessage(1);
				} else if ("".equals(result)) {
					handler.sendEmptyMessage(2);
				} else if ("0".equals(result)) {
					handler.sendEmptyMessage(3);
				} else if ("1".equals(result)) {
					handler.sendEmptyMessage(4);
				} else if ("2".equals(result)) {
					handler.sendEmptyMessage(5);
				} else if (result.startsWith("3@")) {
					handler.sendEmptyMessage(6);
				} else if ("4".equals(result)) {
					handler.sendEmptyMessage(7);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}
	
	/**
	 * Collects the customer phone and IMEI, validates them locally, and sends them to the check
	 * service. Handler case 8 then stores the result and opens the confirm dialog.
	 */
	public void initImeiCheck() {
		imeiCheckDialog = new Dialog(context);
		imeiCheckDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		imeiCheckDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		imeiCheckDialog.show();
		Window window = imeiCheckDialog.getWindow();
		window.setContentView(R.layout.imei_check);
		
		TextView discountInfoTextView = (TextView) window.findViewById(R.id.discount_info);
		// The label is fixed because this dialog opens only when no type 5 row exists.
		discountInfoTextView.setText("裸机活动");
		
		final EditText custPhoneEdt = (EditText)window.findViewById(R.id.cust_phone);
		custPhone = Lx100Util.getStringValueFromPref(context, Lx100Constants.CUST_PHONE);
		custPhoneEdt.setText(custPhone);
		
		final EditText imeiEdt = (EditText)window.findViewById(R.id.imei);
		
		Button verifyBtn = (Button)window.findViewById(R.id.btn_verify);
		verifyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				custPhone = custPhoneEdt.getText().toString();
				// 检查输入的客户手机号和imei串码是否正确
				String phoneReg = "^1\\d{10}$";
				if (custPhone == null || "".equals(custPhone)) {
					custPhoneEdt.setError("请输入客户手机号!");
					custPhoneEdt.requestFocus();
				} else {
					if (!custPhone.matches(phoneReg)) {
						custPhoneEdt.setError("请输入正确的客户手机号!");
						custPhoneEdt.requestFocus();
					} else {
						imei = imeiEdt.getText().toString();
						// Only blankness is tested after trimming. The untrimmed text is what gets
						// sent.
						if (imei == null || "".equals(imei.trim())) {
							imeiEdt.setError("请输入imei串码!");
							imeiEdt.requestFocus();
						} else {
							// Cart and login values are read on the main thread and captured as
							// finals for the worker.
							final ShopCar shopCar = DBUtil.findShopCar(context);
							
							final String staffId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT);// 工号
							final String cityId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_CITY);// 地市
							final String countyId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_COUNTY);// 区县
							final String orgId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_ORG);// 组织
							progressDialog = ProgressDialog.show(context, null,getResources().getText(R.string.alert_load_waiting), true, true);
							progressDialog.setCanceledOnTouchOutside(false);
							progressDialog.setCancelable(false);
							//启动线程发送校验的imei串码
							new Thread() {
								@Override
								public void run() {
									// This local result shadows the field, so the submit result is
									// untouched. Mapping: null→1, ""→9, "0"→3, "1"→10, a prefix of
									// "2@" or "3@"→12. Anything else is parsed as CheckImeiResult
									// JSON, and return code "0"→8 while any other code→11.
									String result = WebServiceUtil.imeiCheck(context, custPhone, imei, Lx100Constants.BARE_TERMINAL_TYPE, shopCar.getProductId(), staffId, cityId, countyId, orgId);
									if (result == null) {
										handler.sendEmptyMessage(1);
									} else if ("".equals(result)) {
										handler.sendEmptyMessage(9);
									} else if ("0".equals(result)) {
										handler.sendEmptyMessage(3);
									} else if ("1".equals(result)) {
										handler.sendEmptyMessage(10);
									} else if (result.startsWith("2@")) {
										// split("@", -1)[1] keeps only the text between the first and
										// second '@'. For "2@abc" the toast shows "abc".
										Message message = handler.obtainMessage(12,result.split("@", -1)[1]);
		                                handler.sendMessage(message);
									} else if (result.startsWith("3@")) {
										Message message = handler.obtainMessage(12,result.split("@", -1)[1]);
		                                handler.sendMessage(message);
									} else {
										Gson gson = new Gson();
										// Both fields are assigned before the message is sent, so
										// handler cases 8 and 11 find them set.
										checkImeiResult = gson.fromJson(result, CheckImeiResult.class);
										checkImei = checkImeiResult.getCheckImei();
										if ("0".equals(checkImei.getReturnCode())) {
											handler.sendEmptyMessage(8);
										} else {
											handler.sendEmptyMessage(11);
										}
									}								
								}
							}.start();
						}
					}
				}
			}
		});
		
		Button cancelBtn = (Button)window.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imeiCheckDialog.dismiss();
			}
		});
	}
	
	// handler，用来处理订单提交和imei串码校验的结果
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every outcome first closes the waiting dialog, whichever flow opened it.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
				// Success resets the customer preferences and front-business flag, and clears all
				// cart tables plus the stored IMEI. It then shows the full response text in a
				// dialog.
				case 0:
				    //清空登录信息
					Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_NAME, "");
					Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_PHONE, "");
					Lx100Util.saveStringValueToPref(context, Lx100Constants.SERVER_PWD, "");
					Lx100Util.saveStringValueToPref(context, Lx100Constants.CUSTOMER_INFO, "");
					Lx100Util.saveBooleanValueToPref(context, Lx100Constants.IS_CUST_LOGIN, false);
					//删除购物车中的所有业务、清空cust_name,cust_phone等信息
					Lx100Util.saveBooleanValueToPref(context, Lx100Constants.CUST_ORDER_CHECK, false);
					DBUtil.deleteShopCar(context);
					DBUtil.deleteShopCarAttr(context);
					DBUtil.deleteSelectItem(context);
					DBUtil.deleteTTSImeiInfo(context);
					
					// Message 0 comes only from submitOrder, which is reached only from the
					// confirm dialog's button, so this dialog has been created.
					confirmOrderDialog.dismiss();
					listView.setAdapter(null);
					Lx100Util.showDialog(context, R.string.text_order_result, result);
					carNotDataLinearLayout.setVisibility(View.VISIBLE);
					carDataLinearLayout.setVisibility(View.GONE);
					break;
				case 1:
					Lx100Util.showToast(context, R.string.alert_net_err);
					break;
				case 2:
					Lx100Util.showToast(context, R.string.alert_submit_order_error);
					break;
				case 3:
					Lx100Util.showToast(context, R.string.alert_server_error);
					break;
				case 4:
					Lx100Util.showToast(context, R.string.alert_boss_id_not_exist);
					break;
				case 5:
					Lx100Util.showToast(context, R.string.alert_boss_org_not_exist);
					break;
				// For a response like "3@text", only "text" is shown. The flag and button then
				// open the front-business path.
				case 6:
					confirmOrderDialog.dismiss();
					Lx100Util.showDialog(context, R.string.error_hint,result.split("@", -1)[1]);
					//如果客户有前向业务包，则返回订购结果后，设置前向业务包按钮显示
					Lx100Util.saveBooleanValueToPref(context, Lx100Constants.CUST_ORDER_CHECK, true);
					frontBusiOrderBtn.setVisibility(Button.VISIBLE);
					break;
				case 7:
					Lx100Util.showToast(context, R.string.alert_order_activity_error);
					break;
				// The old IMEI row is removed before the new one is saved, so the confirm dialog
				// reads the IMEI just verified. It also saves the phone and the name returned by
				// the service.
				case 8:
					//删除tts_imei_info表数据，保证imei串码无误后才进行下步操作  
					DBUtil.deleteTTSImeiInfo(context);
					DBUtil.saveTTSImeiInfo(context, imei, checkImei);
					Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_PHONE, custPhone);
					Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_NAME, checkImeiResult.getCustName());
					imeiCheckDialog.dismiss();
					confirmOrder();
					break;
				case 9:
					Lx100Util.showToast(context, R.string.alert_imei_check_error);
					break;
				case 10:
					// The message names the first type 1 row. For IMEI "123" and row name "X", it
					// reads "123不是X的串码!".
					List<ShopCarAttr> shopCarAttrs = DBUtil.findShopCarAttrByAttrType(context,"1");
					String error = imei + "不是" + shopCarAttrs.get(0).getAttrName() + "的串码!";
					Lx100Util.showLongToast(context,error);
					break;
				case 11:
					String showContent;
					// The service description is preferred. X_RESULTINFO is used when the
					// description is null or empty.
					if(checkImei.getReturnDesc() == null || "".equals(checkImei.getReturnDesc())){
						showContent = checkImei.getX_RESULTINFO();
					}else{
						showContent = checkImei.getReturnDesc();
					}
					Lx100Util.showLongToast(context,showContent);
					break;
				case 12:
					// The object is the text after the first '@', extracted by the worker.
					String errorMsg = (String)msg.obj;
					Lx100Util.showLongToast(context,errorMsg);
					break;
			}
		}
	};
	
	/**
	 * Caches a row's child views on the row through setTag, so recycled rows skip repeated
	 * findViewById calls.
	 */
	public final class CarAttrHolder {  
		private TextView text1;  
		private TextView text2;  
		private TextView text3;  
        private ImageView imageView;  
        private Button deleteBtn;
    }
	
	/**
	 * Binds stored cart attributes to rows with name, description, price, a type icon and a delete
	 * button.
	 */
	public class CarDataListViewAdapter extends BaseAdapter {
		
    	private LayoutInflater inflater;    
        private List<ShopCarAttr> list;
        
        public CarDataListViewAdapter(Context context, List<ShopCarAttr> list) {
            this.inflater=LayoutInflater.from(context);    
            this.list=list;    
        }
        
        @Override    
        public int getCount() {
            // A null list yields zero rows, so an empty cart never calls getView.
            return list == null ? 0 : list.size();    
        }  
      
        @Override    
        public Object getItem(int position) {    
            return list == null ? null : list.get(position);    
        }  
      
        @Override    
        public long getItemId(int position) {    
            // The position doubles as the id, because the rows have no stable key here.
            return position;    
        }  
              
        @Override    
        public View getView(int position, View convertView, ViewGroup viewGroup) {  
        	CarAttrHolder holder;
            // A row is inflated only when no recycled view is offered. Otherwise its holder is
            // taken from the tag.
            if(convertView==null){ 
            	holder = new CarAttrHolder();
                convertView = inflater.inflate(R.layout.shop_car_attr_listitem, null);
                holder.text1 = (TextView) convertView.findViewById(R.id.text1);  
                holder.text2 = (TextView) convertView.findViewById(R.id.text2);
                holder.text3 = (TextView) convertView.findViewById(R.id.text3);
                holder.imageView = (ImageView) convertView.findViewById(R.id.img);  
                holder.deleteBtn = (Button) convertView.findViewById(R.id.delete_btn);
                convertView.setTag(holder);
            } else {
            	holder = (CarAttrHolder)convertView.getTag();
            }
            
            holder.text1.setText(list.get(position).getAttrName());
            holder.text2.setText(list.get(position).getAttrDesc());
            // The value is printed with ".00" appended, so a value of 1999 shows as "￥1999.00 元".
            holder.text3.setText(Html.fromHtml("<font color=\"#ff0000\">￥" + list.get(position).getAttrValue() + ".00 元</font>"));
            
            // Types 1 to 4 each have their own icon, and any other type, including 5, gets the
            // agreement icon.
            if(list.get(position).getAttrType().intValue() == 1){
                holder.imageView.setBackgroundResource(R.drawable.phone);
            }else if(list.get(position).getAttrType().intValue() == 2){
            	holder.imageView.setBackgroundResource(R.drawable.voice);
            }else if(list.get(position).getAttrType().intValue() == 3){
            	holder.imageView.setBackgroundResource(R.drawable.network);
            }else if(list.get(position).getAttrType().intValue() == 4){
            	holder.imageView.setBackgroundResource(R.drawable.busi);
            }else{
            	holder.imageView.setBackgroundResource(R.drawable.agreement);
            }
            
            // A fresh listener is set on every bind, because a recycled row may now show a
            // different item.
            holder.deleteBtn.setOnClickListener(new DeleteBtnOnClickListener(list.get(position)));
            
            return convertView;  
        }
    }
	

	/**
	 * Removes one cart attribute from the database and refreshes the list. For type 1 rows it only
	 * switches the main tab.
	 */
	public class DeleteBtnOnClickListener implements View.OnClickListener {  
        private ShopCarAttr shopCarAttr;  
          
        public DeleteBtnOnClickListener(ShopCarAttr shopCarAttr) {  
            this.shopCarAttr = shopCarAttr;  
        }  
  
        @Override  
        public void onClick(View v) {
        	//如果删除的是终端，则跳转到挑选机型页面 
        	if (shopCarAttr.getAttrType().intValue() == 1) {
        		mainActivity.setRadioCheckStatus(R.id.radio_select_phone);
        	} else {
        		// Removing the type 5 row turns off the front-business flag. INVISIBLE hides the
        		// button but keeps its space.
        		if (shopCarAttr.getAttrType().intValue() == 5) {
        			Lx100Util.saveBooleanValueToPref(context, Lx100Constants.CUST_ORDER_CHECK, false);
        			frontBusiOrderBtn.setVisibility(Button.INVISIBLE);
        		}
                // The row is deleted by id and type, and the selected item with the same id is
                // removed.
                DBUtil.deleteShopCarAttrByIdAndAttrType(context, shopCarAttr.getAttrId(), shopCarAttr.getAttrType());
                DBUtil.deleteSelectItemByProductId(context, shopCarAttr.getAttrId());
                
                //重新查询购物车中的数据  
				shopCarAttrList = DBUtil.findCarAttr(context);
	        	listView.setAdapter(null);
	        	adapter = new CarDataListViewAdapter(context, shopCarAttrList);
	        	listView.setAdapter(adapter);
        	}
        }
    }
}
