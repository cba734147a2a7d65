/*
 * Shows a list of filter strings, one per row, using the same filter_list_view layout as the
 * left-hand filter list but with no selection state or highlight. getView reuses a recycled row's
 * FilterDataHolder, so the text view is looked up only when a row is first inflated.
 */
package com.lx100.tts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx100.tts.activity.R;

import java.util.List;

public class PhoneFilterRightListViewAdapter extends BaseAdapter {

	private List<String> filterData;
	private LayoutInflater inflater;

	public PhoneFilterRightListViewAdapter(Context context, List<String> filterData) {
		inflater = LayoutInflater.from(context);
		this.filterData = filterData;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never asked for a position.
		return filterData==null ? 0 : filterData.size();
	}

	@Override
	public Object getItem(int position) {
		return filterData==null ? null : filterData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FilterDataHolder holder = null;
		// Each newly inflated row keeps its holder as its tag; a recycled row's holder is read
		// back, and only its text is replaced.
		if(convertView == null){
			holder = new FilterDataHolder();
			convertView = inflater.inflate(R.layout.filter_list_view, null);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			convertView.setTag(holder); 
		}else{
			holder = (FilterDataHolder) convertView.getTag();
		}
		
		holder.text1.setText(filterData.get(position));
		return convertView;
	}
	
	class FilterDataHolder{
		private TextView text1;
	}

}
