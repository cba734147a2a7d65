/*
 * Covers picking a contract for the cart's phone in SelectAgreementFragment and the IMEI check
 * dialog that follows. A passed check saves the customer's phone and name to prefs and lands in
 * the cart with a phone row and a contract row. Each refused input keeps the dialog open and the
 * fragment in place. Both tests start from a phone put in the cart through CartTestSupport, which
 * also fills and submits the dialog.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.AppTestSupport.startFromPortal;
import static com.lx100.tts.AppTestSupport.waitUntil;
import static com.lx100.tts.activity.CartTestSupport.TICKET;
import static com.lx100.tts.activity.CartTestSupport.assertRow;
import static com.lx100.tts.activity.CartTestSupport.checkImei;
import static com.lx100.tts.activity.CartTestSupport.current;
import static com.lx100.tts.activity.CartTestSupport.dialogWith;
import static com.lx100.tts.activity.CartTestSupport.loaded;
import static com.lx100.tts.activity.CartTestSupport.putPhoneInCart;
import static com.lx100.tts.activity.CartTestSupport.row;
import static com.lx100.tts.activity.CartTestSupport.tap;
import static com.lx100.tts.activity.CartTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectAgreementFragmentTest {

	@Test
	public void pickedContractPassesImeiCheckAndLandsInCart() {
		MainActivity main = startFromPortal(TICKET);
		putPhoneInCart(main, "Ascend P6", R.id.select_agreement);

		// only the contracts of the cart's phone
		ListView contracts = loaded(main, R.id.agreement_list_view);
		assertEquals(2, contracts.getAdapter().getCount());
		// Each of the second row's five text fields shows a label and its value.
		View second = row(contracts, 1);
		assertEquals("活动名称：Ascend P6 预存话费送手机", text(second, R.id.text1));
		assertEquals("保底消费：38元", text(second, R.id.text2));
		assertEquals("月均返还：50元", text(second, R.id.text3));
		assertEquals("合约期限：0-0-12", text(second, R.id.text4));
		assertEquals("赠送话费：600元", text(second, R.id.text5));

		tap(contracts, 1);
		Dialog dialog = dialogWith(R.id.btn_verify);
		// The dialog's summary joins the contract name and its minimum spend with " -- ".
		assertEquals("Ascend P6 预存话费送手机 -- 保底消费38元", text(dialog.getWindow().getDecorView(), R.id.discount_info));
		checkImei(dialog, "13985100002", "862807030000018");

		// The check answers after the click, so the test waits for the switch to the cart.
		waitUntil(() -> current(main) instanceof ShopCarFragment);
		assertFalse(dialog.isShowing());
		assertEquals(main.getString(R.string.alert_imei_check_success), ShadowToast.getTextOfLatestToast());
		assertEquals("13985100002", Lx100Util.getStringValueFromPref(main, Lx100Constants.CUST_PHONE));
		assertEquals("孙丽", Lx100Util.getStringValueFromPref(main, Lx100Constants.CUST_NAME));
		ListView cart = loaded(main, R.id.car_list_view);
		assertEquals(2, cart.getAdapter().getCount());
		// The phone row is priced 0.00, while the contract row carries the monthly minimum of
		// 38.00.
		assertRow(row(cart, 0), "Ascend P6", "华为", "￥0.00 元", R.drawable.phone);
		assertRow(row(cart, 1), "Ascend P6 预存话费送手机", "月保底消费", "￥38.00 元", R.drawable.agreement);
	}

	@Test
	public void imeiCheckRefusesBadInputOtherPhonesAndSoldImeis() {
		MainActivity main = startFromPortal(TICKET);
		putPhoneInCart(main, "Ascend P6", R.id.select_agreement);
		tap(loaded(main, R.id.agreement_list_view), 0);
		Dialog dialog = dialogWith(R.id.btn_verify);
		EditText phone = (EditText) dialog.findViewById(R.id.cust_phone);
		EditText imei = (EditText) dialog.findViewById(R.id.imei);

		// Each of these three checks sets an error on its field without a request; an IMEI of only
		// spaces counts as empty.
		checkImei(dialog, "", "862807030000018");
		assertEquals("请输入客户手机号!", phone.getError().toString());
		checkImei(dialog, "2398510000", "862807030000018");
		assertEquals("请输入正确的客户手机号!", phone.getError().toString());
		checkImei(dialog, "13985100001", "  ");
		assertEquals("请输入imei串码!", imei.getError().toString());

		// an IMEI whose first 8 digits belong to another phone
		checkImei(dialog, "13985100001", "358465060000011");
		// Server refusals come as toasts and are polled, since they arrive after the click.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("358465060000011不是Ascend P6的串码!", ShadowToast.getTextOfLatestToast());

		// an IMEI sold already
		ShadowToast.reset();
		checkImei(dialog, "13985100001", "862807020000015");
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("串码862807020000015已销售，不能再次办理", ShadowToast.getTextOfLatestToast());

		assertTrue(dialog.isShowing());
		assertTrue(current(main) instanceof SelectAgreementFragment);
		// After refusals the customer name pref is still the empty string.
		assertEquals("", Lx100Util.getStringValueFromPref(main, Lx100Constants.CUST_NAME));
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(dialog.isShowing());
	}
}
