/*
 * Binds a list of TTSActivityDiscountInfo to rows of the agreement_list_item layout, one row per
 * contract offer. The list view asks getCount for the row total and then calls getView for each
 * visible position. getView fills five text lines, each a label read from string resources
 * followed by a value from the offer. Row views are recycled through a ViewTag kept on the view,
 * so the five lookups run once per inflated row rather than once per bind.
 */
package com.lx100.tts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx100.tts.activity.R;
import com.lx100.tts.pojo.TTSActivityDiscountInfo;

import java.util.List;

/**
 * Contract offers for the phone: name, lowest monthly consumption, monthly return, term and the
 * total fee given back.
 */
public class ActivityDiscountInfoAdapter extends BaseAdapter {

	/**
	 * Kept only so getView can read the label strings from resources.
	 */
	private Context context;
	private List<TTSActivityDiscountInfo> list;
	private LayoutInflater inflater;

	public ActivityDiscountInfoAdapter(Context context, List<TTSActivityDiscountInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows nothing and getView is never reached
		// with a null list.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order and change when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTag tag = null;
		// Inflation and the five findViewById calls happen only for a fresh row; a recycled row
		// brings its ViewTag back through getTag.
		if (convertView == null) {
			tag = new ViewTag();
			convertView = inflater.inflate(R.layout.agreement_list_item, null);
			tag.text1 = (TextView) convertView.findViewById(R.id.text1);
			tag.text2 = (TextView) convertView.findViewById(R.id.text2);
			tag.text3 = (TextView) convertView.findViewById(R.id.text3);
			tag.text4 = (TextView) convertView.findViewById(R.id.text4);
			tag.text5 = (TextView) convertView.findViewById(R.id.text5);
			convertView.setTag(tag);
		} else {
			tag = (ViewTag) convertView.getTag();
		}
		TTSActivityDiscountInfo info = list.get(position);
		// Each line is plain concatenation of label and value; a getter that returns null shows
		// the text null after the label.
		tag.text1.setText(context.getResources().getString(R.string.activity_name)
				+ info.getActivityName());
		// Amounts get the 元 unit appended here, so a lowest consumption of 88 shows as the label
		// followed by 88元.
		tag.text2.setText(context.getResources().getString(R.string.lowest_consume)
				+ info.getLowestConsume() + "元");
		tag.text3.setText(context.getResources().getString(R.string.average_return)
				+ info.getAverageReturn() + "元");
		tag.text4.setText(context.getResources().getString(R.string.time_length)
				+ info.getTimeLength());
		// 赠送话费, the fee given back over the whole term
		tag.text5.setText(context.getResources().getString(R.string.total_return)
				+ info.getPrestoreExpenses() + "元");
		return convertView;
	}

	class ViewTag {
		private TextView text1;
		private TextView text2;
		private TextView text3;
		private TextView text4;
		private TextView text5;
	}
}
