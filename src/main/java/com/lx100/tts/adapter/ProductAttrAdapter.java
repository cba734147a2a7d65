/*
 * Binds TTSProductAttr entries to cells of product_attr_listitem, with the attribute name in one
 * text and its value in the other. Cells are recycled through a ViewTag stored on the view, so the
 * lookups run once per inflated cell.
 */
package com.lx100.tts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx100.tts.activity.R;
import com.lx100.tts.pojo.TTSProductAttr;

import java.util.List;

/**
 * Attribute grid of the phone detail screen: one cell per attribute with its name and value.
 */
public class ProductAttrAdapter extends BaseAdapter {

	private List<TTSProductAttr> list;
	private LayoutInflater inflater;

	public ProductAttrAdapter(Context context, List<TTSProductAttr> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list gives zero cells, so getView never reads it.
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
		// Only a fresh cell is inflated and searched; a recycled one returns its ViewTag.
		if (convertView == null) {
			tag = new ViewTag();
			convertView = inflater.inflate(R.layout.product_attr_listitem, null);
			tag.text1 = (TextView) convertView.findViewById(R.id.text1);
			tag.text2 = (TextView) convertView.findViewById(R.id.text2);
			convertView.setTag(tag);
		} else {
			tag = (ViewTag) convertView.getTag();
		}
		// A full-width colon follows the name, so an attribute with name A and value B shows as A：
		// and B side by side.
		tag.text1.setText(list.get(position).getAttrName() + "：");
		tag.text2.setText(list.get(position).getAttrValue());
		return convertView;
	}

	class ViewTag {
		private TextView text1;
		private TextView text2;
	}
}
