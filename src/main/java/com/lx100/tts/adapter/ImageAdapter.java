/*
 * Supplies a gallery with one ImageView per image name and loads each picture through
 * ImageAsyncLoader. getView builds the full address from a fixed base plus the name, tags the new
 * ImageView with that address and asks the loader for the drawable. A returned drawable is shown
 * at once; otherwise the callback later finds the view in the gallery by the same tag and sets it.
 * The isMinPic flag picks a fixed 136 by 140 thumbnail size, or wrap-content with a loading
 * background.
 */
package com.lx100.tts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lx100.tts.activity.R;
import com.lx100.tts.util.ImageAsyncLoader;
import com.lx100.tts.views.MyGallery;

import java.util.List;

public class ImageAdapter extends BaseAdapter {

	private List<String> list;
	private Context context;
	private ImageAsyncLoader asyncImageLoader = null;// 异步加载器
	private boolean isMinPic;
	/**
	 * Searched in the callback because the ImageView made for a position may be gone or replaced
	 * by the time the load finishes.
	 */
	private Gallery gallery;

	public ImageAdapter(Context context, MyGallery gallery, List<String> list,
			boolean isMinPic) {

		this.list = list;
		this.context = context;
		this.gallery = gallery;
		this.isMinPic = isMinPic;
		asyncImageLoader = new ImageAsyncLoader();
	}

	@Override
	public int getCount() {
		// The list must be non-null here, since there is no null check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String path = "http://pics.example/tts_pic/" + list.get(position);
		// A new ImageView is made on every call and convertView is ignored, so no item view is
		// reused.
		ImageView image = new ImageView(context);
		image.setTag(path);// 依此值，可通过gallery.findViewWithTag(TAG)找到ImageView;
		if (isMinPic) {
			
			image.setLayoutParams(new Gallery.LayoutParams (136,140));
		} else {
			image.setBackgroundResource(R.drawable.loading_max_pic);
			image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
					Gallery.LayoutParams.WRAP_CONTENT));
		}

		image.setAdjustViewBounds(true);// 调整内部的图片的大小可以适合容器中的显示
	
		// ------------异步调用--------------
		Drawable cachedImage = asyncImageLoader.loadDrawable(context, path,
				new ImageAsyncLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {

				ImageView imageViewByTag = (ImageView) gallery	.findViewWithTag(imageUrl);
						// Skips the update when no view with this address is in the gallery any
						// more, or when the load produced no drawable.
						if (imageViewByTag != null
								&& imageDrawable != null) {
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				});

		if (cachedImage != null) {
			image.setImageDrawable(cachedImage);
		}
		return image;
	}
}
