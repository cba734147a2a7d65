package com.lx100.tts.activity;

import static com.lx100.tts.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lx100.tts.AppTestSupport;
import com.lx100.tts.pojo.TTSProductInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectPhoneFragmentTest {

	@Test
	public void explore() {
		MainActivity main = AppTestSupport.startFromPortal("ST-0612-7F3A9C");
		final GridView grid = (GridView) main.findViewById(R.id.product_grid_view);
		final TextView records = (TextView) main.findViewById(R.id.records);
		waitUntil(() -> grid.getAdapter() != null);
		System.out.println("records " + records.getText() + " count " + grid.getAdapter().getCount() + " children " + grid.getChildCount() + " h " + grid.getHeight() + " w " + grid.getWidth());
		waitUntil(() -> new File(main.getCacheDir(), "1001.png").exists());
		for (int i = 0; i < grid.getChildCount(); i++) {
			View c = grid.getChildAt(i);
			System.out.println(((TextView) c.findViewById(R.id.text1)).getText() + " " + ((TextView) c.findViewById(R.id.text2)).getText() + " " + ((ImageView) c.findViewById(R.id.image)).getDrawable());
		}
		swipe(grid);
		waitUntil(() -> grid.getAdapter().getCount() > 8 || ShadowToast.getTextOfLatestToast() != null);
		System.out.println("after swipe " + grid.getAdapter().getCount() + " toast " + ShadowToast.getTextOfLatestToast());
	}

	static void swipe(View v) {
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() * 0.8f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 30, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 300, 0));
	}
}
