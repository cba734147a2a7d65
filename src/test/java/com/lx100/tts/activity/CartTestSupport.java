/*
 * Shared steps for the package, contract, cart and order tests. Most lookups go through current,
 * which idles the main looper and then reads the fragment held in the activity's fragment
 * container, so each step sees the screen that the last click opened. List helpers build rows
 * through the adapter and click them. Waiting helpers poll through AppTestSupport.waitUntil until
 * the app's background answers are shown. putPhoneInCart chains these into the app's own
 * search-to-detail path.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the package, contract, cart and order tests. */
final class CartTestSupport {
	/** Staff 10000612 of org 0851001, city 851. */
	static final String TICKET = "ST-0612-7F3A9C";

	/**
	 * Idling first commits pending fragment transactions, so the fragment returned is the one the
	 * last click asked for.
	 */
	static Fragment current(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	static View find(MainActivity main, int id) {
		// Looks only inside the current fragment's view, so ids that also exist in the activity's
		// own layout are not found there.
		return current(main).getView().findViewById(id);
	}

	static void tab(MainActivity main, int id) {
		((RadioButton) main.findViewById(id)).performClick();
		// Runs the tab's fragment switch before the caller looks anything up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the list of the current screen shows rows from the stand-in. */
	static ListView loaded(MainActivity main, int id) {
		final ListView list = (ListView) find(main, id);
		// Waits for at least one row; an empty adapter still counts as not loaded.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	static View row(AdapterView<?> list, int position) {
		// Builds a fresh row from the adapter with no view to reuse, so it shows the adapter's
		// current data even for rows that are off screen.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void tap(AdapterView<?> list, int position) {
		// The row's position doubles as its id.
		list.performItemClick(row(list, position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Position of the row whose text1 starts with the given text. */
	static int rowOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(row(list, i), R.id.text1).startsWith(text)) {
				return i;
			}
		}
		// Fails the test when no row matches, rather than returning -1.
		throw new AssertionError("no row " + text);
	}

	static int imageRes(ImageView image) {
		// The resource id the drawable was created from, for comparison with R.drawable constants.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	static int backgroundRes(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** The app's own path: phone list, model search, detail, then one of the detail's three buttons. */
	static void putPhoneInCart(MainActivity main, String model, int button) {
		final TextView records = (TextView) find(main, R.id.records);
		// A non-empty record line means the first product load has ended, so the search below is
		// not overwritten by it.
		waitUntil(() -> records.getText().length() > 0);
		((EditText) find(main, R.id.keyWords_edt)).setText(model);
		find(main, R.id.query_keyWords).performClick();
		// The search must narrow the list to exactly one product, so the grid item at 0 is that
		// model.
		waitUntil(() -> records.getText().toString().contains("共1条"));
		GridView grid = (GridView) find(main, R.id.product_grid_view);
		// Clicks by position with no row view; only the position is used to pick the product.
		grid.performItemClick(null, 0, 0);
		final GridView attrs = (GridView) find(main, R.id.product_attr_grid);
		// The attribute grid gets its adapter once the product detail has loaded; only then are
		// the detail's buttons ready.
		waitUntil(() -> attrs.getAdapter() != null);
		find(main, button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the IMEI check dialog and taps verify. */
	static void checkImei(Dialog dialog, String phone, String imei) {
		((EditText) dialog.findViewById(R.id.cust_phone)).setText(phone);
		((EditText) dialog.findViewById(R.id.imei)).setText(imei);
		// Does not wait; the caller waits for the answer, for example with answer.
		dialog.findViewById(R.id.btn_verify).performClick();
	}

	/** Waits for the dialog whose layout holds the given view. */
	static Dialog dialogWith(final int id) {
		// The latest dialog must be showing and hold the view, so an older dialog, or a progress
		// dialog still on screen, does not match.
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(id) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for the alert dialog, other than the given one and the spinners, that answers a request. */
	static AlertDialog answer(final AlertDialog before) {
		// ProgressDialog extends AlertDialog, so the spinners shown during a request must be
		// skipped explicitly. before excludes a dialog that was already on screen.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void assertRow(View row, String name, String desc, String amount, int icon) {
		assertEquals(name, text(row, R.id.text1));
		assertEquals(desc, text(row, R.id.text2));
		assertEquals(amount, text(row, R.id.text3));
		// The status icon is compared by the resource id of the row's background.
		assertEquals(icon, backgroundRes(row.findViewById(R.id.img)));
	}

	private CartTestSupport() {
	}
}
