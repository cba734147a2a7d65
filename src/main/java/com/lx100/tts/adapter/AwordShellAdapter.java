/*
 * Binds ReturnOfferList entries to rows of aword_shell_list_item, each showing two texts from one
 * entry. Rows are recycled through a ViewTag stored on the view, so the two lookups run once per
 * inflated row.
 */
package com.lx100.tts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx100.tts.activity.R;
import com.lx100.tts.pojo.ReturnOfferList;

import java.util.List;

/**
 * Offers recommended to a customer: the recommendation text and the reason for it.
 */
public class AwordShellAdapter extends BaseAdapter {

	private List<ReturnOfferList> list;
	private LayoutInflater inflater;

	public AwordShellAdapter(Context context, List<ReturnOfferList> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never called on it.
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
		// Only a fresh row is inflated and searched; a recycled one returns its ViewTag from
		// getTag.
		if (convertView == null) {
			tag = new ViewTag();
			convertView = inflater.inflate(R.layout.aword_shell_list_item, null);
			tag.busi = (TextView) convertView.findViewById(R.id.busi);
			tag.busiDesc = (TextView) convertView.findViewById(R.id.busi_desc);
			convertView.setTag(tag);
		} else {
			tag = (ViewTag) convertView.getTag();
		}
		// The busi line takes getHELLO_WORD and the busiDesc line takes getReason from the same
		// entry.
		tag.busi.setText(list.get(position).getHELLO_WORD());
		tag.busiDesc.setText(list.get(position).getReason());
		return convertView;
	}

	class ViewTag {
		private TextView busi;
		private TextView busiDesc;
	}
}
