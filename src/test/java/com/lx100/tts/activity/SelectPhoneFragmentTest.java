/*
 * Checks the phone grid of SelectPhoneFragment against the server: the record count line, price
 * ordering through the price button, paging by scrolling, and the keyword or IMEI-head search with
 * its input checks. The @Before method starts MainActivity from the portal and waits for the first
 * page's adapter. Helpers read products back from the adapter, take the count out of the records
 * text, and feed synthetic finger drags to the grid. reload() is the shared pattern: remember the
 * adapter, click, then wait for a different non-null one, because a fresh first page brings a new
 * adapter while an appended page keeps the old one.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.activity.CartTestSupport.text;
import static com.lx100.tts.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.lx100.tts.AppTestSupport;
import com.lx100.tts.pojo.TTSProductInfo;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The phone list with its count, price order, pages and search (14 phones, pages of 8). */
@RunWith(RobolectricTestRunner.class)
public class SelectPhoneFragmentTest {
	private MainActivity main;
	private GridView grid;
	private TextView records;

	@Before
	public void startFromPortal() {
		main = AppTestSupport.startFromPortal("ST-0612-7F3A9C");
		grid = (GridView) main.findViewById(R.id.product_grid_view);
		records = (TextView) main.findViewById(R.id.records);
		// The first page comes from a background load, so the grid has no adapter until it
		// arrives.
		waitUntil(() -> grid.getAdapter() != null);
	}

	@Test
	public void listShowsCountAndRowsWithPicturesCached() {
		assertEquals("手机，共14条记录", records.getText().toString());
		// Only the first page, 8 of the 14 phones, is in the adapter.
		assertEquals(8, grid.getAdapter().getCount());
		View row = grid.getChildAt(0);
		assertEquals("iPhone 5s 16G", text(row, R.id.text1));
		assertEquals("移动价：4988 元", text(row, R.id.text2));
		// each row's picture comes from the stand-in (16 px, the placeholders are 48 px) and is kept in the cache directory
		waitUntil(() -> {
			// Only the rows the grid has laid out are checked here; the file check below covers
			// all 8 products of the page.
			for (int i = 0; i < grid.getChildCount(); i++) {
				ImageView image = (ImageView) grid.getChildAt(i).findViewById(R.id.image);
				if (((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() != 16) {
					return false;
				}
			}
			return true;
		});
		for (int i = 0; i < 8; i++) {
			// Each picture is written to the cache directory under the product's productPic as
			// file name.
			assertTrue(new File(main.getCacheDir(), product(i).getProductPic()).isFile());
		}
	}

	@Test
	public void priceButtonFlipsTheOrder() {
		Button price = (Button) main.findViewById(R.id.radio_price);
		// Before any click the order is by price descending; the first click switches to
		// ascending, the second back again, and the button's end drawable follows as price_up,
		// then price_down.
		assertEquals("4988", product(0).getMovePrice());
		reload(price);
		assertEquals("U950", product(0).getProductName());
		// The count stays 14, since the price button only reorders the same phones.
		assertEquals("14", recordCount());
		for (int i = 1; i < 8; i++) {
			assertTrue(price(i - 1) <= price(i));
		}
		// Index 2 of getCompoundDrawables() is the right-hand drawable; getCreatedFromResId tells
		// which resource it came from.
		assertEquals(R.drawable.price_up, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());
		reload(price);
		assertEquals("iPhone 5s 16G", product(0).getProductName());
		for (int i = 1; i < 8; i++) {
			assertTrue(price(i - 1) >= price(i));
		}
		assertEquals(R.drawable.price_down, shadowOf(price.getCompoundDrawables()[2]).getCreatedFromResId());
	}

	@Test
	public void scrollingToTheEndAppendsTheNextPageUntilAllAreLoaded() throws InterruptedException {
		// Kept to prove below, by assertSame, that appending a page reuses the adapter instead of
		// replacing it.
		ListAdapter firstPage = grid.getAdapter();
		swipeUp();
		// the loaded page joins the grid's list on the main thread, not on the loader's
		joinLoaders();
		// The loaders have ended yet the count is still 8, so their rows reach the adapter only
		// through the main thread, which the following waitUntil lets run.
		assertEquals(8, grid.getAdapter().getCount());
		waitUntil(() -> grid.getAdapter().getCount() == 14);
		assertSame(firstPage, grid.getAdapter());
		// Row 7 ends the first page and rows 8 to 13 continue the same descending order, so the
		// next page was fetched from position 8 in the same sort.
		assertEquals("Ascend P6", product(7).getProductName());
		for (int i = 8; i < 14; i++) {
			assertTrue(price(i - 1) >= price(i));
		}
		assertEquals("U950", product(13).getProductName());
		// A scroll past the last of the 14 rows only shows the load-completed toast and adds
		// nothing.
		swipeUp();
		waitUntil(() -> main.getString(R.string.alert_load_completed).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(14, grid.getAdapter().getCount());

		// a reload that finds no network, then a scroll back up: the error shows, and the loaded phones stay
		AppTestSupport.offline(main, () -> {
			// The click asks for a fresh first page in ascending order; offline it fails with the
			// network error toast.
			main.findViewById(R.id.radio_price).performClick();
			waitUntil(() -> main.getString(R.string.alert_net_err).equals(ShadowToast.getTextOfLatestToast()));
			// A drag down from 20% of the grid's height, which scrolls toward the top rather than
			// the end.
			swipe(0.2f, 20);
		});
		waitUntil(() -> true);
		assertEquals(14, grid.getAdapter().getCount());
		// The first row is still the head of the descending order, so the failed ascending reload
		// left the 14 loaded rows as they were.
		assertEquals("iPhone 5s 16G", product(0).getProductName());
	}

	@Test
	public void searchChecksItsInputAndFindsByModelOrImeiHead() {
		EditText keyWords = (EditText) main.findViewById(R.id.keyWords_edt);
		View query = main.findViewById(R.id.query_keyWords);
		// With an empty keyword the click only sets an error on the field; no search is made.
		query.performClick();
		assertEquals("请输入机型的关键字!", keyWords.getError().toString());

		keyWords.setText("galaxy");
		// Matching ignores case: the lowercase keyword finds the three names written in upper
		// case.
		reload(query);
		assertEquals("3", recordCount());
		for (int i = 0; i < 3; i++) {
			assertTrue(product(i).getProductName().startsWith("GALAXY"));
		}

		Spinner type = (Spinner) main.findViewById(R.id.keyWords_type);
		type.setSelection(1);
		// setSelection delivers its selection callback through the main looper, so idling it lets
		// the hint switch to the IMEI text before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.keywords_imei), keyWords.getHint().toString());
		// Dialogs shown so far are counted, so the check after the loop proves that no invalid
		// input opened a dialog.
		int dialogs = ShadowDialog.getShownDialogs().size();
		keyWords.setText("");
		query.performClick();
		assertEquals("请输入IMEI的前8位!", keyWords.getError().toString());
		// Seven digits, nine digits and a letter are each rejected: exactly eight digits pass.
		for (String wrong : new String[] { "1234567", "123456789", "1234567a" }) {
			keyWords.setText(wrong);
			query.performClick();
			assertEquals("请输入正确的IMEI前8位!", keyWords.getError().toString());
		}
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

		keyWords.setText("86280703");
		reload(query);
		// The eight-digit head matches one phone only, so one record comes back.
		assertEquals("1", recordCount());
		assertEquals("Ascend P6", product(0).getProductName());

		keyWords.setText("99999999");
		query.performClick();
		// With no match the adapter is cleared to null instead of keeping the old rows, and the
		// count reads 0.
		waitUntil(() -> grid.getAdapter() == null);
		assertEquals("0", recordCount());
		assertEquals(main.getString(R.string.alert_not_data), ShadowToast.getTextOfLatestToast());
	}

	/** Clicks and waits for the fresh first page, which gets a new adapter. */
	private void reload(View view) {
		// Compared by identity: an appended page keeps this adapter, so only a fresh first page
		// ends the wait below.
		final ListAdapter before = grid.getAdapter();
		view.performClick();
		waitUntil(() -> grid.getAdapter() != null && grid.getAdapter() != before);
	}

	private String recordCount() {
		// Removes every non-digit, so the records line gives just the count, e.g. 14.
		return records.getText().toString().replaceAll("\\D", "");
	}

	private TTSProductInfo product(int position) {
		return (TTSProductInfo) grid.getAdapter().getItem(position);
	}

	private double price(int position) {
		// Prices are held as strings; parsing them lets the order checks compare numbers rather
		// than text.
		return Double.parseDouble(product(position).getMovePrice());
	}

	/** Waits, without running the main looper, until the list's loader threads have ended. */
	private static void joinLoaders() throws InterruptedException {
		// Picks threads whose class is nested in SelectPhoneFragment, anonymous ones included, by
		// the class name's prefix and $; join has no timeout, so the test blocks until each has
		// ended.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getClass().getName().startsWith(SelectPhoneFragment.class.getName() + "$")) {
				thread.join();
			}
		}
	}

	/** A finger drag up the grid: the scroll state changes near the end of the loaded rows. */
	private void swipeUp() {
		// Starts at 80% of the grid's height and moves up 20 px per step, 200 px in all.
		swipe(0.8f, -20);
	}

	/** A finger drag from the given fraction of the grid's height, moving by step ten times. */
	private void swipe(float from, int step) {
		// All events share the down time t; event times step by 10 ms, so the grid sees a gesture
		// 110 ms long.
		long t = SystemClock.uptimeMillis();
		float x = grid.getWidth() / 2f, y = grid.getHeight() * from;
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// The i-th move is at y + i * step, so ten moves cover 10 * step pixels, and the UP
			// event ends at that last position.
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
		}
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + 10 * step, 0));
	}
}
