/*
 * Fills cells of the given GridView with product pictures, names and prices from a list of
 * TTSProductInfo. Each cell's ImageView is tagged with its picture path before the load starts.
 * ImageAsyncLoader either returns a drawable at once or calls back later, and the callback finds
 * the cell again by searching the grid for that tag. Until then a loading picture stands in, and a
 * failed load ends as not_pic. The grid reference and the loader live as long as the adapter.
 */
package com.lx100.tts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx100.tts.activity.R;
import com.lx100.tts.pojo.TTSProductInfo;
import com.lx100.tts.util.ImageAsyncLoader;
import com.lx100.tts.util.Lx100Constants;

import java.util.List;

/**
 * Phone grid. Each cell shows the picture, name and price of a product; the picture is loaded
 * asynchronously and so also lands in the cache directory, where the detail screen reads it.
 */
public class ProductGridViewAdapter extends BaseAdapter {

	private List<TTSProductInfo> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Needed by the callback, which only gets the URL and has to find the matching ImageView
	 * through the grid.
	 */
	private GridView gridView;
	/**
	 * One loader per adapter, created in the constructor and used for every cell.
	 */
	private ImageAsyncLoader asyncImageLoader;// 异步加载器

	public ProductGridViewAdapter(Context context, GridView gridView,
			List<TTSProductInfo> list) {
		this.context = context;
		this.gridView = gridView;
		this.list = list;
		inflater = LayoutInflater.from(context);
		asyncImageLoader = new ImageAsyncLoader();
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
		if (convertView == null) {
			tag = new ViewTag();
			convertView = inflater.inflate(R.layout.product_gridview_listitem, null);
			tag.image = (ImageView) convertView.findViewById(R.id.image);
			tag.text1 = (TextView) convertView.findViewById(R.id.text1);
			tag.text2 = (TextView) convertView.findViewById(R.id.text2);
			convertView.setTag(tag);
		} else {
			tag = (ViewTag) convertView.getTag();
		}
		TTSProductInfo productInfo = list.get(position);
		tag.text1.setText(productInfo.getProductName());
		// The price is rendered through Html.fromHtml so that only the amount and 元 take the font
		// colour; a price of 1999 shows as 移动价：1999 元.
		tag.text2.setText(Html.fromHtml("移动价：<font color=\"#E70073\">"
				+ productInfo.getMovePrice() + " 元</font>"));

		// The path is the fixed prefix from Lx100Constants followed by the product's picture name,
		// and it serves as both load address and view tag.
		String path = Lx100Constants.PRODUCT_IMAGE_PATH + productInfo.getProductPic();
		// The URL tag lets the callback find the cell again; a recycled cell gets the new URL, so
		// a late picture for its old product finds no cell and is dropped.
		tag.image.setTag(path);
		// A non-null return is a drawable ready now; null means the picture arrives later through
		// imageLoaded.
		Drawable cachedImage = asyncImageLoader.loadDrawable(context, path,
				new ImageAsyncLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						// findViewWithTag compares tags with equals, so the lookup matches the
						// path string set above.
						ImageView imageViewByTag = (ImageView) gridView.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							// A null drawable from the loader means the load produced no picture,
							// so the not_pic image replaces the loading one.
							if (imageDrawable != null) {
								imageViewByTag.setImageDrawable(imageDrawable);
							} else {
								imageViewByTag.setImageResource(R.drawable.not_pic);
							}
						}
					}
				});
		// The placeholder must be set here on a miss; otherwise a recycled cell would keep showing
		// the previous product's picture until the callback comes.
		if (cachedImage != null) {
			tag.image.setImageDrawable(cachedImage);
		} else {
			tag.image.setImageResource(R.drawable.loading_min_pic);
		}
		return convertView;
	}

	class ViewTag {
		private ImageView image;
		private TextView text1;
		private TextView text2;
	}
}
