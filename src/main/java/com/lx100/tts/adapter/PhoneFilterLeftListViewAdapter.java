/*
 * Backs a filter list in which one entry is highlighted as selected. The selection lives in the
 * public isSelected map from position to flag. initMap rebuilds that map with every position
 * false, and the constructor then marks position 0. getView reads the map on each call and paints
 * selected rows light blue and others white, so changes to the map show once rows are redrawn.
 */
package com.lx100.tts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx100.tts.activity.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class PhoneFilterLeftListViewAdapter extends BaseAdapter  {

	/**
	 * Must hold an entry for every position shown; getView unboxes the value, so a missing key
	 * throws NullPointerException.
	 */
	public Map<Integer, Boolean> isSelected;
	private List<String> filterData;
	private LayoutInflater inflater;
	
	public PhoneFilterLeftListViewAdapter(Context context, List<String> filterData) {
		inflater = LayoutInflater.from(context);
		this.filterData = filterData;
		// filterData must be non-null here because initMap calls size on it, even though getCount
		// tolerates null.
		initMap();
		isSelected.put(0, true);
	}

	// 初始化 isSelected的数据
	public void initMap() {
		// Replaces the map instead of clearing it, so every flag, position 0 included, is false
		// afterwards until a caller sets one.
		isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < filterData.size(); i++) {
			isSelected.put(i, false);
		}
	}
	
	@Override
	public int getCount() {
		return filterData == null ? 0:filterData.size();
	}

	@Override
	public Object getItem(int position) {
		return filterData ==null ? null:filterData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FilterDataHolder holder=null;
		if(convertView == null){
			holder = new FilterDataHolder();
			convertView = inflater.inflate(R.layout.filter_list_view, null);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder);
		}else{
			holder = (FilterDataHolder) convertView.getTag();
		}
		holder.text1.setText(filterData.get(position));
		if(isSelected.get(position)){
			convertView.setBackgroundColor(Color.rgb(231, 243, 247));
		}else{
			convertView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}
	
	class FilterDataHolder{
		private TextView text1;
	}

}
