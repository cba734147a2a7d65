/*
 * Exercises PhoneFilterFragment. The left list picks a category, the right list shows that
 * category's values, and a pick on the right sets the category's header. The helpers read lists
 * through their adapters and tap by value, so the test names values rather than positions. After a
 * category switch the right list reloads later, which waitFor waits out. Confirm opens the phone
 * list, which is checked by its record count and by each phone's name and price.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.activity.CartTestSupport.current;
import static com.lx100.tts.activity.CartTestSupport.find;
import static com.lx100.tts.activity.CartTestSupport.tap;
import static com.lx100.tts.activity.CartTestSupport.text;
import static com.lx100.tts.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lx100.tts.AppTestSupport;
import com.lx100.tts.pojo.TTSProductInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Filter by brand, price range and OS; clear; confirm lists the matching phones. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFilterFragmentTest {
	private MainActivity main;

	@Test
	public void filterByBrandPriceAndOsClearAndConfirm() {
		main = AppTestSupport.startFromPortal("ST-0612-7F3A9C");
		openFilter();
		// Brand is the first category, so the right list already holds brands when the filter
		// opens.
		assertEquals(Arrays.asList("品牌", "价格", "操作系统"), items(R.id.category_filter_left));
		assertEquals(Arrays.asList("苹果", "三星", "华为", "中兴", "联想", "诺基亚"), items(R.id.category_filter_right));

		pick(R.id.category_filter_right, "三星");
		pick(R.id.category_filter_left, "价格");
		waitFor(Arrays.asList("0-1000", "1000-2000", "2000-3000", "3000以上"));
		pick(R.id.category_filter_right, "1000-2000");
		pick(R.id.category_filter_left, "操作系统");
		waitFor(Arrays.asList("Android", "iOS", "Windows Phone"));
		pick(R.id.category_filter_right, "Android");
		assertEquals(Arrays.asList("三星", "1000-2000", "Android"), headers());

		find(main, R.id.filter_clear).performClick();
		// Clear sets all three headers back to the same all value.
		assertEquals(Arrays.asList("全部", "全部", "全部"), headers());

		// a range label splits into its bounds, the lower bound counting
		pick(R.id.category_filter_left, "品牌");
		pick(R.id.category_filter_right, "华为");
		pick(R.id.category_filter_left, "价格");
		pick(R.id.category_filter_right, "2000-3000");
		find(main, R.id.filter_confirm).performClick();
		// listed first waits for the record text to show the count, here 2, and then reads the
		// grid's items.
		assertEquals(Arrays.asList("Ascend Mate2 2688", "Ascend P6 2288"), listed("2"));

		// "以上" has no upper bound; Back leads to the first list, whose filter button opens a fresh filter
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		openFilter();
		pick(R.id.category_filter_left, "价格");
		waitFor(Arrays.asList("0-1000", "1000-2000", "2000-3000", "3000以上"));
		// With no upper bound, a phone priced 3599 still matches.
		pick(R.id.category_filter_right, "3000以上");
		pick(R.id.category_filter_left, "操作系统");
		waitFor(Arrays.asList("Android", "iOS", "Windows Phone"));
		pick(R.id.category_filter_right, "Windows Phone");
		find(main, R.id.filter_confirm).performClick();
		assertEquals(Arrays.asList("Lumia 1520 3599"), listed("1"));
	}

	private void openFilter() {
		final TextView records = (TextView) find(main, R.id.records);
		// The records text fills once the phone list's query answers, and the filter button is
		// pressed only after that.
		waitUntil(() -> records.getText().length() > 0);
		find(main, R.id.radio_filter).performClick();
		// The right list gets its adapter once its values load, so picks can be made after this
		// wait.
		waitUntil(() -> current(main) instanceof PhoneFilterFragment && list(R.id.category_filter_right).getAdapter() != null);
	}

	private ListView list(int id) {
		return (ListView) find(main, id);
	}

	private List<String> items(int id) {
		List<String> items = new ArrayList<String>();
		ListView list = list(id);
		// A list without an adapter yields an empty list, so waitFor can poll before loading
		// finishes.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			items.add((String) list.getAdapter().getItem(i));
		}
		return items;
	}

	private void waitFor(final List<String> values) {
		waitUntil(() -> values.equals(items(R.id.category_filter_right)));
	}

	private void pick(int id, String value) {
		int position = items(id).indexOf(value);
		// A missing value fails with the value as the message instead of tapping position -1.
		assertTrue(value, position >= 0);
		tap(list(id), position);
	}

	private List<String> headers() {
		View filter = current(main).getView();
		return Arrays.asList(text(filter, R.id.category_brand), text(filter, R.id.category_price), text(filter, R.id.category_os));
	}

	/** The phone list that confirm opens: its record count and the phones it shows. */
	private List<String> listed(final String count) {
		waitUntil(() -> current(main) instanceof SelectPhoneFragment
				&& ((TextView) find(main, R.id.records)).getText().toString().equals("手机，共" + count + "条记录"));
		GridView grid = (GridView) find(main, R.id.product_grid_view);
		List<String> phones = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TTSProductInfo p = (TTSProductInfo) grid.getAdapter().getItem(i);
			// Each phone becomes its name and price separated by a space, the form the assertions
			// use.
			phones.add(p.getProductName() + " " + p.getMovePrice());
		}
		return phones;
	}
}
