/*
 * Prints what MainActivity shows after a portal start. It starts through
 * AppTestSupport.startFromPortal, waits until the product grid and the record count have loaded,
 * then builds a text block with the title, the signed-on staff account and name from preferences,
 * the record line and one line per product. The output goes to standard out; the method asserts
 * nothing.
 */
package com.lx100.tts;

import static com.lx100.tts.AppTestSupport.waitUntil;

import android.widget.GridView;
import android.widget.TextView;

import com.lx100.tts.activity.MainActivity;
import com.lx100.tts.activity.R;
import com.lx100.tts.pojo.TTSProductInfo;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): does the 4A portal's part, launching AppAccessVerifyActivity with a
 * credential from the stand-in's data, and prints what MainActivity then shows. Not a test: run it
 * with -Dtest=PortalStart. The credential can be chosen with -Dcredential=TICKET.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalStart {

	@Test
	public void start() {
		// The credential comes from the system property when it is set, and otherwise from the
		// default given here.
		MainActivity main = AppTestSupport.startFromPortal(System.getProperty("credential", "ST-0612-7F3A9C"));
		final GridView grid = (GridView) main.findViewById(R.id.product_grid_view);
		final TextView records = (TextView) main.findViewById(R.id.records);
		// Both are filled by background loads. The grid alone is not enough, because the record
		// text may still be empty when the adapter is set.
		waitUntil(() -> grid.getAdapter() != null && records.getText().length() > 0);
		StringBuilder screen = new StringBuilder("\n==== 终端营销 (MainActivity) ====\n");
		screen.append("title: ").append(((TextView) main.findViewById(R.id.top_textview)).getText());
		screen.append(" | staff: ").append(Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT));
		screen.append(' ').append(Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_NAME)).append('\n');
		screen.append("records: ").append(records.getText()).append('\n');
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			TTSProductInfo product = (TTSProductInfo) grid.getAdapter().getItem(i);
			// One line per product, numbered from 1 and padded to two columns, e.g. " 1. name
			// price元".
			screen.append(String.format("%2d. %s  %s元%n", i + 1, product.getProductName(), product.getMovePrice()));
		}
		System.out.println(screen);
	}
}
