/*
 * Feeds a list of LiuLangInfo records into list rows, each showing a name, a TextProgressBar and
 * total, used and remaining amounts. getView reuses a recycled row's ViewTag holder, so the child
 * views are looked up by id only once per inflated row. The three amounts are parsed from strings
 * and formatted by the record's LLType: types 1 and 7 through Lx100Util.convertTime, types 2 and 3
 * as plain counts with a suffix, and type 5 and any unlisted type through Lx100Util.KbToMb. In
 * every branch the bar's progress and content description come from the same used and total pair.
 */
package com.lx100.tts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lx100.tts.activity.R;
import com.lx100.tts.pojo.LiuLangInfo;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.views.TextProgressBar;

import java.util.List;

public class FreeResourceAdapter extends BaseAdapter {

	/**
	 * Backing data; it may be null, and then getCount reports zero rows.
	 */
	private List<LiuLangInfo> list;
	private LayoutInflater inflater;
	private Context context;

	public FreeResourceAdapter(Context context, List<LiuLangInfo> list) {
		this.list = list;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? "" : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewTag tag = null;
		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are cached in a ViewTag stored as the view's tag; otherwise the cached holder is
		// read back.
		if (convertView == null) {
			tag = new ViewTag();
			convertView = inflater.inflate(R.layout.free_resource_item, null);
			tag.text1 = (TextView) convertView.findViewById(R.id.text1);
			tag.bar = (TextProgressBar) convertView
					.findViewById(R.id.progressBar1);
			tag.text3 = (TextView) convertView.findViewById(R.id.text3);
			tag.text4 = (TextView) convertView.findViewById(R.id.text4);
			tag.text5 = (TextView) convertView.findViewById(R.id.text5);
			convertView.setTag(tag);
		} else {
			tag = (ViewTag) convertView.getTag();
		}

		tag.text1.setText(list.get(position).getLLName());

		// Total, used and remaining must be decimal integer strings, or Integer.valueOf throws
		// NumberFormatException and the row cannot be built. Remaining is taken as given, not
		// computed from the other two.
		int total = Integer.valueOf(list.get(position).getTotal());
		int user = Integer.valueOf(list.get(position).getTotalUser());
		int remain = Integer.valueOf(list.get(position).getRemain());

		// Both values are computed once and shared by every type branch below; for example, a
		// record with total 100 and used 25 passes (25, 100) to each helper.
		String usage = Lx100Util.getDivision(user, total);
		int progress = Lx100Util.getUsage(user, total);

		// The type is trimmed before comparison, so " 1 " matches type 1; a null type makes trim
		// throw.
		if (list.get(position).getLLType().trim().equals("1")) {

			tag.text3.setText(context.getResources().getString(R.string.total)
					+ Lx100Util.convertTime(total));
			tag.text4.setText(context.getResources().getString(R.string.used)
					+ Lx100Util.convertTime(user));
			tag.text5.setText(context.getResources()
					.getString(R.string.remain)
					+ Lx100Util.convertTime(remain));
			tag.bar.setContentDescription(usage);
			tag.bar.setProgress(progress);

		} else if (list.get(position).getLLType().trim().equals("5")) {

			tag.text3.setText(context.getResources().getString(R.string.total)
					+ Lx100Util.KbToMb(total));
			tag.text4.setText(context.getResources().getString(R.string.used)
					+ Lx100Util.KbToMb(user));
			tag.text5.setText(context.getResources()
					.getString(R.string.remain)
					+ Lx100Util.KbToMb(remain));
			tag.bar.setContentDescription(usage);
			tag.bar.setProgress(progress);

		} else if (list.get(position).getLLType().trim().equals("2")) {

			tag.text3.setText(context.getResources().getString(R.string.total)
					+ total + "条");
			tag.text4.setText(context.getResources().getString(R.string.used)
					+ user + "条");
			tag.bar.setContentDescription(usage);
			tag.bar.setProgress(progress);
			tag.text5.setText(context.getResources()
					.getString(R.string.remain) + remain + "条");

		} else if (list.get(position).getLLType().trim().equals("3")) {

			tag.text3.setText(context.getResources().getString(R.string.total)
					+ total + "条");
			tag.text4.setText(context.getResources().getString(R.string.used)
					+ user + "条");
			tag.text5.setText(context.getResources()
					.getString(R.string.remain) + remain + "条");
			tag.bar.setContentDescription(usage);
			tag.bar.setProgress(progress);

		} else if (list.get(position).getLLType().trim().equals("7")) {

			tag.text3.setText(context.getResources().getString(R.string.total)
					+ Lx100Util.convertTime(total));
			tag.text4.setText(context.getResources().getString(R.string.used)
					+ Lx100Util.convertTime(user));
			tag.text5.setText(context.getResources()
					.getString(R.string.remain)
					+ Lx100Util.convertTime(remain));
			tag.bar.setContentDescription(usage);
			tag.bar.setProgress(progress);

		} else {

			// Any type other than 1, 2, 3, 5 or 7 is shown with the same KbToMb formatting as type
			// 5.
			tag.text3.setText(context.getResources().getString(R.string.total)
					+ Lx100Util.KbToMb(total));
			tag.text4.setText(context.getResources().getString(R.string.used)
					+ Lx100Util.KbToMb(user));
			tag.text5.setText(context.getResources()
					.getString(R.string.remain)
					+ Lx100Util.KbToMb(remain));
			tag.bar.setProgress(user / 1024);
			tag.bar.setContentDescription(usage);
			tag.bar.setProgress(progress);
		}

		return convertView;
	}

	/**
	 * Cached as the row's tag so getView can refill a recycled row without calling findViewById
	 * again.
	 */
	class ViewTag {
		private TextView text1;

		private TextProgressBar bar;
		private TextView text3;
		private TextView text4;
		private TextView text5;
	}
}
