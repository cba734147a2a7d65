/*
 * Lets a logged-in user pick value-added offers for a customer and submit the order. Offers are
 * loaded on a worker thread, and tapping one stores it as a shop-car row of attribute type 3 or 4
 * plus a select-item row in the local database. The lower list is always rebuilt from those rows.
 * Both worker threads store their results in fields and post a status code to a single handler,
 * which dismisses the progress dialog, shows either the offer list or a toast, and after a
 * successful order clears the stored rows and returns to the shop car.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lx100.tts.adapter.SelectOfferInfoAdapter;
import com.lx100.tts.adapter.VasOfferInfoAdapter;
import com.lx100.tts.db.DBUtil;
import com.lx100.tts.pojo.ShopCarAttr;
import com.lx100.tts.pojo.TTSVasOfferInfo;
import com.lx100.tts.pojo.VasOfferInfo;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;

import java.util.List;

public class OrderVasOfferFragment extends Fragment {
    private Button backBtn;
    private Button orderBtn;
    private ListView netListView;
    private ListView netSelectListView;
	private LinearLayout noNetLinearLayout;
    private ProgressDialog progressDialog;
    private MainActivity mainActivity;
    private FragmentTransaction transaction;
    private Context context;
    /**
     * Set by the loader thread before it posts code 0, and read by the handler only in that case.
     */
    private VasOfferInfo vasOfferInfo;
    private VasOfferInfoAdapter vasOfferInfoAdapter;

    private SelectOfferInfoAdapter selectOfferInfoAdapter;
    /**
     * Must be called before the fragment is used, because the back button, a successful order and
     * the login prompt all go through this activity.
     */
    public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
    /**
     * Raw reply from the order service; the worker thread writes it and the handler reads it for
     * code 8.
     */
    private String result;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_vas_offer_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = view.getContext();
        backBtn = (Button) view.findViewById(R.id.back_btn);
        orderBtn = (Button) view.findViewById(R.id.order_btn);
        noNetLinearLayout = (LinearLayout) view.findViewById(R.id.no_net_linearLayout);
        netListView = (ListView) view.findViewById(R.id.net_list_view);
        netSelectListView = (ListView) view.findViewById(R.id.net_selected_listview);
        

        backBtn.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
				changeFragment();
			}
        });
        
        orderBtn.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		// Without a stored login flag the order is not built at all, and the activity's
        		// login flow takes over.
        		boolean isLogin = Lx100Util.getBooleanValueFromPref(context, Lx100Constants.IS_LOGIN);
        		if (!isLogin) {
        			mainActivity.initLogin();
        		} else {
        			// Attribute types 3 and 4 are the two kinds of row this screen stores, so the
        			// order covers exactly what the lower list shows.
        			List<ShopCarAttr> shopCarAttrList = DBUtil.findShopCarAttrByAttrType(context, "3,4");
        			if (shopCarAttrList == null || shopCarAttrList.size() == 0) {
        				Lx100Util.showToast(context, "您还没选择套餐业务!");
        				return;
        			}
        			// Each id is followed by a comma, so ids A and B give "A,B," with a trailing
        			// comma.
        			String vasOfferList = "";
        			for (ShopCarAttr shopCarAttr : shopCarAttrList) {
        				vasOfferList += shopCarAttr.getAttrId() + ",";
        			}
        			submitVasOffer(vasOfferList);
        		}
        	}
        });
        
        netListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			    TTSVasOfferInfo ttsNetInfo = (TTSVasOfferInfo) adapterView.getItemAtPosition(position);
			    // Deleting every row for the tapped offer's brand first keeps at most one selected
			    // offer per brand, so a new tap replaces the earlier choice.
			    DBUtil.deleteShopCarAttrByBrandId(context, ttsNetInfo.getBrandId());
        		DBUtil.deleteSelectItemByBrandId(context, ttsNetInfo.getBrandId());
			    ShopCarAttr shopCarAttr = new ShopCarAttr();
			    shopCarAttr.setShopCarId(1);
			    shopCarAttr.setAttrId(ttsNetInfo.getProductId());
			    shopCarAttr.setAttrDesc(ttsNetInfo.getProductName());
			    shopCarAttr.setAttrValue(ttsNetInfo.getProductFee());
			    shopCarAttr.setAttrBrandId(ttsNetInfo.getBrandId());
			    // Busi type "2" is stored as attribute type 3 with select-item type 2; any other
			    // busi type is stored as attribute type 4 with select-item type 3.
			    if (ttsNetInfo.getBusiType().equals("2")) {
			    	shopCarAttr.setAttrName("上网流量");
					shopCarAttr.setAttrType(3);
					DBUtil.saveSelectItem(context, ttsNetInfo.getProductId(), ttsNetInfo.getBrandId(), 2);
			    } else {
			    	shopCarAttr.setAttrName("数据业务");
					shopCarAttr.setAttrType(4);
					DBUtil.saveSelectItem(context, ttsNetInfo.getProductId(), ttsNetInfo.getBrandId(), 3);
			    }
        		// The offer list is refreshed after the select item is saved but before the
        		// shop-car row is written; the lower list is rebuilt only after that write.
        		vasOfferInfoAdapter.notifyDataSetChanged();
        		DBUtil.saveShopCarAttr(context, shopCarAttr);
        		addSelectedListView();
			}
		});
        
        netSelectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				ShopCarAttr shopCarAttr = (ShopCarAttr) adapterView.getItemAtPosition(position);
				String productId = shopCarAttr.getAttrId();
				int attrType = shopCarAttr.getAttrType();
        		// Removes both the select-item row and the shop-car row, so the offer list, when it
        		// has loaded, and the selected list stay in step.
        		DBUtil.deleteSelectItemByProductId(context, productId);
        		if (vasOfferInfoAdapter != null) {
	    			vasOfferInfoAdapter.notifyDataSetChanged();
        		}
				DBUtil.deleteShopCarAttrByIdAndAttrType(context, productId, attrType);
				addSelectedListView();
			}
		});
        
        // The offer query runs in the background while the lower list is filled at once from rows
        // saved earlier, so earlier choices show before the offers arrive.
        asyncNetBusi();
        addSelectedListView();
    }
    
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the fragment. Messages 0 to 4 come from the offer query, and 1, 3 and 5 to 9 come from the
     * order submit. Every message dismisses the current dialog first.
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
                    // The old adapter is detached before a new one wraps the freshly loaded list.
                    netListView.setAdapter(null);
                    vasOfferInfoAdapter = new VasOfferInfoAdapter(context, vasOfferInfo.getVasOfferInfoList());
                    netListView.setAdapter(vasOfferInfoAdapter);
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
                	Lx100Util.showToast(context, R.string.alert_submit_order_error);
                	break;
                case 6:
                	Lx100Util.showToast(context, R.string.alert_boss_id_not_exist);
                	break;
                case 7:
                	Lx100Util.showToast(context, R.string.alert_boss_org_not_exist);
                	break;
                case 8:
                	// A reply only reaches this case if it starts with "3@", so index 1 always
                	// exists. For example, "3@no stock" shows "no stock", and "3@" shows an empty
                	// toast.
                	Lx100Util.showToast(context, result.split("@", -1)[1]);
                	break;
                case 9:
                	// A successful order removes every type 3 and 4 row together with its select
                	// item, so nothing that was just ordered stays selected.
                	List<ShopCarAttr> shopCarAttrList = DBUtil.findShopCarAttrByAttrType(context, "3,4");
		            for (ShopCarAttr shopCarAttr : shopCarAttrList) {
		            	DBUtil.deleteSelectItemByProductId(context, shopCarAttr.getAttrId());
		            	DBUtil.deleteShopCarAttrByIdAndAttrType(context, shopCarAttr.getAttrId(), shopCarAttr.getAttrType());
		            }
		            Lx100Util.showToast(context, R.string.alert_order_vas_offer_success);
		            // Resets the customer order-check flag before the view goes back to the shop
		            // car.
		            Lx100Util.saveBooleanValueToPref(context, Lx100Constants.CUST_ORDER_CHECK, false);
					changeFragment();
                	break;
            }
        }
    };
    @Override
    public void onDestroyView() {
        // Dismissing here stops a dialog from outliving the view if the user leaves while a
        // request is running.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
    /**
     * Always builds a new shop-car fragment and puts the replacement on the back stack, so
     * pressing Back returns to this screen.
     */
    public void changeFragment() {
    	ShopCarFragment shopCarFragment = new ShopCarFragment();
		transaction = mainActivity.getSupportFragmentManager().beginTransaction();
		shopCarFragment.setMainActivity(mainActivity);
		transaction.replace(R.id.fragment_container, shopCarFragment);
		transaction.addToBackStack("fragment");
		transaction.commit();
    }
    
    /**
     * The adapter is detached and then rebuilt from the database on each call. An empty or null
     * result hides the list and shows the placeholder layout.
     */
    public void addSelectedListView() {
		List<ShopCarAttr> shopCarAttrList = DBUtil.findShopCarAttrByAttrType(context, "3,4");
		netSelectListView.setAdapter(null);
        if (shopCarAttrList == null || shopCarAttrList.size() == 0) {
			netSelectListView.setVisibility(View.GONE);
			noNetLinearLayout.setVisibility(View.VISIBLE);
        } else {
        	noNetLinearLayout.setVisibility(View.GONE);
        	netSelectListView.setVisibility(View.VISIBLE);
            selectOfferInfoAdapter = new SelectOfferInfoAdapter(context, shopCarAttrList);
            netSelectListView.setAdapter(selectOfferInfoAdapter);
        }
	}
    
    private void asyncNetBusi() {
        final String cityId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_CITY);
        // The dialog is shown as cancelable, and the next two calls then turn cancelling off, so
        // the user cannot dismiss it by tapping or pressing Back; only the handler or
        // onDestroyView closes it.
        progressDialog = ProgressDialog.show(context, null, OrderVasOfferFragment.this.getResources().getText(R.string.alert_load_waiting), true, true);
    	progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
        new Thread() {
        	@Override
        	public void run() {
        		// The city comes from the login preferences and is read on the calling thread
        		// before the worker starts.
        		vasOfferInfo = WebServiceUtil.queryVasOfferInfoByCityId(context, cityId);
        		// A null reply means code 1, statuses 0, 1 and 2 map to codes 2, 3 and 4, and any
        		// other status counts as success.
        		if (vasOfferInfo == null) {
        			handler.sendEmptyMessage(1);
        		} else if (vasOfferInfo.getStatus() == 0) {
        			handler.sendEmptyMessage(2);
        		} else if (vasOfferInfo.getStatus() == 1) {
        			handler.sendEmptyMessage(3);
        		} else if (vasOfferInfo.getStatus() == 2) {
        			handler.sendEmptyMessage(4);
        		} else {
        			handler.sendEmptyMessage(0);
        		}
        	}
        }.start();
    }
    
    private void submitVasOffer(final String vasOfferIdList) {
    	// All account and customer values are read from preferences before the thread starts, and
    	// the worker uses only these final copies.
    	final String staffId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT);
        final String custPhone = Lx100Util.getStringValueFromPref(context, Lx100Constants.CUST_PHONE);
        final String orgId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_ORG);
        final String cityId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_CITY);
        final String countyId = Lx100Util.getStringValueFromPref(context, Lx100Constants.LOGIN_ACCOUNT_COUNTY);
        progressDialog = ProgressDialog.show(context, null, OrderVasOfferFragment.this.getResources().getText(R.string.alert_submit_order_waiting), true, true);
    	progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
        new Thread() {
        	@Override
        	public void run() {
        		result = WebServiceUtil.orderVasOffer(context,
        				  staffId,
        				  custPhone,
        				  vasOfferIdList,
        				  orgId,
        				  cityId,
        				  countyId);
        		// The checks run in order. Null gives code 1, an empty string gives 5, "0", "1"
        		// and "2" give 3, 6 and 7, a "3@" prefix gives 8, and any other reply is treated
        		// as success, code 9.
        		if (result == null) {
        			handler.sendEmptyMessage(1);
        		} else if ("".equals(result)) {
        			handler.sendEmptyMessage(5);
        		} else if ("0".equals(result)) {
        			handler.sendEmptyMessage(3);
        		} else if ("1".equals(result)) {
        			handler.sendEmptyMessage(6);// 员工编码不存在
        		} else if ("2".equals(result)) {
        			handler.sendEmptyMessage(7);
        		} else if (result.startsWith("3@")) {
        			handler.sendEmptyMessage(8);// 其他错误
        		} else {
        			handler.sendEmptyMessage(9);
        		}
        	}
        }.start();
    }
}
