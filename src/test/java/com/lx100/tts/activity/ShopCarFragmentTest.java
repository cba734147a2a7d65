/*
 * Exercises the cart screen end to end. One test fills the cart with a phone, a voice, a network
 * and a business offer and a contract, then checks the rows, the total, deleting rows and
 * emptying. One buys a bare phone through the IMEI check and the order confirmation, including a
 * server outage on the way. One shows that buying while logged out opens the staff login instead.
 * The cart is kept in the app's database and preferences, which the tests read back through DBUtil
 * and Lx100Util after emptying or ordering.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.AppTestSupport.serverDown;
import static com.lx100.tts.AppTestSupport.startFromPortal;
import static com.lx100.tts.AppTestSupport.waitUntil;
import static com.lx100.tts.activity.CartTestSupport.TICKET;
import static com.lx100.tts.activity.CartTestSupport.answer;
import static com.lx100.tts.activity.CartTestSupport.assertRow;
import static com.lx100.tts.activity.CartTestSupport.checkImei;
import static com.lx100.tts.activity.CartTestSupport.current;
import static com.lx100.tts.activity.CartTestSupport.dialogWith;
import static com.lx100.tts.activity.CartTestSupport.find;
import static com.lx100.tts.activity.CartTestSupport.loaded;
import static com.lx100.tts.activity.CartTestSupport.putPhoneInCart;
import static com.lx100.tts.activity.CartTestSupport.row;
import static com.lx100.tts.activity.CartTestSupport.tab;
import static com.lx100.tts.activity.CartTestSupport.tap;
import static com.lx100.tts.activity.CartTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lx100.tts.db.DBUtil;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopCarFragmentTest {

	@Test
	public void cartListsEveryRowWithIconAndAmountDeletesRowsAndEmpties() {
		MainActivity main = startFromPortal(TICKET);
		putPhoneInCart(main, "Ascend P6", R.id.select_package);
		ListView offers = loaded(main, R.id.package_listview);
		// First voice offer of the default brand; each kind below is picked the same way after its
		// list has reloaded.
		tap(offers, 0);
		RadioGroup kinds = (RadioGroup) find(main, R.id.package_radio_group);
		kinds.findViewById(R.id.radio_btn_network).performClick();
		waitUntil(() -> offers.getAdapter() != null && text(row(offers, 0), R.id.text1).startsWith("手机上网套餐"));
		tap(offers, 0);
		kinds.findViewById(R.id.radio_btn_busi).performClick();
		waitUntil(() -> offers.getAdapter() != null && text(row(offers, 0), R.id.text1).startsWith("彩铃"));
		tap(offers, 0);
		find(main, R.id.select_agreement).performClick();
		// Picking a contract row opens the IMEI check dialog, and checkImei fills in the customer
		// phone and IMEI and submits it.
		tap(loaded(main, R.id.agreement_list_view), 1);
		checkImei(dialogWith(R.id.btn_verify), "13985100002", "862807030000018");
		// The check answers in the background, so the switch to the cart has to be awaited.
		waitUntil(() -> current(main) instanceof ShopCarFragment);

		ListView cart = loaded(main, R.id.car_list_view);
		// Five rows in cart order: phone, voice, network, business, contract, each shown with its
		// own icon drawable.
		assertEquals(5, cart.getAdapter().getCount());
		assertRow(row(cart, 0), "Ascend P6", "华为", "￥0.00 元", R.drawable.phone);
		assertRow(row(cart, 1), "语音通话", "全球通58元套餐", "￥58.00 元", R.drawable.voice);
		assertRow(row(cart, 2), "上网流量", "手机上网套餐10元(70M)", "￥10.00 元", R.drawable.network);
		assertRow(row(cart, 3), "数据业务", "彩铃功能费5元", "￥5.00 元", R.drawable.busi);
		assertRow(row(cart, 4), "Ascend P6 预存话费送手机", "月保底消费", "￥38.00 元", R.drawable.agreement);
		// the total is the cart's terminal price, which the phone detail stores as 0
		assertEquals("合计：0 元", ((TextView) find(main, R.id.total_money)).getText().toString());

		// Deleting row 3 removes only that offer; four rows remain and row 2 is still the network
		// offer.
		row(cart, 3).findViewById(R.id.delete_btn).performClick();
		assertEquals(4, cart.getAdapter().getCount());
		assertEquals("上网流量", text(row(cart, 2), R.id.text1));

		// deleting the phone row only goes back to the phones
		row(cart, 0).findViewById(R.id.delete_btn).performClick();
		// Deleting the phone row does not touch the cart: it only switches back to the phone list,
		// and the cart tab still shows the same four rows.
		assertTrue(current(main) instanceof SelectPhoneFragment);
		tab(main, R.id.radio_select_shopcar);
		assertEquals(4, loaded(main, R.id.car_list_view).getAdapter().getCount());

		// Emptying swaps in the no-data layout and clears the stored cart as well as the customer
		// phone and name kept in preferences.
		find(main, R.id.empty_car).performClick();
		assertEquals(View.VISIBLE, find(main, R.id.car_not_data_linearLayout).getVisibility());
		assertEquals(View.GONE, find(main, R.id.car_data_linearLayout).getVisibility());
		assertNull(DBUtil.findShopCar(main));
		assertEquals("", Lx100Util.getStringValueFromPref(main, Lx100Constants.CUST_PHONE));
		assertEquals("", Lx100Util.getStringValueFromPref(main, Lx100Constants.CUST_NAME));
	}

	@Test
	public void barePhoneIsImeiCheckedConfirmedAndOrdered() {
		MainActivity main = startFromPortal(TICKET);
		// add_shop_car goes straight to the cart, so it holds only the phone and no contract,
		// which is why the dialog shows the bare-phone label.
		putPhoneInCart(main, "Ascend P6", R.id.add_shop_car);
		assertTrue(current(main) instanceof ShopCarFragment);

		find(main, R.id.buy).performClick();
		Dialog check = dialogWith(R.id.btn_verify);
		assertEquals("裸机活动", text(check.getWindow().getDecorView(), R.id.discount_info));
		// no reply from the check service: an error, and the dialog stays for another try
		serverDown(() -> {
			// Reset so that the wait below ends only on the toast of this failed check.
			ShadowToast.reset();
			checkImei(check, "13985100001", "862807030000026");
			// Any toast ends the wait; its text is checked once the server is back.
			waitUntil(() -> ShadowToast.getLatestToast() != null);
		});
		assertEquals(main.getString(R.string.alert_imei_check_error), ShadowToast.getTextOfLatestToast());
		assertTrue(check.isShowing());
		// The same values again with the server up; this time the check passes and the confirm
		// dialog replaces the check dialog.
		checkImei(check, "13985100001", "862807030000026");

		Dialog confirm = dialogWith(R.id.btn_confirm_order);
		assertFalse(check.isShowing());
		View content = confirm.getWindow().getDecorView();
		assertEquals("裸机活动", text(content, R.id.discount_info));
		assertEquals("刘洋", text(content, R.id.cust_name));
		assertEquals("13985100001", text(content, R.id.cust_phone));
		assertEquals("862807030000026", text(content, R.id.imei));
		content.findViewById(R.id.btn_confirm_order).performClick();

		ShadowAlertDialog result = shadowOf(answer(null));
		assertEquals(main.getString(R.string.text_order_result), result.getTitle().toString());
		String message = result.getMessage().toString();
		// The order message starts with an order number that begins with TTS and names the phone
		// with its IMEI and the contract as bare phone.
		assertTrue(message, message.startsWith("订购成功！订单号：TTS"));
		assertTrue(message, message.contains("Ascend P6（串码 862807030000026）"));
		assertTrue(message, message.contains("合约：裸机"));
		// A successful order closes the confirm dialog and empties the cart, both on screen and in
		// the database.
		assertFalse(confirm.isShowing());
		assertEquals(View.VISIBLE, find(main, R.id.car_not_data_linearLayout).getVisibility());
		assertNull(DBUtil.findShopCar(main));
	}

	@Test
	public void buyingLoggedOutOpensTheStaffLogin() {
		MainActivity main = startFromPortal(TICKET);
		putPhoneInCart(main, "Ascend P6", R.id.add_shop_car);
		main.findViewById(R.id.title_right_btn).performClick();
		PopupWindow account = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup's login_cancel leaves the app without a logged-in staff, as the login dialog
		// below shows.
		account.getContentView().findViewById(R.id.login_cancel).performClick();

		find(main, R.id.buy).performClick();
		Dialog login = dialogWith(R.id.shop_tt_account);
		// The dialog that opens is the staff login, not the IMEI check, since it has no
		// btn_verify, and the screen stays on the cart.
		assertNull(login.findViewById(R.id.btn_verify));
		assertTrue(current(main) instanceof ShopCarFragment);
	}
}
