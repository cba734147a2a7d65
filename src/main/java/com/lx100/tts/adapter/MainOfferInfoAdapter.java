/*
 * Lists offers of TTSMainOfferInfo or a subclass as rows of package_list_item, showing name, fee
 * and a checkbox icon. Which boxes are ticked comes from DBUtil.querySelectItem, a map keyed by
 * product id that is read in the constructor and read again in notifyDataSetChanged. Callers
 * therefore change the stored selection first and then call notifyDataSetChanged, so the rebuilt
 * rows show the new marks. VasOfferInfoAdapter reuses all of this for value-added offers.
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
import com.lx100.tts.db.DBUtil;
import com.lx100.tts.pojo.TTSMainOfferInfo;

import java.util.List;
import java.util.Map;

/**
 * Voice offers (main offers) with name and fee. Offers already chosen, i.e. whose product id is
 * in the select item table, show a ticked box.
 */
public class MainOfferInfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The wildcard lets a List of TTSVasOfferInfo be passed in by VasOfferInfoAdapter.
	 */
	private List<? extends TTSMainOfferInfo> list;
	private LayoutInflater inflater;
	// 已选中的套餐: product id -> brand id
	private Map<String, String> selectItem;

	public MainOfferInfoAdapter(Context context, List<? extends TTSMainOfferInfo> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		// Read once here; without the read in notifyDataSetChanged the ticks would stay as they
		// were at construction.
		selectItem = DBUtil.querySelectItem(context);
	}

	/**
	 * The callers change the select item table and then call this, so the marks are read again.
	 */
	@Override
	public void notifyDataSetChanged() {
		// The map must be replaced before super.notifyDataSetChanged, since that triggers the
		// rebinding in which getView reads it.
		selectItem = DBUtil.querySelectItem(context);
		super.notifyDataSetChanged();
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
		TTSMainOfferInfo offerInfo = list.get(position);
		tag.text1.setText(offerInfo.getProductName());
		// The fee is framed by two resource strings, the label before and the unit after.
		tag.money.setText(context.getResources().getString(R.string.fee)
				+ offerInfo.getProductFee()
				+ context.getResources().getString(R.string.fee_unit));
		// Only the key is tested; the brand id stored as the value plays no part in the tick.
		if (selectItem.containsKey(offerInfo.getProductId())) {
			tag.image.setImageResource(R.drawable.checkbox_press);
		} else {
			tag.image.setImageResource(R.drawable.checkbox_normal);
		}
		return convertView;
	}

	class ViewTag {
		private ImageView image;
		private TextView text1;
		private TextView money;
	}
}
