/*
 * Lets the user pick voice, network or data-service packages and records the picks in the local
 * database as shop car attributes and select items. Each radio choice starts a background
 * web-service query. The worker thread stores the result in mainOfferInfo or vasOfferInfo and
 * posts a result code to the handler, which builds the offer list adapter or shows an error toast.
 * Tapping an offer replaces earlier picks of the same kind, and tapping an entry in the selected
 * list removes it; both then rebuild the selected list from the database. packageType, set by the
 * category radio, decides how an offer tap is stored, so it must match the list being shown.
 */
package com.lx100.tts.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.lx100.tts.adapter.MainOfferInfoAdapter;
import com.lx100.tts.adapter.SelectOfferInfoAdapter;
import com.lx100.tts.adapter.VasOfferInfoAdapter;
import com.lx100.tts.db.DBUtil;
import com.lx100.tts.pojo.MainOfferInfo;
import com.lx100.tts.pojo.ShopCar;
import com.lx100.tts.pojo.ShopCarAttr;
import com.lx100.tts.pojo.TTSMainOfferInfo;
import com.lx100.tts.pojo.TTSVasOfferInfo;
import com.lx100.tts.pojo.VasOfferInfo;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;

import java.util.List;

/**
 * The agreement button dereferences mainActivity, so setMainActivity must be called before that
 * button can be tapped.
 */
@SuppressLint("UseSparseArrays")
public class SelectPackageFragment extends Fragment {
	private Context context;
	private MainActivity mainActivity;
	private RadioGroup packageRadioGroup;
	private RadioGroup voiceChildRadioGroup;
	private RadioButton radioButtonVoice;
	private RadioButton radioButtonNetwork;
	private RadioButton radioButtonBusi;
	private LinearLayout linearLayoutSecond;
	private ListView packageListView;
	private ListView packageSelectedListview;
	private Button selectAgreementBtn;
	private LinearLayout noPackageLinearLayout;
	/**
	 * These defaults match the first load in onViewCreated, which queries the qqt brand with the
	 * voice tab active.
	 */
	private String packageType = "voice";
	private String packageChildType = "qqt";
	/**
	 * Only one dialog is kept. Each async call dismisses the previous one before showing a new
	 * one, and the handler dismisses it on any result code.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Written on a worker thread and read by the handler only after the matching message arrives.
	 */
	private MainOfferInfo mainOfferInfo;
	private VasOfferInfo vasOfferInfo;
	private SelectOfferInfoAdapter selectOfferInfoAdapter;
	private VasOfferInfoAdapter vasOfferInfoAdapter;
	private MainOfferInfoAdapter mainOfferInfoAdapter;

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the fragment. Codes 0 and 5 mean a main or VAS list is ready. Code 1 means the query
	 * returned null. Codes 2, 3 and 4 mean status 0, 1 and 2.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The dialog is dismissed before the switch, so error codes also clear it.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			switch (msg.what) {
			case 0:
				packageListView.setAdapter(null);
				mainOfferInfoAdapter = new MainOfferInfoAdapter(context,
						mainOfferInfo.getMainOfferInfoList());
				packageListView.setAdapter(mainOfferInfoAdapter);
				break;
			case 5:
				packageListView.setAdapter(null);
				vasOfferInfoAdapter = new VasOfferInfoAdapter(context,
						vasOfferInfo.getVasOfferInfoList());
				packageListView.setAdapter(vasOfferInfoAdapter);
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
			default:
				break;
			}
		}
	};

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.select_package_fragment,
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Until this runs, context is null, so no DB or web helper here may be called before the
		// view exists.
		this.context = view.getContext();
		packageRadioGroup = (RadioGroup) view
				.findViewById(R.id.package_radio_group);
		radioButtonVoice = (RadioButton) view
				.findViewById(R.id.radio_btn_voice);
		radioButtonNetwork = (RadioButton) view
				.findViewById(R.id.radio_btn_network);
		radioButtonBusi = (RadioButton) view.findViewById(R.id.radio_btn_busi);
		linearLayoutSecond = (LinearLayout) view
				.findViewById(R.id.lineearLayout_second);
		voiceChildRadioGroup = (RadioGroup) view
				.findViewById(R.id.voice_radio_group);
		packageListView = (ListView) view.findViewById(R.id.package_listview);
		packageSelectedListview = (ListView) view
				.findViewById(R.id.package_selected_listview);
		selectAgreementBtn = (Button) view.findViewById(R.id.select_agreement);
		noPackageLinearLayout = (LinearLayout) view
				.findViewById(R.id.no_package_linearLayout);

		packageRadioGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio_btn_voice:
							packageType = "voice";
							radioButtonVoice.setTextColor(Color.BLUE);
							radioButtonNetwork.setTextColor(Color.BLACK);
							radioButtonBusi.setTextColor(Color.BLACK);
							linearLayoutSecond.setVisibility(View.VISIBLE);
							// Going back to the voice tab reloads the last chosen sub-type. Any
							// value other than qqt or szx, which means dgdd, falls through to the
							// last brand ID.
							if ("qqt".equals(packageChildType)) {
								asyncMainOfferInfo("261000000001");
							} else if ("szx".equals(packageChildType)) {
								asyncMainOfferInfo("261000000004");
							} else {
								asyncMainOfferInfo("261000000005");
							}
							break;
						case R.id.radio_btn_network:
							packageType = "network";
							radioButtonVoice.setTextColor(Color.BLACK);
							radioButtonNetwork.setTextColor(Color.BLUE);
							radioButtonBusi.setTextColor(Color.BLACK);
							linearLayoutSecond.setVisibility(View.GONE);
							// The network tab queries busi type "2" and the busi tab queries "3".
							// The voice sub-type row is hidden for both.
							asyncVasOfferInfo("2");
							break;
						case R.id.radio_btn_busi:
							packageType = "busi";
							radioButtonVoice.setTextColor(Color.BLACK);
							radioButtonNetwork.setTextColor(Color.BLACK);
							radioButtonBusi.setTextColor(Color.BLUE);
							linearLayoutSecond.setVisibility(View.GONE);
							asyncVasOfferInfo("3");
							break;
						default:
							break;
						}
					}
				});

		// Storing packageChildType lets a later return to the voice tab reload the same sub-type.
		voiceChildRadioGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio_btn_qqt:
							packageChildType = "qqt";
							asyncMainOfferInfo("261000000001");
							break;
						case R.id.radio_btn_dgdd:
							packageChildType = "dgdd";
							asyncMainOfferInfo("261000000005");
							break;
						case R.id.radio_btn_szx:
							packageChildType = "szx";
							asyncMainOfferInfo("261000000004");
							break;
						default:
							break;
						}
					}
				});

		packageListView.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Offers can be added only once a shop car row exists.
				if (!isSelectPhone()) {
					Lx100Util.showToast(context, R.string.text_phone_hint);
				} else {
					ShopCarAttr shopCarAttr = new ShopCarAttr();
					// Every attribute saved here belongs to shop car ID 1.
					shopCarAttr.setShopCarId(1);
					if ("voice".equals(packageType)) {
						// Only one voice offer is kept. All type 2 attributes and type 1 select
						// items are deleted before the new pick is saved.
						DBUtil.deleteShopCarAttrByAttrType(context, 2);
						TTSMainOfferInfo ttsVoiceOfferInfo = (TTSMainOfferInfo) adapterView
								.getItemAtPosition(position);
						DBUtil.deleteSelectItemByType(context, 1);
						DBUtil.saveSelectItem(context,
								ttsVoiceOfferInfo.getProductId(),
								ttsVoiceOfferInfo.getBrandId(), 1);
						mainOfferInfoAdapter.notifyDataSetChanged();
						shopCarAttr.setAttrId(ttsVoiceOfferInfo.getProductId());
						shopCarAttr.setAttrName("语音通话");
						shopCarAttr.setAttrDesc(ttsVoiceOfferInfo
								.getProductName());
						shopCarAttr.setAttrValue(ttsVoiceOfferInfo
								.getProductFee());
						shopCarAttr.setAttrBrandId(ttsVoiceOfferInfo
								.getBrandId());
						// A null parent ID is stored as an empty string.
						shopCarAttr
								.setAttrContent(ttsVoiceOfferInfo
										.getProductParentId() == null ? ""
										: ttsVoiceOfferInfo.getProductParentId());
						// Voice, network and data-service picks use attribute types 2, 3 and 4 and
						// select item types 1, 2 and 3.
						shopCarAttr.setAttrType(2);
					} else {
						TTSVasOfferInfo ttsVasOfferInfo = (TTSVasOfferInfo) adapterView
								.getItemAtPosition(position);
						// VAS picks are replaced per brand rather than per type. For example,
						// picking a network offer of brand B first deletes any earlier attribute
						// and select item with brand B.
						DBUtil.deleteShopCarAttrByBrandId(context,
								ttsVasOfferInfo.getBrandId());
						DBUtil.deleteSelectItemByBrandId(context,
								ttsVasOfferInfo.getBrandId());
						shopCarAttr.setAttrId(ttsVasOfferInfo.getProductId());
						shopCarAttr.setAttrDesc(ttsVasOfferInfo
								.getProductName());
						shopCarAttr.setAttrValue(ttsVasOfferInfo
								.getProductFee());
						shopCarAttr.setAttrBrandId(ttsVasOfferInfo
								.getBrandId());
						if ("network".equals(packageType)) {
							shopCarAttr.setAttrName("上网流量");
							shopCarAttr.setAttrType(3);
							DBUtil.saveSelectItem(context,
									ttsVasOfferInfo.getProductId(),
									ttsVasOfferInfo.getBrandId(), 2);
						} else {
							shopCarAttr.setAttrName("数据业务");
							shopCarAttr.setAttrType(4);
							DBUtil.saveSelectItem(context,
									ttsVasOfferInfo.getProductId(),
									ttsVasOfferInfo.getBrandId(), 3);
						}
						vasOfferInfoAdapter.notifyDataSetChanged();
					}

					// The save comes after the deletes, so the replaced pick does not survive. The
					// selected list is then rebuilt from the database.
					DBUtil.saveShopCarAttr(context, shopCarAttr);
					addSelectedListView();
				}
			}
		});

		packageSelectedListview
				.setOnItemClickListener(new OnItemClickListener() {

					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						ShopCarAttr shopCarAttr = (ShopCarAttr) adapterView
								.getItemAtPosition(position);
						String attrId = shopCarAttr.getAttrId();
						int attrType = shopCarAttr.getAttrType();
						// The select item is removed by product ID alone, and the attribute by
						// both ID and type.
						DBUtil.deleteSelectItemByProductId(context, attrId);
						if (attrType == 2) {
							// The null checks are needed because that category's adapter exists
							// only if its list has loaded in this view.
							if (mainOfferInfoAdapter != null) {
								mainOfferInfoAdapter.notifyDataSetChanged();
							}
						} else {
							if (vasOfferInfoAdapter != null) {
								vasOfferInfoAdapter.notifyDataSetChanged();
							}
						}
						DBUtil.deleteShopCarAttrByIdAndAttrType(context, attrId, attrType);

						addSelectedListView();
					}
				});

		selectAgreementBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Moves the host activity to its agreement tab.
				mainActivity.setRadioCheckStatus(R.id.radio_select_agreement);
			}
		});

		asyncMainOfferInfo("261000000001");

		// Shows picks already stored in the database when the view opens.
		addSelectedListView();
	}

	public void onDestroyView() {
		// The dialog is dismissed here so it does not outlive the view.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}

	public boolean isSelectPhone() {
		ShopCar shopCar = DBUtil.findShopCar(context);
		return shopCar != null;
	}

	public void addSelectedListView() {
		// Loads voice, network and data-service attributes (types 2, 3 and 4) together, so all
		// picks show in one list.
		List<ShopCarAttr> shopCarAttrList = DBUtil.findShopCarAttrByAttrType(context,"2,3,4");
		packageSelectedListview.setAdapter(null);
		// A null or empty result hides the list and shows the placeholder layout instead.
		if (shopCarAttrList == null || shopCarAttrList.size() == 0) {
			packageSelectedListview.setVisibility(View.GONE);
			noPackageLinearLayout.setVisibility(View.VISIBLE);
		} else {
			noPackageLinearLayout.setVisibility(View.GONE);
			packageSelectedListview.setVisibility(View.VISIBLE);
			selectOfferInfoAdapter = new SelectOfferInfoAdapter(context,
					shopCarAttrList);
			packageSelectedListview.setAdapter(selectOfferInfoAdapter);
		}
	}

	/**
	 * Clears the offer list and replaces the dialog, then reads the city from preferences on the
	 * calling thread. The network query runs on a new thread.
	 */
	public void asyncMainOfferInfo(final String brandId) {
		packageListView.setAdapter(null);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		final String cityId = Lx100Util.getStringValueFromPref(context,
				Lx100Constants.LOGIN_ACCOUNT_CITY);
		progressDialog = ProgressDialog.show(context, null, getResources()
				.getText(R.string.alert_load_waiting), true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		// These calls override the cancelable flag passed to show, so only the handler can close
		// the dialog.
		progressDialog.setCancelable(false);

		new Thread() {
			public void run() {
				mainOfferInfo = WebServiceUtil.queryMainOfferInfoBrandId(
						context, brandId, cityId);
				// Status maps to codes as follows: 0 to 2, 1 to 3, 2 to 4, and anything else to 0.
				// For example, status 3 sends 0 and the main list is built.
				if (mainOfferInfo == null) {
					handler.sendEmptyMessage(1);
				} else {
					if (mainOfferInfo.getStatus() == 0) {
						handler.sendEmptyMessage(2);
					} else if (mainOfferInfo.getStatus() == 1) {
						handler.sendEmptyMessage(3);
					} else if (mainOfferInfo.getStatus() == 2) {
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(0);
					}
				}
			}
		}.start();
	}

	/**
	 * Works like asyncMainOfferInfo but queries VAS offers by busi type.
	 */
	public void asyncVasOfferInfo(final String busiType) {
		packageListView.setAdapter(null);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		final String cityId = Lx100Util.getStringValueFromPref(context,
				Lx100Constants.LOGIN_ACCOUNT_CITY);
		progressDialog = ProgressDialog.show(context, null, getResources()
				.getText(R.string.alert_load_waiting), true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		new Thread() {
			public void run() {
				vasOfferInfo = WebServiceUtil
						.queryVasOfferInfoByBusiType(context, busiType, cityId);
				if (vasOfferInfo == null) {
					handler.sendEmptyMessage(1);
				} else {
					if (vasOfferInfo.getStatus() == 0) {
						handler.sendEmptyMessage(2);
					} else if (vasOfferInfo.getStatus() == 1) {
						handler.sendEmptyMessage(3);
					} else if (vasOfferInfo.getStatus() == 2) {
						handler.sendEmptyMessage(4);
					} else {
						// Success uses code 5 rather than 0, so the handler reads vasOfferInfo and
						// builds the VAS adapter.
						handler.sendEmptyMessage(5);
					}
				}
			}

		}.start();
	}
}
