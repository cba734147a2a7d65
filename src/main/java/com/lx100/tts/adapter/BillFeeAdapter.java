/*
 * Binds a list of string maps to two-column rows of fee_listview_item. Each row shows the value
 * under "title" on the left and the value under "data" on the right, so the caller must build
 * every map with those two keys. Rows are recycled through a ViewTag.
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
import java.util.Map;

/**
 * Bill of one month: each row is a map with the fee item under "title" and its amount under
 * "data".
 */
public class BillFeeAdapter extends BaseAdapter {

	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public BillFeeAdapter(Context context, List<Map<String, String>> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never reached with it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTag tag = null;
		// Fresh rows are inflated and searched once; recycled rows return their ViewTag.
		if (convertView == null) {
			tag = new ViewTag();
			convertView = inflater.inflate(R.layout.fee_listview_item, null);
			tag.text1 = (TextView) convertView.findViewById(R.id.text1);
			tag.text2 = (TextView) convertView.findViewById(R.id.text2);
			convertView.setTag(tag);
		} else {
			tag = (ViewTag) convertView.getTag();
		}
		// A map without the "title" or "data" key passes null to setText.
		tag.text1.setText(list.get(position).get("title"));
		tag.text2.setText(list.get(position).get("data"));
		return convertView;
	}

	class ViewTag {
		private TextView text1;
		private TextView text2;
	}
}
