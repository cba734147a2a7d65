/*
 * Shows a logged-in customer's name, brand, plan, balance, one of the last three months' bills,
 * and either free resources or SP orders. On view creation it reads the customer record stored as
 * JSON in preferences and fills the header, the first month's bill and the free-resource list from
 * it. Months two and three and the order list are fetched on a background thread only when first
 * selected, cached in fields, and drawn by the handler according to its message code. The
 * selectRadioMonth field is shared by the month listener, the worker thread and the handler to
 * decide which bill field is written and shown. Change-user wipes the stored customer data and
 * cart tables, then swaps in the login fragment.
 */
package com.lx100.tts.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lx100.tts.adapter.BillFeeAdapter;
import com.lx100.tts.adapter.FreeResourceAdapter;
import com.lx100.tts.adapter.OrderBusiAdapter;
import com.lx100.tts.db.DBUtil;
import com.lx100.tts.pojo.CustomerInfo;
import com.lx100.tts.pojo.ResultAccountBalance;
import com.lx100.tts.pojo.ResultFreeResource;
import com.lx100.tts.pojo.ReturnGetUserBillRec;
import com.lx100.tts.pojo.ReturnGetUserMainOffer;
import com.lx100.tts.pojo.SPOrderInfo;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户信息
 */
public class CustomerInfoFragment extends Fragment {

	/** 上下文对像*/
	private Context context;
	/** 客户基本信息对像*/
	private CustomerInfo customerInfo;
	/** 客户手机号码*/
	private String custPhone;
	/** 服务密码, set by the customer login and kept in memory only*/
	static String serverPwd;
	/** 客户品牌图片*/
	private ImageView brandImg;
	/** 切换用户按钮*/
	private Button changeUserBtn;
	/** 客户姓名+手机号码显示文本控件*/
	private TextView custPhoneTextView;
	/** 客户品牌名称显示文本控件*/
	private TextView brandNameTextView;
	/** 客户帐户余额显示文本控件*/
	private TextView accountBalanceTextView;
	/** 客户所选月份费用显示文本控件*/
	private TextView totalFeeTextView;
	/** 第一月单选按钮*/
	private RadioButton firstMonthBtn;
	/** 第二月单选按钮*/
	private RadioButton secondMonthBtn;
	/** 第三月单选按钮*/
	private RadioButton thirdMonthBtn;
	/** 查询月份选择框*/
	private RadioGroup queryMonthRadioGroup;
	/** 资源显示选择框*/
	private RadioGroup resourceRadioGroup;
	/** 资源按钮*/
	private RadioButton freeResourceBtn;
	/** 订单按钮*/
	private RadioButton spOrderBtn;
	/** 费用列表显示框*/
	private ListView feeListView;
	/** 资源或订单信息显示框*/
	private ListView resourceListView;
	/** 资源或订单信息无数据提示*/
	private TextView emptyView;
	/** 第一月份账单对像*/
	private ReturnGetUserBillRec firstBillRec;
	/** 第二月份账单对像*/
	private ReturnGetUserBillRec secondBillRec;
	/** 第三月份账单对像*/
	private ReturnGetUserBillRec thirdBillRec;
	/** 查询的月份*/
	private String queryMonth;
	/** 选中的月份按钮*/
	private String selectRadioMonth = "first";
	/** 资源类*/
	private ResultFreeResource freeResource;
	/**订单信息列表*/
	private List<SPOrderInfo> orderInfoList;
	/** 消息提示框*/
	private ProgressDialog progressDialog;
	/** 费用适配器*/
	private BillFeeAdapter billFeeAdapter;
	/** 资源适配器*/
	private FreeResourceAdapter freeResourceAdapter;
	/** 订单适配器*/
	private OrderBusiAdapter orderBusiAdapter;
	/** 界面处理类对像*/
	private MainActivity mainActivity; 
	/** UI事务管理类对像*/
	private FragmentTransaction transaction;
	
	/**
	 * 设置界面处理类对像
	 */
	public void setMainActivity(MainActivity mainActivity) {
		// Must be called before the change-user button is tapped, because that click handler calls
		// getSupportFragmentManager on this reference.
		this.mainActivity = mainActivity;
	}
	
	/**
	 * 创建view对像
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {                                                                                                                                                                                                                                                                                                                 
	    // attachToRoot is false because the fragment manager attaches the returned view to the
	    // container itself.
	    return inflater.inflate(R.layout.customer_info_fragment, container, false);
	}
	
	/**
	 * 当view创建后执行的方法
	 * @param view
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Context is taken from the inflated view, so it exists only from here on; every adapter,
		// dialog and web call below uses it.
		context = view.getContext();
	    String customerInfoResult = Lx100Util.getStringValueFromPref(context, Lx100Constants.CUSTOMER_INFO);
	    Gson gson = new Gson();
	    // The code below dereferences customerInfo and its nested main offer, balance, bill and
	    // free-resource objects without checks, so the stored JSON must contain all of them.
	    customerInfo = gson.fromJson(customerInfoResult, CustomerInfo.class);
	    custPhone = Lx100Util.getStringValueFromPref(context, Lx100Constants.CUST_PHONE);
	    // The name is copied into its own preference key, which the change-user click later
	    // overwrites with an empty string.
	    Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_NAME, customerInfo.getCustName());
	    //绑定控件
		brandImg = (ImageView)view.findViewById(R.id.brand_img);
		changeUserBtn = (Button)view.findViewById(R.id.change_user_btn);
		custPhoneTextView = (TextView)view.findViewById(R.id.cust_phone);
		brandNameTextView = (TextView)view.findViewById(R.id.brand_name);
		accountBalanceTextView = (TextView)view.findViewById(R.id.account_balance);
		totalFeeTextView = (TextView)view.findViewById(R.id.text_total_fee);
		queryMonthRadioGroup = (RadioGroup)view.findViewById(R.id.month_radio_group);
		firstMonthBtn = (RadioButton)view.findViewById(R.id.first_month);
		secondMonthBtn =(RadioButton)view.findViewById(R.id.second_month);
		thirdMonthBtn = (RadioButton)view.findViewById(R.id.third_month);
		resourceRadioGroup = (RadioGroup)view.findViewById(R.id.resource_radio_group);
		freeResourceBtn = (RadioButton)view.findViewById(R.id.free_resource);
		spOrderBtn = (RadioButton)view.findViewById(R.id.sp_order);
		feeListView = (ListView)view.findViewById(R.id.fee_list_view);
		resourceListView = (ListView)view.findViewById(R.id.list_view);
		emptyView = (TextView)view.findViewById(R.id.null_value);
		//显示默认品牌及融合号码
		ReturnGetUserMainOffer mainOffer = customerInfo.getMainOffer();
		// Brand names are matched exactly; any name other than the first two, including a
		// differently spelled one, gets the third icon.
		if(mainOffer.getBrandName().equals("全球通")){
			brandImg.setBackgroundResource(R.drawable.more_ico_gotone);
		}else if(mainOffer.getBrandName().equals("神州行")){
			brandImg.setBackgroundResource(R.drawable.more_ico_easy_own);
		}else{
			brandImg.setBackgroundResource(R.drawable.more_ico_m_zone);
		}
		// The customer name is wrapped in a green font tag and rendered through Html.fromHtml,
		// followed by a space and the phone number in default styling.
		custPhoneTextView.setText(Html.fromHtml("<font color=\"green\">"+customerInfo.getCustName()+"</font> "+custPhone));
		brandNameTextView.setText(mainOffer.getOfferName());
		ResultAccountBalance  accountBalance = customerInfo.getAccountBalance();
		accountBalanceTextView.setText(Lx100Util.getFormatNumber(accountBalance.getCommonFee()));
		// The stored record holds a single bill, used as the first month's bill, so selecting the
		// first month never triggers a network query.
		firstBillRec = customerInfo.getBillRec();
		totalFeeTextView.setText(Lx100Util.getFormatNumber(firstBillRec.getTotalFee()));
		// The labels use the same offsets of -1, -2 and -3 that the listener later passes with the
		// yyyyMM pattern, so each label matches the month it queries.
		firstMonthBtn.setText(Lx100Util.stdMonthByDiff("yyyy年MM月", -1));
		secondMonthBtn.setText(Lx100Util.stdMonthByDiff("yyyy年MM月", -2));
		thirdMonthBtn.setText(Lx100Util.stdMonthByDiff("yyyy年MM月", -3));
		//账单列表选择
        queryMonthRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		    
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 // Each case first records queryMonth and selectRadioMonth; this must happen
				 // before queryBillFee, because the worker thread and the handler read
				 // selectRadioMonth to choose the bill field.
				 switch(checkedId){
				       case R.id.first_month://第一个月选择
				    	   queryMonth = Lx100Util.stdMonthByDiff("yyyyMM", -1);
				    	   firstMonthBtn.setTextColor(Color.BLUE);
				    	   secondMonthBtn.setTextColor(Color.BLACK);
				    	   thirdMonthBtn.setTextColor(Color.BLACK);
				    	   selectRadioMonth = "first";
				    	   totalFeeTextView.setText(Lx100Util.getFormatNumber(firstBillRec.getTotalFee())); 
				           // The old adapter is detached and a new one is built from a freshly
				           // generated row list for the cached record.
				           feeListView.setAdapter(null);
				           List<Map<String, String>> fee_list = init_billRec(firstBillRec);
				    	   billFeeAdapter = new BillFeeAdapter(context, fee_list);
					       feeListView.setAdapter(billFeeAdapter);
				           break;
				       case R.id.second_month:
				    	   queryMonth = Lx100Util.stdMonthByDiff("yyyyMM", -2);
				    	   firstMonthBtn.setTextColor(Color.BLACK);
				    	   secondMonthBtn.setTextColor(Color.BLUE);
				    	   thirdMonthBtn.setTextColor(Color.BLACK);
				    	   selectRadioMonth = "second";
				    	   // Null means the month has not been fetched, or its last fetch returned
				    	   // null, so selecting it again retries; a cached record is shown with no
				    	   // network call.
				    	   if(secondBillRec==null){
				    		   // The password comes from the static serverPwd field, not from
				    		   // preferences.
				    		   queryBillFee(custPhone, serverPwd, queryMonth);
				    	   }else{
				    		   totalFeeTextView.setText(Lx100Util.getFormatNumber(secondBillRec.getTotalFee())); 
				               feeListView.setAdapter(null);
				               List<Map<String, String>> second_fee_list = init_billRec(secondBillRec);
				    	       billFeeAdapter = new BillFeeAdapter(context, second_fee_list);
					           feeListView.setAdapter(billFeeAdapter);
				    	   }
				    	   break;
				       case R.id.third_month:
				    	   queryMonth = Lx100Util.stdMonthByDiff("yyyyMM", -3);
				    	   firstMonthBtn.setTextColor(Color.BLACK);
				    	   secondMonthBtn.setTextColor(Color.BLACK);
				    	   thirdMonthBtn.setTextColor(Color.BLUE);
				    	   selectRadioMonth = "third";
				    	   if(thirdBillRec==null){
				    		   queryBillFee(custPhone, serverPwd, queryMonth);
				    	   }else{
				    		   totalFeeTextView.setText(Lx100Util.getFormatNumber(thirdBillRec.getTotalFee())); 
				               feeListView.setAdapter(null);
				               List<Map<String, String>> third_fee_list = init_billRec(thirdBillRec);
				    	       billFeeAdapter = new BillFeeAdapter(context, third_fee_list);
					           feeListView.setAdapter(billFeeAdapter);
				    	   }
				    	   break;
				 }
			}
		});
        //资源或订单类选择
        resourceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.free_resource:
					freeResourceBtn.setTextColor(Color.BLUE);
					spOrderBtn.setTextColor(Color.BLACK);
					resourceListView.setAdapter(null);
					// Free resources always come from the stored customer record; freeResource is
					// assigned later in onViewCreated, before the user can reach this listener.
					freeResourceAdapter = new FreeResourceAdapter(context,freeResource.getLLInfo());
					resourceListView.setAdapter(freeResourceAdapter);
					break;
				case R.id.sp_order:
					freeResourceBtn.setTextColor(Color.BLACK);
					spOrderBtn.setTextColor(Color.BLUE);
					// A failed fetch leaves orderInfoList null, so the next selection of the order
					// tab queries again.
					if(orderInfoList==null){
						querySpOrder(custPhone);
					}else{
						resourceListView.setAdapter(null);
						orderBusiAdapter = new OrderBusiAdapter(context,orderInfoList);
						resourceListView.setAdapter(orderBusiAdapter);
					}
					break;
				default:
					break;
				}
				
			}
		});
        //如果第一次初始化fragment填充数据
        List<Map<String, String>> fee_list = init_billRec(firstBillRec);
		billFeeAdapter = new BillFeeAdapter(context, fee_list);
        feeListView.setAdapter(billFeeAdapter);
        
        // The list shows emptyView whenever its adapter has no rows, for example an empty
        // free-resource or order list.
        resourceListView.setEmptyView(emptyView);
        freeResource = customerInfo.getFreeResource();
        freeResourceAdapter = new FreeResourceAdapter(context,freeResource.getLLInfo());
        resourceListView.setAdapter(freeResourceAdapter);
       //切换用户
        changeUserBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears every stored customer key and resets both login and order-check flags, so
				// later screens see no logged-in customer.
				Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_NAME, "");
				Lx100Util.saveStringValueToPref(context, Lx100Constants.CUST_PHONE, "");
				Lx100Util.saveStringValueToPref(context, Lx100Constants.SERVER_PWD, "");
				Lx100Util.saveStringValueToPref(context, Lx100Constants.CUSTOMER_INFO, "");
				Lx100Util.saveBooleanValueToPref(context,Lx100Constants.IS_CUST_LOGIN,false);
				Lx100Util.saveBooleanValueToPref(context, Lx100Constants.CUST_ORDER_CHECK, false);
				// Cart, cart attribute and selected-item tables are emptied so nothing chosen for
				// this customer carries over to the next one.
				DBUtil.deleteShopCar(context); //清空购物车
				DBUtil.deleteShopCarAttr(context);//清空购物车属性
				DBUtil.deleteSelectItem(context);//清空选中项
				// Adding the replacement to the back stack means Back reverses it and brings this
				// fragment back.
				transaction = mainActivity.getSupportFragmentManager().beginTransaction();
			    CustomerLoginFragment customerLoginFragment = new CustomerLoginFragment();
			    customerLoginFragment.setMainActivity(mainActivity);
	        	transaction.replace(R.id.fragment_container, customerLoginFragment);
	        	transaction.addToBackStack("fragment");
	        	transaction.commit();
			}
		});
	}
	
	/**
	 * view对像销毁时执行的方法
	 */
	@Override
    public void onDestroyView() {
		// Dismisses a dialog left open by a query still running when the view goes away; the
		// handler also dismisses it when a result arrives.
		if(progressDialog!=null){progressDialog.dismiss();} 
		super.onDestroyView();
	}
	    
	/**
	 * 初始化账单信息显示
	 * @param billRec
	 * @return
	 */
	private List<Map<String, String>> init_billRec(ReturnGetUserBillRec billRec) {
		 // Builds eight rows in fixed display order, each a map with a "title" label and a "data"
		 // amount formatted by Lx100Util.getFormatNumber.
		 List<Map<String, String>> listItems = new ArrayList<Map<String, String>>();  
		 Map<String, String> listItem = new HashMap<String, String>();  
		 listItem.put("title", "固定费用");
		 listItem.put("data", Lx100Util.getFormatNumber(billRec.getOfferFee()));
		 listItems.add(listItem); 
		 
		 listItem = new HashMap<String, String>(); 
		 listItem.put("title", "语音通信费");  
		 listItem.put("data", Lx100Util.getFormatNumber(billRec.getOuterVoiceFee())); 
	     listItems.add(listItem); 
	     
	     listItem = new HashMap<String, String>(); 
		 listItem.put("title", "上网费");  
		 listItem.put("data", Lx100Util.getFormatNumber(billRec.getOuterNetFee())); 
	     listItems.add(listItem);
	     
	     listItem = new HashMap<String, String>(); 
		 listItem.put("title", "短彩信");  
		 listItem.put("data", Lx100Util.getFormatNumber(billRec.getOuterSmsFee())); 
	     listItems.add(listItem);
	     
	     listItem = new HashMap<String, String>(); 
		 listItem.put("title", "增值业务费");  
		 listItem.put("data", Lx100Util.getFormatNumber(billRec.getOfferVasFee())); 
	     listItems.add(listItem);
	     
	     listItem = new HashMap<String, String>(); 
		 listItem.put("title", "代收费");  
		 listItem.put("data", Lx100Util.getFormatNumber(billRec.getDaishouFee())); 
	     listItems.add(listItem); 
	     
	     listItem = new HashMap<String, String>(); 
		 listItem.put("title", "其他费用");  
		 listItem.put("data", Lx100Util.getFormatNumber(billRec.getOtherFee())); 
	     listItems.add(listItem);
	     
	     listItem = new HashMap<String, String>(); 
		 listItem.put("title", "优惠及减免");  
		 listItem.put("data", Lx100Util.getFormatNumber(billRec.getRebackFee())); 
	     listItems.add(listItem);
	     return listItems;
	}
	
	/**
	 * 查询客户账单
	 * @param custPhone
	 * @param serverPwd
	 * @param queryMonth
	 */
	public void queryBillFee(final String custPhone,final String serverPwd,final String queryMonth) {
		// The dialog is made non-cancelable both by touch and by Back, so it stays up until the
		// handler or onDestroyView dismisses it.
		progressDialog = ProgressDialog.show(context, null, this.getResources().getText(R.string.alert_load_waiting), true,true);
		progressDialog.setCanceledOnTouchOutside(false);// 设置点空白出不可消失Dialog
		progressDialog.setCancelable(false);// 设置进度条是否可以按退回键取消
		// The web call runs off the main thread; results come back only as empty messages, and the
		// handler reads the fields the thread wrote.
		new Thread() {
			@Override
		    public void run() {
				// The target field is chosen by selectRadioMonth at run time, not by the
				// queryMonth argument; a null result sends code 1 and any other result sends code
				// 0.
				if(selectRadioMonth.equals("first")){
					firstBillRec = WebServiceUtil.queryMonthFee(context, custPhone, serverPwd, queryMonth);
					if(firstBillRec==null){
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(0);
					}
				}else if(selectRadioMonth.equals("second")){
					// The result is stored even when it is null, so a failed second-month query
					// leaves secondBillRec null and the next selection retries.
					secondBillRec = WebServiceUtil.queryMonthFee(context, custPhone, serverPwd, queryMonth);
					if(secondBillRec==null){
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(0);
					}
				}else{
					thirdBillRec = WebServiceUtil.queryMonthFee(context, custPhone, serverPwd, queryMonth);
					if(thirdBillRec==null){
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(0);
					}
				}
			}
		}.start();
	}
			
	/**
	 * 查询sp类订单操作
	 * @param custPhone
	 */
	public void querySpOrder(final String custPhone){
		// Same non-cancelable loading dialog as the bill query, shown before the worker thread
		// starts.
		progressDialog = ProgressDialog.show(context, null, this.getResources().getText(R.string.alert_load_waiting), true,true);
		progressDialog.setCanceledOnTouchOutside(false);// 设置点空白出不可消失Dialog
		progressDialog.setCancelable(false);// 设置进度条是否可以按退回键取消
		new Thread() {
			@Override
		    public void run() {
				// A null list sends the shared error code 1; a non-null list, even an empty one,
				// sends code 2 and is cached for later selections.
				orderInfoList = WebServiceUtil.queryUserSPOrder(context, custPhone);
				if(orderInfoList==null){
					handler.sendEmptyMessage(1);
				}else{
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
	
    /**
     * 处理UI界面操作
     */
	private Handler handler = new Handler() {
		// A Handler built with no arguments binds to the looper of the thread that creates the
		// fragment, so handleMessage runs there and may touch views; the dialog is dismissed for
		// every code.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {progressDialog.dismiss(); }
			switch (msg.what) {
			case 0:// 查询客户账单处理方法
				feeListView.setAdapter(null);
				List<Map<String, String>> fee_list;
				// Picks the cached record again by selectRadioMonth; the second and third branches
				// also refresh the total-fee text.
				if(selectRadioMonth.equals("first")){
					fee_list = init_billRec(firstBillRec);
				}else if(selectRadioMonth.equals("second")){
					totalFeeTextView.setText(Lx100Util.getFormatNumber(secondBillRec.getTotalFee())); 
					fee_list = init_billRec(secondBillRec);
			  	}else{
			  		totalFeeTextView.setText(Lx100Util.getFormatNumber(thirdBillRec.getTotalFee())); 
			  		fee_list = init_billRec(thirdBillRec);
			    }
				// The rebuilt adapter replaces the one detached at the top of this case.
				billFeeAdapter = new BillFeeAdapter(context, fee_list);
			    feeListView.setAdapter(billFeeAdapter);
			    break;
			// Code 1 covers both bill and order failures: only a toast is shown, and the lists
			// keep their previous content.
			case 1:
				Lx100Util.showToast(context, R.string.alert_net_err);
				break;
			case 2://查询订单处理方法
				// Shows the order list just cached by querySpOrder in place of the free-resource
				// adapter.
				resourceListView.setAdapter(null);
				orderBusiAdapter = new OrderBusiAdapter(context,orderInfoList);
				resourceListView.setAdapter(orderBusiAdapter);
				break;
			}
		}
	};
}
