/*
 * Drives the offer-picking screen through the running app under Robolectric. Each test starts
 * MainActivity from the portal with a ticket and reaches the offer list through CartTestSupport
 * helpers, then taps rows and reads back row texts, checkbox images and view visibility. The first
 * test puts a phone in the cart first. It then checks that voice picks replace each other, that
 * network picks keep one, that business picks add up, and that tapping a chosen row removes it.
 * The second test shows that with an empty cart every pick only raises a toast hint.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.AppTestSupport.startFromPortal;
import static com.lx100.tts.AppTestSupport.waitUntil;
import static com.lx100.tts.activity.CartTestSupport.TICKET;
import static com.lx100.tts.activity.CartTestSupport.current;
import static com.lx100.tts.activity.CartTestSupport.find;
import static com.lx100.tts.activity.CartTestSupport.imageRes;
import static com.lx100.tts.activity.CartTestSupport.loaded;
import static com.lx100.tts.activity.CartTestSupport.putPhoneInCart;
import static com.lx100.tts.activity.CartTestSupport.row;
import static com.lx100.tts.activity.CartTestSupport.rowOf;
import static com.lx100.tts.activity.CartTestSupport.tab;
import static com.lx100.tts.activity.CartTestSupport.tap;
import static com.lx100.tts.activity.CartTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectPackageFragmentTest {

	@Test
	public void voiceNetworkAndBusinessOffersAreChosenListedAndRemoved() {
		MainActivity main = startFromPortal(TICKET);
		// The button id passed to putPhoneInCart decides where the flow ends: select_package lands
		// on this fragment, as the next assertion checks, while add_shop_car in the cart tests
		// lands on the cart.
		putPhoneInCart(main, "Ascend P6", R.id.select_package);
		assertTrue(current(main) instanceof SelectPackageFragment);

		// 全球通 offers of the staff's city 851, with name, fee and an empty box
		ListView offers = loaded(main, R.id.package_listview);
		assertEquals(3, offers.getAdapter().getCount());
		View first = row(offers, 0);
		assertEquals("全球通58元套餐", text(first, R.id.text1));
		assertEquals("资费：58元", text(first, R.id.money));
		assertEquals(R.drawable.checkbox_normal, imageRes((ImageView) first.findViewById(R.id.image)));
		// The no-selection hint layout is visible until the first pick, and the chosen list only
		// shows once something is picked.
		assertEquals(View.VISIBLE, find(main, R.id.no_package_linearLayout).getVisibility());

		// a second voice pick replaces the first one
		tap(offers, 0);
		// After both taps only row 1 keeps the pressed box and the chosen list holds a single row,
		// prefixed with its kind, so the pick of row 0 was dropped rather than added.
		tap(offers, 1);
		assertEquals(R.drawable.checkbox_normal, imageRes((ImageView) row(offers, 0).findViewById(R.id.image)));
		assertEquals(R.drawable.checkbox_press, imageRes((ImageView) row(offers, 1).findViewById(R.id.image)));
		ListView selected = (ListView) find(main, R.id.package_selected_listview);
		assertEquals(View.VISIBLE, selected.getVisibility());
		assertEquals(View.GONE, find(main, R.id.no_package_linearLayout).getVisibility());
		assertEquals(1, selected.getAdapter().getCount());
		assertEquals("语音通话：全球通88元套餐", text(row(selected, 0), R.id.text1));
		assertEquals(R.drawable.delete_min, imageRes((ImageView) row(selected, 0).findViewById(R.id.image)));

		// the other two voice brands
		find(main, R.id.radio_btn_szx).performClick();
		// Switching brand reloads the list in the background and the adapter may be null
		// meanwhile, so the wait is on the first row's prefix, which tells the new brand's list
		// from the previous one.
		waitUntil(() -> offers.getAdapter() != null && text(row(offers, 0), R.id.text1).startsWith("神州行"));
		assertEquals(2, offers.getAdapter().getCount());
		find(main, R.id.radio_btn_dgdd).performClick();
		waitUntil(() -> offers.getAdapter() != null && text(row(offers, 0), R.id.text1).startsWith("动感地带"));
		assertEquals(1, offers.getAdapter().getCount());

		// network offers share one brand, so the later pick stays
		find(main, R.id.radio_btn_network).performClick();
		waitUntil(() -> offers.getAdapter() != null && text(row(offers, 0), R.id.text1).startsWith("手机上网套餐"));
		// The second row of controls is hidden while network offers are shown.
		assertEquals(View.GONE, find(main, R.id.lineearLayout_second).getVisibility());
		assertEquals(3, offers.getAdapter().getCount());
		tap(offers, 0);
		tap(offers, 1);

		// business offers of different brands add up
		find(main, R.id.radio_btn_busi).performClick();
		waitUntil(() -> offers.getAdapter() != null && text(row(offers, 0), R.id.text1).startsWith("彩铃"));
		tap(offers, 0);
		tap(offers, 1);
		// Four rows in all: one voice, one network (only one of the two taps kept) and both
		// business picks, 1 + 1 + 2.
		assertEquals(4, selected.getAdapter().getCount());
		// rowOf looks the row up by its text, so the check holds whatever order the chosen list
		// uses.
		assertEquals("资费：20元", text(row(selected, rowOf(selected, "上网流量：手机上网套餐20元")), R.id.money));

		// tapping a chosen offer removes it and clears its box
		tap(selected, rowOf(selected, "数据业务：手机报3元"));
		assertEquals(3, selected.getAdapter().getCount());
		// The removed offer was business row 1, and since the business tab is still shown, its box
		// in the offer list is back to normal at once.
		assertEquals(R.drawable.checkbox_normal, imageRes((ImageView) row(offers, 1).findViewById(R.id.image)));

		find(main, R.id.select_agreement).performClick();
		assertTrue(current(main) instanceof SelectAgreementFragment);
	}

	@Test
	public void withoutPhoneInCartOffersAndContractsOnlyHint() {
		MainActivity main = startFromPortal(TICKET);
		String hint = main.getString(R.string.text_phone_hint);

		tab(main, R.id.radio_select_package);
		ListView offers = loaded(main, R.id.package_listview);
		tap(offers, 0);
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, find(main, R.id.no_package_linearLayout).getVisibility());
		assertEquals(View.GONE, find(main, R.id.package_selected_listview).getVisibility());

		// contracts are listed by TD type "0", but none can be picked
		ShadowToast.reset();
		// ShadowToast was reset just before, so the hint asserted below can only come from tapping
		// a contract, not from the earlier offer tap.
		tab(main, R.id.radio_select_agreement);
		ListView contracts = loaded(main, R.id.agreement_list_view);
		assertEquals(5, contracts.getAdapter().getCount());
		rowOf(contracts, "活动名称：GALAXY S4 存费送机");
		tap(contracts, 0);
		assertEquals(hint, ShadowToast.getTextOfLatestToast());
	}
}
