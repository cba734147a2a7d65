/*
 * Shows phone products from a web service in a grid, queried either by filter values (brand, price
 * range, OS, price order) or by a typed keyword, which is a model keyword or an 8-digit IMEI head.
 * Each load runs on a background thread in asyncProductGridViewInfo, which turns the result into a
 * message code for the handler. The handler, on the main thread, replaces or extends productInfos
 * and rebuilds or refreshes the grid adapter. Scrolling near the end requests the next page, gated
 * by isAllowLoadDataFlag, which the handler sets again after every reply.
 */
package com.lx100.tts.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lx100.tts.adapter.ProductGridViewAdapter;
import com.lx100.tts.pojo.ProductInfoList;
import com.lx100.tts.pojo.TTSProductInfo;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectPhoneFragment extends Fragment {
	
	private MainActivity mainActivity;
	private Context context;
	
	/**
	 * Filter values sent with each load that has no keyword; missing or empty ones become "all" in
	 * onViewCreated, and orderBy starts at "desc" and is flipped by the price button.
	 */
	private String brandName, minPrice, maxPrice, os, orderBy = "desc";
	private Button radioPrice;
	
	/**
	 * Set only by the query button after its checks; once non-blank, every later load, including
	 * sort toggles and scroll paging, searches by keyword or IMEI instead of the filters.
	 */
	private String keyWords;
	private EditText keyWordsEdt;
	private Spinner keyWordsTypeSpinner;
	private ImageButton queryKeyWordsBtn;
	
	private TextView records;
	
	private GridView productGridView;
	private ProductGridViewAdapter productGridViewAdapter;
	/**
	 * The same list is handed to each new adapter, so pages appended here show after
	 * notifyDataSetChanged without building a new adapter.
	 */
	private List<TTSProductInfo> productInfos = new ArrayList<TTSProductInfo>();
	/**
	 * Last successful result; its record total is the overall count the scroll listener compares
	 * against to decide whether more pages remain.
	 */
	private ProductInfoList productInfoList;
	private TTSProductInfo productInfo;
	
	/**
	 * Position just past the last visible item, updated on every scroll event.
	 */
	private int mLastItem = 0;
	/**
	 * False until the first reply arrives, and cleared when a page load starts, so repeated scroll
	 * events do not start overlapping loads.
	 */
	private boolean isAllowLoadDataFlag = false;
	
	private ProgressDialog progressDialog;
	/**
	 * Receives codes from the loading thread: 0 first page, 1 network error, 2 query error, 3
	 * server error, 4 no records, 5 next page.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for every code, so the blocking dialog ends on failures too.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// A loaded page comes with codes 0 and 5; it is kept and added here, on the thread that
			// draws the grid, and a failed load leaves the last loaded list in place. Code 0 is a
			// new query, so earlier results are dropped; code 5 appends a page.
			if (msg.obj != null) {
				productInfoList = (ProductInfoList) msg.obj;
				if (msg.what == 0) {
					productInfos.clear();
				}
				productInfos.addAll(productInfoList.getProductInfos());
			}
			switch (msg.what) {
			case 0:
				productGridView.setAdapter(null);
				// The header shows the server's total record count, not the size of the page just
				// loaded.
				records.setText(Html.fromHtml("手机，共<font color=\"#ff0000\">" + productInfoList.getRecord() + "</font>条记录"));
				productGridViewAdapter = new ProductGridViewAdapter(context, productGridView, productInfos);
				productGridView.setAdapter(productGridViewAdapter);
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
				// Empties the grid and shows zero in the header.
				productGridView.setAdapter(null);
				records.setText(Html.fromHtml("手机，共<font color=\"#ff0000\">0</font>条记录"));
				Lx100Util.showToast(context, R.string.alert_not_data);
				break;
			case 5:
				// Code 5 follows an appended page. The adapter was built over productInfos, which
				// has just grown, so a refresh is enough.
				productGridViewAdapter.notifyDataSetChanged();
				break;
			}
			// Set after every code, errors included, so a failed page load can be retried by
			// scrolling again.
			isAllowLoadDataFlag = true;
		}
		
	};
	
	private Bundle args;
	private FragmentTransaction transaction;
	
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.select_phone_fragment, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	// Each filter missing from the arguments or empty falls back to "all"; for example, only a
    	// brand given leaves minPrice, maxPrice and os as "all".
    	if (getArguments() != null) {
    		brandName = getArguments().getString("brandName");
    		minPrice = getArguments().getString("minPrice");
        	maxPrice = getArguments().getString("maxPrice");
        	os = getArguments().getString("os");
    	}
    	if (brandName == null || "".equals(brandName)) {
    		brandName = "all";
    	}
    	if (minPrice == null || "".equals(minPrice)) {
    		minPrice = "all";
    	}
    	if (maxPrice == null || "".equals(maxPrice)) {
    		maxPrice = "all";
    	}
    	if (os == null || "".equals(os)) {
    		os = "all";
    	}
    	
    	// Used for the dialog, toasts, preference reads and the web service calls.
    	context = view.getContext();
    	
    	productGridView = (GridView) view.findViewById(R.id.product_grid_view);
    	productGridView.setOnScrollListener(new MyScrollListener());
    	productGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    			// The login state is read from a stored preference; without it, a tap calls
    			// initLogin on the main activity instead of opening details.
    			if (!Lx100Util.getBooleanValueFromPref(context, Lx100Constants.IS_LOGIN)) {
    				mainActivity.initLogin();
    			} else {
    				productInfo = (TTSProductInfo) adapterView.getItemAtPosition(position);
    				
    				// The tapped product goes in as a Serializable argument, and addToBackStack
    				// lets Back return to this grid.
    				transaction = mainActivity.getSupportFragmentManager().beginTransaction();
    				args = new Bundle();
    				args.putSerializable("productInfo", productInfo);
    		    	PhoneDetailFragment phoneDetailFragment = new PhoneDetailFragment();
    		    	phoneDetailFragment.setMainActivity(mainActivity);
    		    	phoneDetailFragment.setArguments(args);
    		    	transaction.replace(R.id.fragment_container, phoneDetailFragment);
    		    	transaction.addToBackStack("fragment");
    		    	transaction.commit();
    			}
			}
    	});
    	
    	radioPrice = (Button) view.findViewById(R.id.radio_price);
    	radioPrice.setOnClickListener(new View.OnClickListener() {
    		@Override
			public void onClick(View v) {
    			// Starting at "desc", the first tap gives "asc" with the price_up arrow; every tap
    			// reloads from offset 0, dropping earlier pages.
    			if (orderBy.equals("asc")) {
    				orderBy = "desc";
    				radioPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.price_down, 0);
    			} else {
    				orderBy = "asc";
    				radioPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.price_up, 0);
    			}
    			asyncProductGridViewInfo(0);
    		}
    	});
    	
    	filterBtn = (Button) view.findViewById(R.id.radio_filter);
    	filterBtn.setOnClickListener(new View.OnClickListener() {
    		@Override
			public void onClick(View v) {
    			
    			// The filter screen is opened with no arguments and can be left with Back.
    			transaction = mainActivity.getSupportFragmentManager().beginTransaction();
    	    	
    	    	PhoneFilterFragment phoneFilterFragment = new PhoneFilterFragment();
    	    	phoneFilterFragment.setMainActivity(mainActivity);           
    	    	transaction.replace(R.id.fragment_container, phoneFilterFragment);
    	    	transaction.addToBackStack("fragment");
    	    	transaction.commit();
    			
    		}
    	});
    	
    	records = (TextView) view.findViewById(R.id.records);
    	
    	keyWordsTypeSpinner = (Spinner) view.findViewById(R.id.keyWords_type);
    	keyWordsTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
    		@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    			String keyWordsType = (String) adapterView.getItemAtPosition(position);
    			// The spinner text "机型" selects a model keyword hint; any other entry selects the
    			// IMEI hint.
    			if ("机型".equals(keyWordsType)) {
    				keyWordsEdt.setHint(R.string.keywords_goods_type);
    			} else {
    				keyWordsEdt.setHint(R.string.keywords_imei);
    			}
    		}
    		@Override
			public void onNothingSelected(AdapterView<?> parent) {
    		}
    	});
    	keyWordsEdt = (EditText) view.findViewById(R.id.keyWords_edt);
    	queryKeyWordsBtn = (ImageButton) view.findViewById(R.id.query_keyWords);
    	queryKeyWordsBtn.setOnClickListener(new View.OnClickListener() {
    		@Override
			public void onClick(View v) {
    			String type = (String) keyWordsTypeSpinner.getSelectedItem();
    			keyWords = keyWordsEdt.getText().toString();
    			
    			// A model search needs non-blank text; any other type needs exactly eight digits,
    			// so "35123456" passes while "3512345", "3512345a" or a value with spaces is
    			// rejected.
    			if ("机型".equals(type)) {
    				if (keyWords == null || "".equals(keyWords.trim())) {
	    				keyWordsEdt.setError("请输入机型的关键字!");
	    				keyWordsEdt.requestFocus();
	    				return;
    				}
    			} else {
    				String imeiHeadReg = "^\\d{8}$";
    				if (keyWords == null || "".equals(keyWords.trim())) {
	    				keyWordsEdt.setError("请输入IMEI的前8位!");
	    				keyWordsEdt.requestFocus();
	    				return;
    				} else if (!keyWords.matches(imeiHeadReg)) {
    					keyWordsEdt.setError("请输入正确的IMEI前8位!");
	    				keyWordsEdt.requestFocus();
	    				return;
    				}
    			}
    			
    			// Only input that passed the checks gets here; a failed check returns before
    			// keyWords is used for a load.
    			asyncProductGridViewInfo(0);
    		}
    	});
    	
    	// The first load runs as soon as the view is ready, starting at offset 0.
    	asyncProductGridViewInfo(0);
    	
    }
    
    @Override
    public void onDestroyView() {
    	// Dismissed here so an unfinished load does not leave the dialog showing once the view is
    	// gone.
    	if (progressDialog != null) {
    		progressDialog.dismiss();
		}
    	super.onDestroyView();
    }
    
    /**
     * start is the offset sent to the service; 0 makes the reply code 0 and replaces the list, any
     * other value makes it code 5 and appends. The dialog cannot be cancelled, so only the handler
     * or onDestroyView closes it.
     */
    public void asyncProductGridViewInfo(final int start) {
    	
    	progressDialog = ProgressDialog.show(context, null, getResources().getText(R.string.alert_load_waiting), true, true);
    	progressDialog.setCanceledOnTouchOutside(false);
    	progressDialog.setCancelable(false);
    	// The web call runs off the main thread; its result reaches the views only through handler
    	// messages.
    	new Thread() {
        	public void run() {
        		ProductInfoList result;
        		// Blank keyWords queries by filters and order with the offset; a "机型" keyword
        		// queries by keyword with the offset; otherwise the IMEI head is sent without
        		// offset or order.
        		if (keyWords == null || "".equals(keyWords.trim())) {
        			result = WebServiceUtil.queryProductInfo(context,
        					brandName, minPrice, maxPrice, os, orderBy, start + "");
        		} else {
        			String type = (String) keyWordsTypeSpinner.getSelectedItem();
        			if ("机型".equals(type)) {
        				result = WebServiceUtil.queryProductInfoByKeyWords(context, keyWords, start+"");
        			} else {
        				result = WebServiceUtil.queryProductInfoByImeiHead(context, keyWords);
        			}
        		}
    			// Checked in this order: null means a network error, status 0 a query error,
    			// status 1 a server error, and record 0 no data. Only the remaining case hands the
    			// products to the handler.
    			if (result == null) {
    				handler.sendEmptyMessage(1);
    			} else if (result.getStatus() == 0) {
    				handler.sendEmptyMessage(2);
    			} else if (result.getStatus() == 1) {
    				handler.sendEmptyMessage(3);
    			} else if (result.getRecord() == 0) {
    				handler.sendEmptyMessage(4);
    			} else {
    				if (start == 0) {
        				handler.obtainMessage(0, result).sendToTarget();
    				} else {
    					handler.obtainMessage(5, result).sendToTarget();
    				}
    			}
        	};
    	}.start();
    }
    
    private Button filterBtn;
    
    // Loads the next page when the grid is scrolled near its last item
    class MyScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// For example, firstVisibleItem 10 with 6 visible gives 16.
			mLastItem = firstVisibleItem + visibleItemCount;
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Near the end means within two of the adapter count, e.g. 20 items needs mLastItem of
			// at least 18. If all records are loaded, paging stops and a toast shows once idle;
			// otherwise, with 20 of 45 loaded, the next load starts at offset 20.
			if(mLastItem >= productGridViewAdapter.getCount() - 2) {
				if (productGridViewAdapter.getCount() >= productInfoList.getRecord()) {
					isAllowLoadDataFlag = false;
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						Lx100Util.showToast(context, R.string.alert_load_completed);
					}
				} else {
					if (isAllowLoadDataFlag) {
						asyncProductGridViewInfo(productGridViewAdapter.getCount());
						isAllowLoadDataFlag = false;
					}
				}
			}
		}
    }
    
}
