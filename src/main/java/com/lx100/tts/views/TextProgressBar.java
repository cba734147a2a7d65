/*
 * Horizontal progress bar that keeps a percentage string in step with its progress and paints it
 * over the bar. setProgress stores the value, rebuilds the string and invalidates. onDraw then
 * measures the string and centres it.
 */
package com.lx100.tts.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 带文字的水平进度条: draws the share of the maximum that the progress stands for, e.g. "25%",
 * centred on the bar.
 */
public class TextProgressBar extends ProgressBar {

	private String text;
	private Paint paint;
	private Rect textBounds = new Rect();

	public TextProgressBar(Context context, AttributeSet attrs) {
		// Horizontal unless the layout gives another style.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		// 12 scaled pixels, so the text size follows the user's font size setting.
		paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 12);
		setText();
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		setText();
		invalidate();
	}

	/**
	 * 按进度计算百分比文字. getProgress is the value after the bar clamped it to 0..max.
	 */
	private void setText() {
		// Integer division truncates: progress 1 of max 3 gives "33%". A max of 0 shows "0%"
		// rather than dividing by zero.
		text = (getMax() == 0 ? 0 : getProgress() * 100 / getMax()) + "%";
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.getTextBounds(text, 0, text.length(), textBounds);
		// Text bounds are measured from the baseline, with a negative top. With top -12 and bottom
		// 0, centerY is -6, so the baseline sits 6 px below the middle and the glyphs end up
		// centred vertically.
		int x = getWidth() / 2 - textBounds.centerX();
		int y = getHeight() / 2 - textBounds.centerY();
		canvas.drawText(text, x, y, paint);
	}
}
