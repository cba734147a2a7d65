/*
 * Shows SPOrderInfo records as list rows of service name, fee and effective date, reusing each
 * row's ViewTag holder across recycling. The fee is built from the record's price with BigDecimal,
 * and convertDate rewrites the date from compact yyyyMMdd form. Both are then placed after label
 * strings from resources.
 */
package com.lx100.tts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx100.tts.activity.R;
import com.lx100.tts.pojo.SPOrderInfo;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderBusiAdapter extends BaseAdapter {

	private Context context;
	private List<SPOrderInfo> list;
	private LayoutInflater inflater;
	public OrderBusiAdapter(Context context, List <SPOrderInfo> list) {

		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null rather than throwing when the list is null.
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewTag tag=null;
		if (convertView == null) {
			tag = new ViewTag();
			convertView = inflater.inflate(R.layout.orderbusi_listitem, null);

			tag.text1 = (TextView) convertView.findViewById(R.id.text1);
			tag.text2 = (TextView) convertView.findViewById(R.id.text2);
			tag.text3 = (TextView) convertView.findViewById(R.id.text3);

			convertView.setTag(tag);
		} else {
			tag = (ViewTag) convertView.getTag();
		}
		tag.text1.setText(list.get(position).getSPServiceName());
		// Price must be a number string in fen. It shows in yuan without trailing zeros, so "1550"
		// shows as 15.5 and "500" as 5.
		tag.text2.setText(context.getResources().getString(R.string.fee)+new BigDecimal(list.get(position).getPrice()).movePointLeft(2).stripTrailingZeros().toPlainString()+context.getResources().getString(R.string.fee_unit));
		
		// The effective date must be a yyyyMMdd string for the converted form to appear; see
		// convertDate for what happens otherwise.
		tag.text3.setText(context.getResources().getString(R.string.effectivedate)+convertDate(list.get(position).getEffectiveDate()));
		return convertView;
	}
	

	/**
	 * 转换日期
	 */
	private String convertDate(String date) {

		// Stays null when parsing fails, so callers receive null for unparseable input.
		String convertDate = null;
		try {
			// New formatters are made on each call because SimpleDateFormat instances hold mutable
			// state. The parser is lenient by default, so an out-of-range month or day rolls over
			// instead of failing. A null date is not caught and throws.
			DateFormat  df1= new SimpleDateFormat("yyyyMMdd");
			DateFormat  df2= new SimpleDateFormat("yyyy年MM月dd");
			Date  dt = df1.parse(date);
			convertDate =  df2.format(dt);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return convertDate;
	}
	
	/**
	 * Holder cached as the row's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewTag {

		private TextView text1;
		private TextView text2;
		private TextView text3;

	}

}
