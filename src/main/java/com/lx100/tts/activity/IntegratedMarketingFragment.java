/*
 * Loads the marketing offers for the phone number passed in the "custPhone" argument and lists
 * them. Tapping an offer opens a dialog where the operator records the customer's response and
 * submits it as a main-plan or add-on order. Worker threads store service responses in
 * awordShellQueryEcResult or result and post an outcome code to one shared handler, which updates
 * the views. Query outcomes use codes 0 to 4 and order outcomes use 1, 3, 5, 6 and 7. The index
 * field links a tapped row to the handler's order-success branch, which removes that row from the
 * list.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lx100.tts.adapter.AwordShellAdapter;
import com.lx100.tts.pojo.AwordShellQueryEcResult;
import com.lx100.tts.pojo.OrderOfferInfo;
import com.lx100.tts.pojo.ReturnOfferList;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegratedMarketingFragment extends Fragment {

	private Context context;

	private ProgressDialog progressDialog;

	private FragmentTransaction transaction;

	private ListView offerListView;
	private TextView custNameTextView;
	private TextView custPhoneTextView;
	private TextView stopStatusTextView;
	private TextView orderBusiTextView;

	private AwordShellQueryEcResult awordShellQueryEcResult;

	private AwordShellAdapter adapter;

	private MainActivity mainActivity;

	private Dialog orderAwordShellDialog;

	private String custPhone;

	private String result;

	/**
	 * Starts empty and is replaced by the service's list in case 0. The adapter is built on this
	 * same list object, so removing an item in case 6 shows up after notifyDataSetChanged.
	 */
	private List<ReturnOfferList> offerLists = new ArrayList<ReturnOfferList>();
	
	/**
	 * Holds the position of the last tapped row. Case 6 removes this position, so it must still
	 * point at the offer that was submitted.
	 */
	private int index = 0;

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.integrated_marketing_fragment,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		context = view.getContext();

		// Requires arguments carrying "custPhone"; a fragment created with no arguments fails
		// here.
		custPhone = getArguments().getString("custPhone");

		custNameTextView = (TextView) view.findViewById(R.id.cust_name);
		custPhoneTextView = (TextView) view.findViewById(R.id.cust_phone);

		stopStatusTextView = (TextView) view.findViewById(R.id.stop_status);
		orderBusiTextView = (TextView) view.findViewById(R.id.order_busi);
		offerListView = (ListView) view.findViewById(R.id.offer_list_view);

		offerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView,
									View view, int position, long id) {
								
								index=position;
								
								// Rows exist only after case 0 has set the adapter, so the query
								// result is non-null here. An isStop of 0 blocks every offer: the
								// tap only shows a toast and no dialog opens.
								if (awordShellQueryEcResult.getIsStop() == 0) {
									Toast.makeText(context,
											"该用户已经是帐务停机与呼出限制状态中",
											Toast.LENGTH_SHORT).show();
								} else {
									ReturnOfferList offerList = (ReturnOfferList) adapterView
											.getItemAtPosition(position);
									confirmOrder(offerList);
								}
							}
						});

		awordShellQueryEc();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				offerLists = awordShellQueryEcResult.getResoultAwordShell()
						.getReturnOfferList();

				custNameTextView.setText(Html.fromHtml("客户姓名：<font color=\"blue\">"
						+ awordShellQueryEcResult.getUserName() + "</font> "));
				custPhoneTextView.setText(Html.fromHtml("客户手机号："
						+ "<font color=\"blue\">" + custPhone + "</font> "));

				orderBusiTextView.setText("可推荐业务列表：");

				// The red stop banner is made visible only when isStop is 0.
				if (awordShellQueryEcResult.getIsStop() == 0) {
					stopStatusTextView
							.setText(Html
									.fromHtml("<font color=\"red\">该用户已经是帐务停机与呼出限制状态中</font>"));
					stopStatusTextView.setVisibility(View.VISIBLE);
				}
				adapter = new AwordShellAdapter(context, offerLists);
				offerListView.setAdapter(adapter);
				offerListView.setVisibility(View.VISIBLE);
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
				Lx100Util.showToast(context, R.string.alert_submit_error);
				break;
			// This is order success: the tapped row is dropped from the list, the list is
			// refreshed, and the order dialog is closed.
			case 6:
				offerLists.remove(index);
				adapter.notifyDataSetChanged();
				orderAwordShellDialog.dismiss();
				Lx100Util.showToast(context, R.string.alert_order_success);
				break;
			case 7:
				// The submit methods send code 7 only when the response starts with "1@", so index
				// 1 always exists. For example, "1@Offer refused" shows "Offer refused", and "1@"
				// shows an empty toast.
				Lx100Util.showToast(context, result.split("@", -1)[1]);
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
	 * Reads the staff, org, city and county ids that were saved at login, and sends them with the
	 * phone number to the offer query. Status 0 (exception), 1 (error) and 2 (empty) map to codes
	 * 2, 3 and 4. Any other status is treated as success (code 0).
	 */
	private void awordShellQueryEc() {

		final String staffId = Lx100Util.getStringValueFromPref(context,
				Lx100Constants.LOGIN_ACCOUNT);
		final String orgId = Lx100Util.getStringValueFromPref(context,
				Lx100Constants.LOGIN_ACCOUNT_ORG);
		final String cityId = Lx100Util.getStringValueFromPref(context,
				Lx100Constants.LOGIN_ACCOUNT_CITY);
		final String countyId = Lx100Util.getStringValueFromPref(context,
				Lx100Constants.LOGIN_ACCOUNT_COUNTY);

		progressDialog = ProgressDialog.show(context, null, getResources()
				.getText(R.string.alert_load_waiting), true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);

		new Thread() {
			public void run() {
				awordShellQueryEcResult = WebServiceUtil.ttsAwordShellQueryEc(
						context, custPhone, staffId, orgId, cityId, countyId);

				if (awordShellQueryEcResult == null) {
					handler.sendEmptyMessage(1);
				} else if (awordShellQueryEcResult.getStatus() == 0) { // 异常
					handler.sendEmptyMessage(2);
				} else if (awordShellQueryEcResult.getStatus() == 1) { // 错误
					handler.sendEmptyMessage(3);
				} else if (awordShellQueryEcResult.getStatus() == 2) { // 为空
					handler.sendEmptyMessage(4);
				} else {
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * Builds a fresh dialog on every tap and keeps it in orderAwordShellDialog, so the handler's
	 * success branch can close it. The dialog shows the offer's greeting text, the customer name
	 * from the query, and the phone number.
	 */
	public void confirmOrder(final ReturnOfferList offerList) {
		orderAwordShellDialog = new Dialog(context);
		orderAwordShellDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		orderAwordShellDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		orderAwordShellDialog.show();

		Window window = orderAwordShellDialog.getWindow();

		window.setContentView(R.layout.order_aword_shell);

		TextView busiNameTextView = (TextView) window
				.findViewById(R.id.busi_name);

		LinearLayout busiDescLayout = (LinearLayout) window
				.findViewById(R.id.busi_desc_layout);
		
		TextView busiDescTextView = (TextView) window
				.findViewById(R.id.busi_desc);
		busiDescLayout.setVisibility(LinearLayout.GONE);
		
		busiNameTextView.setText(offerList.getHELLO_WORD());

		final Spinner orderTypeSpinner = (Spinner) window
				.findViewById(R.id.order_type_spinner);

		TextView custNameTextView = (TextView) window
				.findViewById(R.id.cust_name);

		custNameTextView.setText(awordShellQueryEcResult.getUserName());

		TextView custPhoneTextView = (TextView) window
				.findViewById(R.id.cust_phone);
		
		custPhoneTextView.setText(custPhone);

		Button confirmOrderBtn = (Button) window
				.findViewById(R.id.btn_confirm_order);

		confirmOrderBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Converts the spinner text to an order type: "办理" → "1", "拒绝" → "3", and any
				// other choice → "2".
				final String orderType = orderTypeSpinner.getSelectedItem()
						.toString();
				OrderOfferInfo orderOfferInfo = new OrderOfferInfo();
				orderOfferInfo
						.setCityId(Lx100Util.getStringValueFromPref(context,
								Lx100Constants.LOGIN_ACCOUNT_CITY));
				orderOfferInfo.setCountyId(Lx100Util.getStringValueFromPref(
						context, Lx100Constants.LOGIN_ACCOUNT_COUNTY));
				orderOfferInfo.setStaffId(Lx100Util.getStringValueFromPref(
						context, Lx100Constants.LOGIN_ACCOUNT));
				orderOfferInfo.setOrgId(Lx100Util.getStringValueFromPref(
						context, Lx100Constants.LOGIN_ACCOUNT_ORG));
				orderOfferInfo.setCustPhone(custPhone);
				
				// Falls back to RES_ID when OFFER_ID is null or empty.
				if(offerList.getOFFER_ID()!=null&&!"".equals(offerList.getOFFER_ID()))
					orderOfferInfo.setOfferId(offerList.getOFFER_ID());
				else
					orderOfferInfo.setOfferId(offerList.getRES_ID());
				
				orderOfferInfo.setVasOfferIdA(offerList.getEXT_A());
				orderOfferInfo.setVasOfferIdB(offerList.getEXT_B());
				
				if ("办理".equals(orderType)) {
					orderOfferInfo.setOrderType("1");
				} else if ("拒绝".equals(orderType)) {
					orderOfferInfo.setOrderType("3");
				} else {
					orderOfferInfo.setOrderType("2");
				}

				// 1：主套餐：offer_plan
				// 2：附加包：offer_vas

				if ("1".equals(offerList.getOFFER_TYPE())
						|| "OFFER_PLAN".equals(offerList.getOFFER_TYPE())) {
					submitMainOrder(orderOfferInfo);
				} else if ("2".equals(offerList.getOFFER_TYPE())
						|| "OFFER_VAS".equals(offerList.getOFFER_TYPE())) {
					submitVasOrder(orderOfferInfo);
				}
			}
		});

		Button cancelBtn = (Button) window.findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				orderAwordShellDialog.dismiss();
			}
		});
	}

	/**
	 * Maps the service response to a handler code: null → 1 (network), "" → 5 (submit error), "0"
	 * → 3 (server error), a "1@" prefix → 7 (show the message after "@"). Any other string counts
	 * as success (6).
	 */
	public void submitVasOrder(final OrderOfferInfo orderOfferInfo) {
		progressDialog = ProgressDialog.show(context, null, getResources()
				.getText(R.string.alert_order_date_waitting), true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);

		new Thread() {
			public void run() {
				result = WebServiceUtil.ttsOrderVasOfferForIMRC(context,
						orderOfferInfo);
				if (result == null) {
					handler.sendEmptyMessage(1);
				} else if ("".equals(result)) {
					handler.sendEmptyMessage(5);
				} else if ("0".equals(result)) {
					handler.sendEmptyMessage(3);
				} else if (result.startsWith("1@")) {
					handler.sendEmptyMessage(7);
				} else {
					handler.sendEmptyMessage(6);
				}
			}
		}.start();
	}

	/**
	 * Uses the same response-to-code mapping as submitVasOrder; only the web-service call is
	 * different.
	 */
	public void submitMainOrder(final OrderOfferInfo orderOfferInfo) {
		progressDialog = ProgressDialog.show(context, null, getResources()
				.getText(R.string.alert_order_date_waitting), true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);

		new Thread() {
			public void run() {
				result = WebServiceUtil.ttsUpdateUserMainOfferForIMRC(context,
						orderOfferInfo);
				if (result == null) {
					handler.sendEmptyMessage(1);
				} else if ("".equals(result)) {
					handler.sendEmptyMessage(5);
				} else if ("0".equals(result)) {
					handler.sendEmptyMessage(3);
				} else if (result.startsWith("1@")) {
					handler.sendEmptyMessage(7);
				} else {
					handler.sendEmptyMessage(6);
				}
			}
		}.start();
	}
}
