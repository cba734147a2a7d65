/*
 * Follows one cart through three steps: a contract refused for lack of a front package, ordering
 * that package in OrderVasOfferFragment, and buying the contract afterwards. CartTestSupport puts
 * a phone in the cart, passes the IMEI check and reads list rows. buy opens the confirm dialog,
 * submits it and returns the dialog that answers. The steps depend on each other in order, because
 * the refusal is what makes the front package button appear, and ordering the package is what
 * hides it again.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.AppTestSupport.serverDown;
import static com.lx100.tts.AppTestSupport.startFromPortal;
import static com.lx100.tts.AppTestSupport.waitUntil;
import static com.lx100.tts.activity.CartTestSupport.TICKET;
import static com.lx100.tts.activity.CartTestSupport.answer;
import static com.lx100.tts.activity.CartTestSupport.checkImei;
import static com.lx100.tts.activity.CartTestSupport.current;
import static com.lx100.tts.activity.CartTestSupport.dialogWith;
import static com.lx100.tts.activity.CartTestSupport.find;
import static com.lx100.tts.activity.CartTestSupport.imageRes;
import static com.lx100.tts.activity.CartTestSupport.loaded;
import static com.lx100.tts.activity.CartTestSupport.putPhoneInCart;
import static com.lx100.tts.activity.CartTestSupport.row;
import static com.lx100.tts.activity.CartTestSupport.rowOf;
import static com.lx100.tts.activity.CartTestSupport.tap;
import static com.lx100.tts.activity.CartTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderVasOfferFragmentTest {

	@Test
	public void contractRefusedWithoutFrontPackageIsOrderedAfterIt() {
		MainActivity main = startFromPortal(TICKET);
		putPhoneInCart(main, "iPhone 5s", R.id.select_agreement);
		tap(loaded(main, R.id.agreement_list_view), 0);
		checkImei(dialogWith(R.id.btn_verify), "13985100001", "358465060000011");
		waitUntil(() -> current(main) instanceof ShopCarFragment);
		// Before any refusal the cart hides the front package button.
		assertEquals(View.GONE, find(main, R.id.fron_busi_order).getVisibility());

		// the contract needs the 4G package, which the customer has not ordered
		AlertDialog refusal = buy(main, "iPhone 5s 预存话费送手机 -- 保底消费188元");
		assertEquals(main.getString(R.string.error_hint), shadowOf(refusal).getTitle().toString());
		assertEquals("iPhone 5s 预存话费送手机需先办理前向业务包：4G上网套餐50元(1G)", shadowOf(refusal).getMessage().toString());
		assertEquals(View.VISIBLE, find(main, R.id.fron_busi_order).getVisibility());
		// Two rows, the phone and the contract, are left unchanged by the refusal.
		assertEquals(2, loaded(main, R.id.car_list_view).getAdapter().getCount());

		// back returns to the cart, which keeps the button
		find(main, R.id.fron_busi_order).performClick();
		assertTrue(current(main) instanceof OrderVasOfferFragment);
		find(main, R.id.back_btn).performClick();
		assertTrue(current(main) instanceof ShopCarFragment);
		find(main, R.id.fron_busi_order).performClick();

		// the city's offers; nothing chosen cannot be ordered
		ListView offers = loaded(main, R.id.net_list_view);
		assertEquals(5, offers.getAdapter().getCount());
		// Ordering with nothing selected is refused by a toast, and no request is made.
		find(main, R.id.order_btn).performClick();
		assertEquals("您还没选择套餐业务!", ShadowToast.getTextOfLatestToast());

		// select, unselect, select again
		int fourG = rowOf(offers, "4G上网套餐50元(1G)");
		tap(offers, fourG);
		ListView selected = (ListView) find(main, R.id.net_selected_listview);
		assertEquals("上网流量：4G上网套餐50元(1G)", text(row(selected, 0), R.id.text1));
		assertEquals(R.drawable.checkbox_press, imageRes((ImageView) row(offers, fourG).findViewById(R.id.image)));
		// Tapping the row in the selected list removes it and also unchecks that offer's checkbox,
		// so the two lists stay in step.
		tap(selected, 0);
		assertEquals(View.VISIBLE, find(main, R.id.no_net_linearLayout).getVisibility());
		assertEquals(R.drawable.checkbox_normal, imageRes((ImageView) row(offers, fourG).findViewById(R.id.image)));
		tap(offers, fourG);
		// the offers cannot be loaded: the saved choice still shows and can be removed
		find(main, R.id.back_btn).performClick();
		// The offer query fails only inside the lambda; the error toast is polled because the
		// failure arrives after the click.
		serverDown(() -> {
			find(main, R.id.fron_busi_order).performClick();
			waitUntil(() -> main.getString(R.string.alert_query_error).equals(ShadowToast.getTextOfLatestToast()));
		});
		// The choice made before the failure is still listed, so it survives leaving and reopening
		// the fragment.
		tap((ListView) find(main, R.id.net_selected_listview), 0);
		assertEquals(View.VISIBLE, find(main, R.id.no_net_linearLayout).getVisibility());
		find(main, R.id.back_btn).performClick();
		find(main, R.id.fron_busi_order).performClick();
		// With the server back, the list loads again and the offer is picked again at its earlier
		// position.
		tap(loaded(main, R.id.net_list_view), fourG);

		find(main, R.id.order_btn).performClick();
		waitUntil(() -> current(main) instanceof ShopCarFragment);
		assertEquals(main.getString(R.string.alert_order_vas_offer_success), ShadowToast.getTextOfLatestToast());
		// Once the package is ordered the button hides again, and the cart keeps its two rows.
		assertEquals(View.GONE, find(main, R.id.fron_busi_order).getVisibility());
		assertEquals(2, loaded(main, R.id.car_list_view).getAdapter().getCount());

		AlertDialog result = buy(main, "iPhone 5s 预存话费送手机 -- 保底消费188元");
		assertEquals(main.getString(R.string.text_order_result), shadowOf(result).getTitle().toString());
		String message = shadowOf(result).getMessage().toString();
		assertTrue(message, message.startsWith("订购成功！"));
		assertTrue(message, message.contains("合约：iPhone 5s 预存话费送手机，保底消费188元"));
		// A successful purchase empties the cart, so the empty-cart layout shows.
		assertEquals(View.VISIBLE, find(main, R.id.car_not_data_linearLayout).getVisibility());
	}

	/** Buy, check the offer in the confirm dialog, submit, and return the dialog that answers. */
	private static AlertDialog buy(MainActivity main, String offer) {
		// The dialog shown before buying is kept so that answer waits for a newer dialog rather
		// than returning an old refusal.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		find(main, R.id.buy).performClick();
		Dialog confirm = dialogWith(R.id.btn_confirm_order);
		assertEquals(offer, text(confirm.getWindow().getDecorView(), R.id.discount_info));
		assertEquals("刘洋", text(confirm.getWindow().getDecorView(), R.id.cust_name));
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		return answer(before);
	}
}
