/*
 * Extends the platform Gallery only to add a helper that ties its item-selected listener to a
 * TextView counter.
 */
package com.lx100.tts.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

/**
 * 图片画廊, keeping a "n/m 张" counter in step with the selected picture.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the counter for the selected picture in numTextView from now on, e.g. "2/3 张" when
	 * the second of three pictures is selected. A listener that a caller sets later replaces this
	 * one.
	 */
	public void setImageNumtextView(final TextView numTextView, final int imageCount) {
		// position is zero-based, hence the +1. imageCount is fixed when this method is called and
		// does not follow later changes to the adapter.
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				numTextView.setText((position + 1) + "/" + imageCount + " 张");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}
