/*
 * Drives the customer tab of MainActivity. It covers the menu grid, customer login with its input
 * checks and error answers, the customer info screen with bills, resources, ordered services and
 * change of user, and guided sales with ordering and a stopped customer. Each test signs on
 * through AppTestSupport.startFromPortal and keeps the activity in main, which the helpers at the
 * end read. The helpers click through the fragments and then wait for the toast or fragment that
 * answers each request.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.activity.CartTestSupport.current;
import static com.lx100.tts.activity.CartTestSupport.find;
import static com.lx100.tts.activity.CartTestSupport.row;
import static com.lx100.tts.activity.CartTestSupport.tap;
import static com.lx100.tts.activity.CartTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.lx100.tts.AppTestSupport;
import com.lx100.tts.adapter.OrderBusiAdapter;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;
import com.lx100.tts.views.TextProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer tab's menu, customer login, customer info and guided sales. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTabTest {

	/**
	 * Set by each test before any helper is used.
	 */
	private MainActivity main;

	@Test
	public void menuAndCustomerLoginWithInputChecks() {
		main = AppTestSupport.startFromPortal("ST-0612-7F3A9C");
		AdapterView<?> grid = openCustomerTab();
		assertEquals(2, grid.getAdapter().getCount());
		// The menu has exactly two entries: customer info at 0 and guided sales at 1.
		assertEquals("客户信息", text(row(grid, 0), R.id.text));
		assertEquals("智能营销", text(row(grid, 1), R.id.text));
		View first = row(grid, 0);
		assertEquals(R.drawable.cust_icon, shadowOf(((ImageView) first.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

		tap(grid, 0);
		CustomerLoginFragment login = (CustomerLoginFragment) current(main);
		EditText phone = (EditText) login.getView().findViewById(R.id.cust_phone);
		EditText pwd = (EditText) login.getView().findViewById(R.id.server_pwd);
		View affirm = login.getView().findViewById(R.id.btn_affirm);
		// The checks run in order and stop at the first failure. An empty phone is reported first,
		// then a malformed number, then a missing password.
		affirm.performClick();
		assertEquals("请输入客户手机号!", phone.getError().toString());
		phone.setText("2398510000");
		affirm.performClick();
		assertEquals("请输入正确的客户手机号!", phone.getError().toString());
		phone.setText("13985100001");
		affirm.performClick();
		assertEquals("请输入服务密码!", pwd.getError().toString());
		pwd.setText("123456");
		// Cancel clears both fields rather than leaving the screen.
		login.getView().findViewById(R.id.btn_cancel).performClick();
		assertEquals("", phone.getText().toString());
		assertEquals("", pwd.getText().toString());

		customerLogin("13985100001", "123456");
		assertTrue(current(main) instanceof CustomerInfoFragment);
		assertTrue(Lx100Util.getBooleanValueFromPref(main, Lx100Constants.IS_CUST_LOGIN));
		assertEquals("13985100001", Lx100Util.getStringValueFromPref(main, Lx100Constants.CUST_PHONE));
		assertEquals("", Lx100Util.getStringValueFromPref(main, Lx100Constants.SERVER_PWD)); // kept in memory only
		assertTrue(Lx100Util.getStringValueFromPref(main, Lx100Constants.CUSTOMER_INFO).contains("刘洋"));
		// with a customer logged in the menu opens the info directly
		main.findViewById(R.id.radio_select_phone).performClick();
		// With a customer logged in, the same menu entry skips the login screen.
		tap(openCustomerTab(), 0);
		assertTrue(current(main) instanceof CustomerInfoFragment);
	}

	@Test
	public void customerLoginErrorCodes() {
		main = AppTestSupport.startFromPortal("ST-0612-7F3A9C");
		tap(openCustomerTab(), 0);
		// A wrong password and an unknown number each end in a toast, and the screen stays on the
		// login form.
		customerLogin("13985100001", "000000");
		assertEquals(main.getString(R.string.alert_cust_pwd_error), ShadowToast.getTextOfLatestToast());
		customerLogin("13985109999", "123456");
		assertEquals(main.getString(R.string.alert_query_error), ShadowToast.getTextOfLatestToast());
		assertTrue(current(main) instanceof CustomerLoginFragment);
		assertFalse(Lx100Util.getBooleanValueFromPref(main, Lx100Constants.IS_CUST_LOGIN));
	}

	@Test
	public void customerInfoBillsResourcesOrdersAndChangeUser() {
		main = AppTestSupport.startFromPortal("ST-0612-7F3A9C");
		tap(openCustomerTab(), 0);
		customerLogin("13985100001", "123456");
		// The first month's bill is shown when the info screen opens.
		View info = ((CustomerInfoFragment) current(main)).getView();
		assertEquals(R.drawable.more_ico_gotone, brandIcon(info));
		assertEquals("刘洋 13985100001", text(info, R.id.cust_phone));
		assertEquals("全球通88元套餐", text(info, R.id.brand_name));
		assertEquals("156.30", text(info, R.id.account_balance));
		assertEquals("107.80", text(info, R.id.text_total_fee));
		ListView fees = (ListView) info.findViewById(R.id.fee_list_view);
		assertEquals(8, fees.getAdapter().getCount());
		assertEquals("固定费用", text(row(fees, 0), R.id.text1));
		assertEquals("88.00", text(row(fees, 0), R.id.text2));

		info.findViewById(R.id.second_month).performClick();
		// Other months load in the background, so the test waits for the new total before reading
		// the rows.
		AppTestSupport.waitUntil(() -> "120.40".equals(text(info, R.id.text_total_fee)));
		assertEquals("21.50", text(row(fees, 1), R.id.text2));
		info.findViewById(R.id.third_month).performClick();
		AppTestSupport.waitUntil(() -> "110.90".equals(text(info, R.id.text_total_fee)));
		assertEquals("15.00", text(row(fees, 2), R.id.text2));
		// No wait here: the first month's figures must be back as soon as its button is clicked.
		info.findViewById(R.id.first_month).performClick();
		assertEquals("107.80", text(info, R.id.text_total_fee));
		assertEquals("12.60", text(row(fees, 1), R.id.text2));

		ListView resources = (ListView) info.findViewById(R.id.list_view);
		assertEquals(3, resources.getAdapter().getCount());
		View data = row(resources, 0);
		assertEquals("国内通用流量", text(data, R.id.text1));
		assertEquals("总量：150.00MB", text(data, R.id.text3));
		assertEquals("剩余：100.00MB", text(data, R.id.text5));
		// 33 fits 50 MB used of 150 (150 minus the 100 left), since 50 * 100 / 150 truncates to
		// 33.
		assertEquals(33, ((TextProgressBar) data.findViewById(R.id.progressBar1)).getProgress());
		View voice = row(resources, 1);
		assertEquals("已用：270分钟", text(voice, R.id.text4));
		// 60 is 270 used minutes as a share of a 450-minute total: 270 * 100 / 450 = 60.
		assertEquals(60, ((TextProgressBar) voice.findViewById(R.id.progressBar1)).getProgress());
		assertEquals("37.00%", row(resources, 2).findViewById(R.id.progressBar1).getContentDescription()); // 37 of 100 SMS

		info.findViewById(R.id.sp_order).performClick();
		// The list swaps its adapter for ordered services, so the wait is on the adapter's type
		// and not on the row count.
		AppTestSupport.waitUntil(() -> resources.getAdapter() instanceof OrderBusiAdapter);
		assertEquals(2, resources.getAdapter().getCount());
		View sp = row(resources, 0);
		assertEquals("彩铃俱乐部", text(sp, R.id.text1));
		assertEquals("资费：5元", text(sp, R.id.text2));
		assertEquals("生效时间：2013年03月05", text(sp, R.id.text3));
		assertEquals("资费：3.5元", text(row(resources, 1), R.id.text2)); // 350 fen

		// change user: the customer is forgotten and the login opens; other brands, other icons
		info.findViewById(R.id.change_user_btn).performClick();
		assertTrue(current(main) instanceof CustomerLoginFragment);
		assertFalse(Lx100Util.getBooleanValueFromPref(main, Lx100Constants.IS_CUST_LOGIN));
		assertEquals("", Lx100Util.getStringValueFromPref(main, Lx100Constants.CUSTOMER_INFO));
		customerLogin("13985100002", "654321");
		View second = ((CustomerInfoFragment) current(main)).getView();
		// A second customer of another brand gets a different brand icon, and a negative balance
		// keeps its sign.
		assertEquals(R.drawable.more_ico_easy_own, brandIcon(second));
		assertEquals("-23.50", text(second, R.id.account_balance));
		second.findViewById(R.id.change_user_btn).performClick();
		assertTrue(current(main) instanceof CustomerLoginFragment);
		customerLogin("13985100003", "111111");
		assertEquals(R.drawable.more_ico_m_zone, brandIcon(((CustomerInfoFragment) current(main)).getView()));
	}

	@Test
	public void guidedSalesOrdersMainAndValueAddedOffers() {
		main = AppTestSupport.startFromPortal("ST-0612-7F3A9C");
		tap(openCustomerTab(), 1);
		View input = ((CustomerForMarketingFragment) current(main)).getView();
		EditText phone = (EditText) input.findViewById(R.id.cust_phone);
		// Guided sales uses the same phone checks as the login form, without a password.
		input.findViewById(R.id.btn_affirm).performClick();
		assertEquals("请输入客户手机号!", phone.getError().toString());
		phone.setText("23985100001");
		input.findViewById(R.id.btn_affirm).performClick();
		assertEquals("请输入正确的客户手机号!", phone.getError().toString());
		// Clear empties the phone field.
		input.findViewById(R.id.btn_clear).performClick();
		assertEquals("", phone.getText().toString());

		ListView offers = marketing("13985100001");
		View page = ((IntegratedMarketingFragment) current(main)).getView();
		assertEquals("客户姓名：刘洋", text(page, R.id.cust_name).trim());
		assertEquals(View.GONE, page.findViewById(R.id.stop_status).getVisibility());
		assertEquals(3, offers.getAdapter().getCount());
		assertEquals("近三月通话费用偏高", text(row(offers, 0), R.id.busi_desc));

		// a main offer, taken up
		Dialog dialog = pick(offers, 0);
		View form = dialog.getWindow().getDecorView();
		assertEquals("推荐升级全球通商旅套餐128元，含国内通话800分钟", text(form, R.id.busi_name));
		assertEquals("刘洋", text(form, R.id.cust_name));
		assertEquals("13985100001", text(form, R.id.cust_phone));
		// Taking up an offer closes the form and removes that offer from the list, so 3 rows
		// become 2.
		order(dialog, "办理");
		assertFalse(dialog.isShowing());
		assertEquals(2, offers.getAdapter().getCount());
		// a value-added offer, refused, and the other one left pending
		order(pick(offers, 0), "拒绝");
		order(pick(offers, 0), "考虑");
		assertEquals(0, offers.getAdapter().getCount());

		// the customer's answered offers are gone from the recommendations
		main.findViewById(R.id.radio_select_phone).performClick();
		tap(openCustomerTab(), 1);
		enterPhone("13985100001");
		AppTestSupport.waitUntil(() -> main.getString(R.string.alert_not_data).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ListView) find(main, R.id.offer_list_view)).getAdapter());
	}

	@Test
	public void stoppedCustomerCannotOrder() {
		main = AppTestSupport.startFromPortal("ST-0612-7F3A9C");
		tap(openCustomerTab(), 1);
		ListView offers = marketing("13985100002");
		View page = ((IntegratedMarketingFragment) current(main)).getView();
		// A stopped customer sees the stop notice on the page itself.
		assertEquals(View.VISIBLE, page.findViewById(R.id.stop_status).getVisibility());
		assertEquals("该用户已经是帐务停机与呼出限制状态中", text(page, R.id.stop_status));
		Dialog before = ShadowDialog.getLatestDialog();
		tap(offers, 0);
		assertEquals("该用户已经是帐务停机与呼出限制状态中", ShadowToast.getTextOfLatestToast());
		// Tapping an offer only shows the stop notice as a toast: no order form opens and no offer
		// leaves the list.
		assertSame(before, ShadowDialog.getLatestDialog());
		assertEquals(2, offers.getAdapter().getCount());
	}

	// ---------------------------------------------------------------- helpers

	private AdapterView<?> openCustomerTab() {
		// The condition holds at once, so this only idles the main looper a single time before the
		// tab is clicked.
		AppTestSupport.waitUntil(() -> true);
		main.findViewById(R.id.radio_select_cust).performClick();
		return (AdapterView<?>) find(main, R.id.cust_grid_view);
	}

	private void customerLogin(String phone, String pwd) {
		View login = ((CustomerLoginFragment) current(main)).getView();
		((EditText) login.findViewById(R.id.cust_phone)).setText(phone);
		((EditText) login.findViewById(R.id.server_pwd)).setText(pwd);
		// Cleared first, so a toast left over from an earlier step is not taken as this login's
		// answer.
		ShadowToast.reset();
		login.findViewById(R.id.btn_affirm).performClick();
		// Either outcome ends the wait: a toast for a failed login, or the info fragment for a
		// successful one.
		AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null || current(main) instanceof CustomerInfoFragment);
	}

	private void enterPhone(String phone) {
		View input = ((CustomerForMarketingFragment) current(main)).getView();
		((EditText) input.findViewById(R.id.cust_phone)).setText(phone);
		ShadowToast.reset();
		input.findViewById(R.id.btn_affirm).performClick();
		// Only the fragment switch is awaited; the offers arrive later, which is why marketing
		// waits again.
		AppTestSupport.waitUntil(() -> current(main) instanceof IntegratedMarketingFragment);
	}

	/** Enters the customer's phone for guided sales and waits for the recommendations. */
	private ListView marketing(String phone) {
		enterPhone(phone);
		ListView offers = (ListView) find(main, R.id.offer_list_view);
		// The adapter is set once the recommendations have loaded; the list must then be visible.
		AppTestSupport.waitUntil(() -> offers.getAdapter() != null);
		assertEquals(View.VISIBLE, offers.getVisibility());
		return offers;
	}

	private Dialog pick(ListView offers, int position) {
		tap(offers, position);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The order form must be on screen before the caller reads or fills it.
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private void order(Dialog dialog, String type) {
		Spinner spinner = (Spinner) dialog.findViewById(R.id.order_type_spinner);
		// Chooses the order type by its label, e.g. "拒绝" for a refusal. A missing label leaves the
		// selection unchanged, and the assertion below catches that.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (type.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
			}
		}
		assertEquals(type, spinner.getSelectedItem());
		ShadowToast.reset();
		dialog.findViewById(R.id.btn_confirm_order).performClick();
		// Waits for the toast that answers the order, then expects the success message.
		AppTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(main.getString(R.string.alert_order_success), ShadowToast.getTextOfLatestToast());
	}

	private static int brandIcon(View info) {
		// The brand is shown through the image's background, not its drawable, so the background's
		// resource id is compared.
		return shadowOf(((ImageView) info.findViewById(R.id.brand_img)).getBackground()).getCreatedFromResId();
	}
}
