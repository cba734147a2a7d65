/*
 * Checks the phone detail screen from a logged-in start: the picture from the cache directory, the
 * gallery and its enlarged dialog, the attribute grid, and the three buttons that put the phone in
 * the cart and switch tabs. A single test runs the whole path, because each step leaves the
 * activity where the next one begins, and back returns to the phone list. The helpers share the
 * main field, which the test sets first. openDetail waits until the fragment and its attributes
 * have loaded, and assertCart reads the cart through DBUtil.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.activity.CartTestSupport.current;
import static com.lx100.tts.activity.CartTestSupport.find;
import static com.lx100.tts.activity.CartTestSupport.text;
import static com.lx100.tts.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lx100.tts.AppTestSupport;
import com.lx100.tts.db.DBUtil;
import com.lx100.tts.pojo.ShopCarAttr;
import com.lx100.tts.views.MyGallery;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone detail (staff login required), its pictures and attributes, and the three cart buttons. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDetailFragmentTest {
	/**
	 * Set at the start of the test; every helper reads it, so none may run before that.
	 */
	private MainActivity main;

	@Test
	public void detailShowsPhonePicturesAndAttributesAndButtonsFillTheCart() {
		main = AppTestSupport.startFromPortal("ST-0612-7F3A9C");
		// Waiting for the cached picture before opening the detail makes the detail show that
		// picture rather than the layout default.
		waitUntil(() -> new File(main.getCacheDir(), "1001.png").isFile());
		openDetail(0);
		View detail = current(main).getView();
		assertEquals("iPhone 5s 16G", text(detail, R.id.product_name));
		assertEquals("品牌：苹果", text(detail, R.id.product_type));
		assertEquals("移动价：4988 元", text(detail, R.id.product_move_price));
		// the list's picture from the cache directory (16 px; the layout's default is 48 px)
		assertEquals(16, ((BitmapDrawable) ((ImageView) find(main, R.id.phone_pic)).getDrawable()).getBitmap().getWidth());

		MyGallery gallery = (MyGallery) find(main, R.id.product_detail_gallery);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals("1/2 张", text(detail, R.id.img_num));
		waitUntil(() -> new File(main.getCacheDir(), "1001_2.png").isFile());
		// The counter changes only after the main looper runs the posted selection callback, hence
		// the idle.
		gallery.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/2 张", text(detail, R.id.img_num));

		GridView attrs = (GridView) find(main, R.id.product_attr_grid);
		assertEquals(6, attrs.getAdapter().getCount());
		// Rows are built straight from the adapter, so the check does not depend on the grid
		// having laid them out.
		View first = attrs.getAdapter().getView(0, null, attrs);
		assertEquals("屏幕尺寸：", text(first, R.id.text1));
		assertEquals("4.0英寸", text(first, R.id.text2));
		View last = attrs.getAdapter().getView(5, null, attrs);
		// The last attribute's label and value are joined, so one assertion checks both.
		assertEquals("操作系统：iOS", text(last, R.id.text1) + text(last, R.id.text2));

		find(main, R.id.phone_pic).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		View content = dialog.getWindow().getDecorView();
		MyGallery big = (MyGallery) content.findViewById(R.id.max_image_show);
		assertEquals(2, big.getAdapter().getCount());
		assertEquals("1/2 张", text(content, R.id.image_num));
		big.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2/2 张", text(content, R.id.image_num));
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());

		// each button replaces the cart's phone and switches to its tab
		find(main, R.id.add_shop_car).performClick();
		// Positions 0, 1 and 4 give different phones, so each button is checked with another
		// product and a stale cart would show.
		assertCart("1001", "iPhone 5s 16G", "苹果", "B01", "310000211001", R.id.radio_select_shopcar, ShopCarFragment.class);
		back();
		openDetail(1);
		find(main, R.id.select_package).performClick();
		assertCart("1004", "GALAXY Note3 N9008", "三星", "B02", "310000212004", R.id.radio_select_package, SelectPackageFragment.class);
		back();
		openDetail(4);
		find(main, R.id.select_agreement).performClick();
		assertCart("1003", "GALAXY S4 I959", "三星", "B02", "310000212003", R.id.radio_select_agreement, SelectAgreementFragment.class);

		// the detail's query fails: its error shows, and a tap on the picture opens nothing
		back();
		// listed waits until the list shows the row again after back.
		GridView phones = listed(0);
		AppTestSupport.serverDown(() -> {
			ShadowToast.reset();
			// Reset first, so the wait ends on this query's failure toast and not on an earlier
			// one.
			phones.performItemClick(phones.getChildAt(0), 0, 0);
			waitUntil(() -> ShadowToast.getLatestToast() != null);
		});
		assertEquals(main.getString(R.string.alert_query_error), ShadowToast.getTextOfLatestToast());
		Dialog shown = ShadowDialog.getLatestDialog();
		find(main, R.id.phone_pic).performClick();
		// The same latest dialog proves a tap on the picture opened nothing after the failed
		// query.
		assertSame(shown, ShadowDialog.getLatestDialog());

		// logged out, a phone opens the staff login instead of the detail
		back();
		main.findViewById(R.id.title_right_btn).performClick();
		// login_cancel in the account popup logs the staff out.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.login_cancel).performClick();
		GridView grid = listed(0);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// shop_tt_account belongs to the login dialog, so finding it proves the tap opened login,
		// while the screen stays on the phone list.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.shop_tt_account));
		assertTrue(current(main) instanceof SelectPhoneFragment);
	}

	private void assertCart(String productId, String name, String brand, String brandId, String terminalType, int tab,
			Class<? extends Fragment> screen) {
		// Exactly one row of attribute type 1 must exist, so a button replaces the earlier phone
		// instead of adding a second one.
		assertEquals(productId, DBUtil.findShopCar(main).getProductId());
		List<ShopCarAttr> phones = DBUtil.findShopCarAttrByAttrType(main, "1");
		assertEquals(1, phones.size());
		ShopCarAttr phone = phones.get(0);
		// The five fields are joined with spaces, so a failure shows every mismatch in one
		// message.
		assertEquals(productId + " " + name + " " + brand + " " + brandId + " " + terminalType, phone.getAttrId() + " "
				+ phone.getAttrName() + " " + phone.getAttrDesc() + " " + phone.getAttrBrandId() + " " + phone.getAttrContent());
		assertTrue(((RadioButton) main.findViewById(tab)).isChecked());
		assertTrue(screen.isInstance(current(main)));
	}

	/** Waits for the phone list's first page and returns its grid, showing the given row. */
	private GridView listed(final int position) {
		// A child count above position means the grid has laid out that row, so
		// getChildAt(position) is not null.
		waitUntil(() -> current(main) instanceof SelectPhoneFragment
				&& ((GridView) find(main, R.id.product_grid_view)).getChildCount() > position);
		return (GridView) find(main, R.id.product_grid_view);
	}

	private void openDetail(int position) {
		GridView grid = listed(position);
		grid.performItemClick(grid.getChildAt(position), position, position);
		// The fragment appears before its query answers, so the wait also requires the attribute
		// grid's adapter.
		waitUntil(() -> current(main) instanceof PhoneDetailFragment && ((GridView) find(main, R.id.product_attr_grid)).getAdapter() != null);
	}

	private void back() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idling after back finishes the fragment switch before the next step looks at the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
