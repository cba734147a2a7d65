/*
 * Shows a three-category phone filter: a fixed left list picks brand, price or operating system,
 * and the right list shows the options for that category, fetched from a web service. Brand
 * options are fetched as soon as the view is created. Price and OS options are fetched on the
 * first click of their category and reused afterwards. Each fetch runs on a new thread behind a
 * progress dialog and posts a code to the handler, which dismisses the dialog and rebuilds the
 * right list. Tapping a right-list item writes it into that category's label, and confirm parses
 * the three labels into arguments for a SelectPhoneFragment.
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
import android.widget.ListView;
import android.widget.TextView;

import com.lx100.tts.adapter.PhoneFilterLeftListViewAdapter;
import com.lx100.tts.adapter.PhoneFilterRightListViewAdapter;
import com.lx100.tts.pojo.TTSBrandInfo;
import com.lx100.tts.pojo.TTSOsTypeInfo;
import com.lx100.tts.pojo.TTSPriceRangeInfo;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.util.WebServiceUtil;

import java.util.ArrayList;
import java.util.List;

public class PhoneFilterFragment extends Fragment{
	
	private MainActivity mainActivity;
	
	/**
	 * Must be called before the confirm button is pressed, because the confirm listener reaches
	 * the fragment manager through this activity.
	 */
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * leftFilterData holds the three fixed category labels; rightFilterData is replaced with a new
	 * list each time a category's options are rebuilt.
	 */
	private List<String> leftFilterData;
	private List<String> rightFilterData;

	private ListView categoryLeftFilterListView;
	private ListView categoryRightFilterListView;
	private Button filterClearBtn;
	private Button filterConfirmBtn;
	
	private PhoneFilterRightListViewAdapter phoneFilterRightListViewAdapter;
	private PhoneFilterLeftListViewAdapter phoneFilterLeftListViewAdapter;
	/**
	 * One of brand, price or os; set by a left-list click and read by the right-list click to
	 * decide which label to update. It starts as brand to match the brand options loaded when the
	 * view is created.
	 */
	private String categoryType = "brand";
	private TextView categoryBrandTextView;
	private TextView categoryPriceTextView;
	private TextView categoryOSTextView;
	
	/**
	 * Filter values parsed from the labels on confirm; an empty string means no constraint on that
	 * field.
	 */
	private String brandName;
	private String os;
	private String minPrice;
	private String maxPrice;
	
	/**
	 * Fetched lists; null means not fetched yet or the last fetch failed, which makes the next
	 * price or OS category click fetch again.
	 */
	private List<TTSBrandInfo> brandInfoList;
	private List<TTSOsTypeInfo> osTypeInfoList;
	private List<TTSPriceRangeInfo> priceRangeInfoList;
		
	/**
	 * Holds only the most recently shown dialog; the handler and onDestroyView dismiss it.
	 */
	private ProgressDialog progressDialog;
	private Context context;
	
	private Bundle args;
	private FragmentTransaction transaction;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.phone_filter_fragment, container, false);
	}	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.context = view.getContext();
		
		//获取控件
		this.categoryBrandTextView = (TextView)view.findViewById(R.id.category_brand);
		this.categoryPriceTextView = (TextView)view.findViewById(R.id.category_price);
		this.categoryOSTextView = (TextView)view.findViewById(R.id.category_os);
		this.categoryLeftFilterListView = (ListView)view.findViewById(R.id.category_filter_left);
		this.categoryRightFilterListView = (ListView)view.findViewById(R.id.category_filter_right);
		this.filterClearBtn = (Button)view.findViewById(R.id.filter_clear);
		this.filterConfirmBtn = (Button)view.findViewById(R.id.filter_confirm);
		
		//加载左侧listview
		this.initLeftData();
		this.phoneFilterLeftListViewAdapter = new PhoneFilterLeftListViewAdapter(this.context, this.leftFilterData);
		this.categoryLeftFilterListView.setAdapter(phoneFilterLeftListViewAdapter);
		this.categoryLeftFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				String category =  (String) adapterView.getItemAtPosition(position);
				// The clicked label picks the category: 品牌 is brand, 价格 is price, and any other
				// label, in practice 操作系统, falls to os.
				if(category.equals("品牌")){
					categoryType = "brand";
					
					//加载右侧listview
					initBrandData();
					// Brand data is never refetched here; if the initial fetch has not finished or
					// has failed, initBrandData yields an empty list and the right list shows
					// nothing.
					categoryRightFilterListView.setAdapter(null);
					phoneFilterRightListViewAdapter = new PhoneFilterRightListViewAdapter(context, rightFilterData);
					categoryRightFilterListView.setAdapter(phoneFilterRightListViewAdapter);
				}else if(category.equals("价格")){
					categoryType = "price";
					
					//加载右侧listview
					if(priceRangeInfoList == null){
						asyncPriceRangeInfo();
					}else{
						initPriceData();
						categoryRightFilterListView.setAdapter(null);
						phoneFilterRightListViewAdapter = new PhoneFilterRightListViewAdapter(context, rightFilterData);
						categoryRightFilterListView.setAdapter(phoneFilterRightListViewAdapter);
					}
				}else{
					categoryType = "os";
					
					//加载右侧listview
					if(osTypeInfoList == null){
						asyncOsTypeInfo();
					}else{
						initOSData();
						categoryRightFilterListView.setAdapter(null);
						phoneFilterRightListViewAdapter = new PhoneFilterRightListViewAdapter(context, rightFilterData);
						categoryRightFilterListView.setAdapter(phoneFilterRightListViewAdapter);
					}
				} 
				
				// 当前项选中
				phoneFilterLeftListViewAdapter.initMap();
				// initMap runs first to clear the previous selection, so only the clicked row is
				// marked.
				phoneFilterLeftListViewAdapter.isSelected.put(position, true);
				phoneFilterLeftListViewAdapter.notifyDataSetChanged();
			}
		});	
		
		this.categoryRightFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The choice is kept only as label text; nothing is queried until confirm.
				String categoryItem =  (String) adapterView.getItemAtPosition(position);
				if(categoryType.equals("brand")){
					categoryBrandTextView.setText(categoryItem);
				}else if(categoryType.equals("price")){
					categoryPriceTextView.setText(categoryItem);
				}else{
					categoryOSTextView.setText(categoryItem);
				}
			}
		});
		
		this.filterClearBtn.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Resets all three labels to the text_filter_all resource; confirm maps a label to
				// an empty value only when it equals 全部.
				categoryBrandTextView.setText(R.string.text_filter_all);
				categoryPriceTextView.setText(R.string.text_filter_all);
				categoryOSTextView.setText(R.string.text_filter_all);
			}
		});
		
		this.filterConfirmBtn.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// A 全部 label becomes an empty value; any other text is trimmed and used as is.
				String bn = categoryBrandTextView.getText().toString();
				if(bn.equals("全部")){
					brandName = "";
				}else{
					brandName = bn.trim();
				}
				
				String osName = categoryOSTextView.getText().toString();
				if(osName.equals("全部")){
					os = "";
				}else{
					os = osName.trim();
				}
				
				String categoryPrice = categoryPriceTextView.getText().toString();
				if(categoryPrice.equals("全部")){
					maxPrice = "";
					minPrice = "";
				}else if(categoryPrice.endsWith("以上")){
					minPrice = categoryPrice.replace("以上", "");
					maxPrice = "";
				}else{
					String[] price = categoryPrice.split("-");
					minPrice = price[0];
					maxPrice = price[1];
				}
				
				// The keys brandName, os, minPrice and maxPrice are the arguments the
				// SelectPhoneFragment receives.
				args = new Bundle();
				args.putString("brandName", brandName);
				args.putString("os", os);
				args.putString("minPrice",minPrice);
				args.putString("maxPrice", maxPrice);
				
				// Replacing the container and adding the transaction to the back stack lets the
				// back key return to this filter screen.
				transaction = mainActivity.getSupportFragmentManager().beginTransaction();
		        SelectPhoneFragment selectPhoneFragment = new SelectPhoneFragment();
		        selectPhoneFragment.setMainActivity(mainActivity);
		        selectPhoneFragment.setArguments(args);
		        
		        transaction.replace(R.id.fragment_container, selectPhoneFragment); 
		        transaction.addToBackStack("fragment");
		        transaction.commit();
			}
		});
		
		//异步加载品牌信息
		this.asyncBrandInfo();
	}
	
	//关闭弹出框
	@Override
	public void onDestroyView() {
		// Dismisses a dialog still showing when the view goes away, for example while a fetch is
		// still running.
		if (null != progressDialog) {
			progressDialog.dismiss();
		}
		super.onDestroyView();
	}
	
	//左侧list数据
	public void initLeftData(){
		// The order fixes the list positions: 0 brand, 1 price, 2 OS.
		this.leftFilterData = new ArrayList<String>();
		this.leftFilterData.add("品牌");
		this.leftFilterData.add("价格");
		this.leftFilterData.add("操作系统");
	}
	
	//操作系统数据
	public void initOSData(){
		// Copies the OS type of each fetched record into a fresh list; with no fetched list the
		// result is empty.
		this.rightFilterData = new ArrayList<String>();
		if(osTypeInfoList != null){
			for (TTSOsTypeInfo osTypeInfo : osTypeInfoList){
				this.rightFilterData.add(osTypeInfo.getOsType());
			}
		}
	}
	
	//价格数据
	public void initPriceData(){
		this.rightFilterData = new ArrayList<String>();
		if(priceRangeInfoList != null){
			for (TTSPriceRangeInfo priceRangeInfo : priceRangeInfoList){
				this.rightFilterData.add(priceRangeInfo.getPriceRange());
			}
		}
	}
	
	//品牌数据
	public void initBrandData(){
		this.rightFilterData = new ArrayList<String>();
		if(brandInfoList != null){
			for (TTSBrandInfo brandInfo : brandInfoList){
				this.rightFilterData.add(brandInfo.getBrandName());
			}
		}
	}
	
	//异步加载品牌信息
	public void asyncBrandInfo(){
		 // 定义弹出框
        this.progressDialog = ProgressDialog.show(this.context, null, this.getResources().getText(R.string.alert_load_waiting), true, true); 
        // show() is called with cancelable true, but these two calls override it, so the user
        // cannot dismiss the dialog and only the handler or onDestroyView closes it.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
		
		// The field is assigned on the worker thread before the message is posted, so case 0 reads
		// the new list. A null result posts code 1, which the handler reports as a network error.
		new Thread(){
            public void run(){
            	brandInfoList = WebServiceUtil.queryAllBrandInfo(context);
            	if (brandInfoList == null){
            		handler.sendEmptyMessage(1);
            	} else {
            		handler.sendEmptyMessage(0);
            	}
    		}
        }.start();
	}
	
	//异步加载价格范围
	public void asyncPriceRangeInfo(){
		 // 定义弹出框
        this.progressDialog = ProgressDialog.show(this.context, null, this.getResources().getText(R.string.alert_load_waiting), true, true); 
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
		
		new Thread(){
            public void run(){
            	// Code 2 on success; a failed fetch leaves the list null, so the next price click
            	// fetches again.
            	priceRangeInfoList = WebServiceUtil.queryAllPriceRangeInfo(context);
            	if (priceRangeInfoList == null){
            		handler.sendEmptyMessage(1);
            	} else {
            		handler.sendEmptyMessage(2);
            	}
    		}
        }.start();
	}
	
	//异步加载OS信息
	public void asyncOsTypeInfo(){
		 // 定义弹出框
        this.progressDialog = ProgressDialog.show(this.context, null, this.getResources().getText(R.string.alert_load_waiting), true, true); 
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
		
		new Thread(){
            public void run(){
            	// Code 3 on success; as with price, a null result keeps the OS category unfetched.
            	osTypeInfoList = WebServiceUtil.queryOsTypeInfo(context);
            	if (osTypeInfoList == null){
            		handler.sendEmptyMessage(1);
            	} else {
            		handler.sendEmptyMessage(3);
            	}
    		}
        }.start();
	}
	
	//处理消息
	private Handler handler = new Handler() {
    	
		@Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        if (progressDialog != null){
	        	progressDialog.dismiss();
	        }
	        // Codes: 0 brand loaded, 1 fetch returned null, 2 price ranges loaded, 3 OS types
	        // loaded. The dialog is dismissed first for every code, including the failure code.
	        // Each success code clears the right list, rebuilds rightFilterData from the matching
	        // cached list and installs a new adapter.
	        switch (msg.what) {
	        //成功加载品牌信息
	        case 0:
	        	categoryRightFilterListView.setAdapter(null);
	        	initBrandData();
	        	phoneFilterRightListViewAdapter = new PhoneFilterRightListViewAdapter(context, rightFilterData);
	        	categoryRightFilterListView.setAdapter(phoneFilterRightListViewAdapter);
	        	break;
	        //网络连接异常
	        case 1:
	        	Lx100Util.showToast(context, R.string.alert_net_err);
	      	break; 
	      	//加载价格范围信息
	        case 2:
	        	categoryRightFilterListView.setAdapter(null);
	        	initPriceData();
	        	phoneFilterRightListViewAdapter = new PhoneFilterRightListViewAdapter(context, rightFilterData);
	        	categoryRightFilterListView.setAdapter(phoneFilterRightListViewAdapter);
	        	break;
	        //加载OS信息
	        case 3:
	        	categoryRightFilterListView.setAdapter(null);
	        	initOSData();
	        	phoneFilterRightListViewAdapter = new PhoneFilterRightListViewAdapter(context, rightFilterData);
	        	categoryRightFilterListView.setAdapter(phoneFilterRightListViewAdapter);
	        	break;
	        }
		}
	};
}
