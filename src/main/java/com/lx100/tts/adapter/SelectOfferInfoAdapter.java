/*
 * Lists ShopCarAttr entries as rows of package_list_item, the same layout the offer lists use, so
 * chosen offers look like the offers they came from. Each row shows the attribute name and
 * description, the amount framed by the fee label and unit, and a fixed delete icon. Rows are
 * recycled through a ViewTag stored on the view.
 */
package com.lx100.tts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx100.tts.activity.R;
import com.lx100.tts.pojo.ShopCarAttr;

import java.util.List;

/**
 * Chosen offers, read from the shop car attributes. Each row shows the kind of offer with its
 * name, the fee, and a delete mark, since tapping a row removes the offer.
 */
public class SelectOfferInfoAdapter extends BaseAdapter {

	private Context context;
	private List<ShopCarAttr> list;
	private LayoutInflater inflater;

	public SelectOfferInfoAdapter(Context context, List<ShopCarAttr> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView never reads it.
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
			convertView = inflater.inflate(R.layout.package_list_item, null);
			tag.image = (ImageView) convertView.findViewById(R.id.image);
			tag.text1 = (TextView) convertView.findViewById(R.id.text1);
			tag.money = (TextView) convertView.findViewById(R.id.money);
			convertView.setTag(tag);
		} else {
			tag = (ViewTag) convertView.getTag();
		}
		ShopCarAttr shopCarAttr = list.get(position);
		// e.g. "上网流量：10元100M"
		tag.text1.setText(shopCarAttr.getAttrName() + "：" + shopCarAttr.getAttrDesc());
		// attrValue holds the amount as text, shown between the fee label and the fee unit
		// strings.
		tag.money.setText(context.getResources().getString(R.string.fee)
				+ shopCarAttr.getAttrValue()
				+ context.getResources().getString(R.string.fee_unit));
		// Every row gets the same delete icon where the offer lists show a checkbox.
		tag.image.setImageResource(R.drawable.delete_min);
		return convertView;
	}

	class ViewTag {
		private ImageView image;
		private TextView text1;
		private TextView money;
	}
}
