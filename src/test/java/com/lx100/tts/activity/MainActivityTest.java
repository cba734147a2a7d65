/*
 * Drives MainActivity under Robolectric. Every test starts it from the portal through
 * AppTestSupport.startFromPortal, so the staff session is already logged in when the test begins.
 * The title button's drawable shows the login state: while logged in it opens the account popup,
 * and while logged out it opens the staff login dialog. The helpers openLoginDialog, type, error
 * and toastAfter fill that dialog and read each answer. Server answers arrive after the click, so
 * the tests poll them with waitUntil. The exit test installs NoExit as SecurityManager to catch
 * System.exit and restores the previous manager in finally.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.activity.CartTestSupport.current;
import static com.lx100.tts.activity.CartTestSupport.text;
import static com.lx100.tts.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.lx100.tts.AppTestSupport;
import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;

import java.security.Permission;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ShopStandIn;

/** Staff login dialog, account popup, exit at the root, bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Shared by every test here and also read by NoExit.checkExit, which asks ShopStandIn whether
	 * this ticket's session had ended.
	 */
	private static final String TICKET = "ST-0612-7F3A9C"; // staff 10000612, 张敏

	@Test
	public void accountPopupShowsLoginAndLogsOut() {
		MainActivity main = AppTestSupport.startFromPortal(TICKET);
		Button title = (Button) main.findViewById(R.id.title_right_btn);
		// The man_login background means the portal session counts as logged in; after logout the
		// same button must show man.
		assertEquals(R.drawable.man_login, shadowOf(title.getBackground()).getCreatedFromResId());
		title.performClick();
		// The popup is not reached through the activity: Robolectric's application shadow keeps
		// the most recently shown PopupWindow.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View view = popup.getContentView();
		assertEquals("10000612", text(view, R.id.account));
		assertEquals("张敏", text(view, R.id.login_name));
		assertEquals("", text(view, R.id.login_phone)); // 4A sign-on stores no phone

		// login_cancel logs out: it closes the popup, shows a toast and clears the login flag and
		// the account, name and org prefs, which read back as empty strings.
		view.findViewById(R.id.login_cancel).performClick();
		assertFalse(popup.isShowing());
		assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
		assertFalse(Lx100Util.getBooleanValueFromPref(main, Lx100Constants.IS_LOGIN));
		assertEquals("", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT));
		assertEquals("", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_NAME));
		assertEquals("", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT_ORG));
		assertEquals(R.drawable.man, shadowOf(title.getBackground()).getCreatedFromResId());
		// logged out, the title button opens the login dialog instead
		title.performClick();
		// btn_login exists only in the login dialog, so finding it in the latest dialog proves the
		// click opened login rather than the popup.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_login));
	}

	@Test
	public void staffLogsInWithSmsCode() {
		MainActivity main = AppTestSupport.startFromPortal(TICKET);
		// openLoginDialog logs out first, because the portal start leaves the staff logged in and
		// the title button would otherwise open the popup.
		Dialog login = openLoginDialog(main);
		type(login, R.id.shop_tt_account, "10000613");
		type(login, R.id.shop_tt_phone, "13885100613");
		Button codeBtn = (Button) login.findViewById(R.id.verify_code);
		assertEquals("验证码已发送", toastAfter(codeBtn));
		// A successful request makes the button unclickable and gives it the pressed drawable for
		// as long as the countdown runs.
		assertFalse(codeBtn.isClickable());
		assertEquals(R.drawable.verify_btn_press, shadowOf(codeBtn.getBackground()).getCreatedFromResId());
		// counts down from 60 s: the first tick shows 59秒, the next ones less
		waitUntil(() -> codeBtn.getText().toString().matches("\\d+秒")
				&& Integer.parseInt(codeBtn.getText().toString().replace("秒", "")) < 59);
		// closed and opened again during the countdown: a new code request ends the running countdown
		Timer first = main.timer;
		// Timer is kept from the first countdown; after the second code request it must be
		// cancelled.
		login.findViewById(R.id.btn_cancel).performClick();
		main.findViewById(R.id.title_right_btn).performClick();
		login = ShadowDialog.getLatestDialog();
		type(login, R.id.shop_tt_account, "10000613");
		type(login, R.id.shop_tt_phone, "13885100613");
		assertEquals("验证码已发送", toastAfter(login.findViewById(R.id.verify_code)));
		// java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
		// scheduling a no-op task is how the test sees that cancellation; if the task is accepted,
		// fail is reached.
		try {
			first.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 0);
			fail("the first countdown still runs");
		} catch (IllegalStateException cancelled) {
		}

		// lastSmsCode gives the latest code issued for that phone, which is the one the login
		// accepts.
		type(login, R.id.shop_tt_pwd, ShopStandIn.lastSmsCode("13885100613"));
		assertEquals("登录成功", toastAfter(login.findViewById(R.id.btn_login)));
		assertFalse(login.isShowing());
		// A different staff from the portal one logs in here, so these prefs show the dialog's
		// account replacing the portal account, with org, city and county saved as well.
		assertTrue(Lx100Util.getBooleanValueFromPref(main, Lx100Constants.IS_LOGIN));
		assertEquals("10000613", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT));
		assertEquals("13885100613", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_PHONE));
		assertEquals("李强", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_NAME));
		assertEquals("0852001", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT_ORG));
		assertEquals("852", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT_CITY));
		assertEquals("85201", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT_COUNTY));
		Button title = (Button) main.findViewById(R.id.title_right_btn);
		assertEquals(R.drawable.man_login, shadowOf(title.getBackground()).getCreatedFromResId());
	}

	@Test
	public void loginDialogChecksInputAndShowsEachStatus() {
		MainActivity main = AppTestSupport.startFromPortal(TICKET);
		Dialog login = openLoginDialog(main);
		View codeBtn = login.findViewById(R.id.verify_code);
		View loginBtn = login.findViewById(R.id.btn_login);
		// Client checks run in a fixed order (account, then phone, then code) and stop at the
		// first failure by setting that field's error, before any request is made.
		codeBtn.performClick();
		assertEquals("请输入BOSS工号!", error(login, R.id.shop_tt_account));
		type(login, R.id.shop_tt_account, "10000612");
		codeBtn.performClick();
		assertEquals("请输入11位手机号!", error(login, R.id.shop_tt_phone));
		// An empty phone and a ten-digit phone get different messages, so a missing number and a
		// malformed one are told apart.
		type(login, R.id.shop_tt_phone, "1388510061");
		codeBtn.performClick();
		assertEquals("请输入正确的11位手机号!", error(login, R.id.shop_tt_phone));
		type(login, R.id.shop_tt_phone, "13885100612");
		loginBtn.performClick();
		assertEquals("请输入验证码!", error(login, R.id.shop_tt_pwd));
		assertNull(ShadowToast.getLatestToast()); // no request was made

		// A code typed before any code request passes the client checks, so the refusal comes back
		// from the server.
		type(login, R.id.shop_tt_pwd, "123456");
		assertEquals("请先获取验证码", toastAfter(loginBtn)); // status 5
		type(login, R.id.shop_tt_account, "19999999");
		// An unknown account is refused by both the code request and the login with the same text;
		// toastAfter counts toasts, so the repeated text is still seen.
		assertEquals("号码不存在", toastAfter(codeBtn)); // unknown staff: "2"
		assertEquals("号码不存在", toastAfter(loginBtn)); // status 2
		type(login, R.id.shop_tt_account, "10000612");
		assertEquals("验证码已发送", toastAfter(codeBtn));
		String code = ShopStandIn.lastSmsCode("13885100612");
		// Guarantees a wrong code: any real code gives 000000, and a real 000000 gives 111111.
		type(login, R.id.shop_tt_pwd, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", toastAfter(loginBtn)); // status 3
		// expireCodes makes the issued code stale, so typing the right code now gets the expiry
		// answer.
		ShopStandIn.expireCodes();
		type(login, R.id.shop_tt_pwd, code);
		assertEquals("验证码已过期", toastAfter(loginBtn)); // status 6
		// the right code, but the operator check refuses the staff: status 0, 7 and 8
		String[][] refused = { { "10000620", "13885100620", "登录失败" }, { "10000621", "13885100621", "工号不存在" },
				{ "10000622", "13885100622", "工号所属渠道不存在" } };
		// Each refused staff first gets a fresh code for its own phone, so the login refusal comes
		// from the operator check and not from the code.
		for (String[] staff : refused) {
			type(login, R.id.shop_tt_account, staff[0]);
			type(login, R.id.shop_tt_phone, staff[1]);
			assertEquals("验证码已发送", toastAfter(codeBtn));
			type(login, R.id.shop_tt_pwd, ShopStandIn.lastSmsCode(staff[1]));
			assertEquals(staff[2], toastAfter(loginBtn));
		}
		// None of these failures closes the dialog or sets the login flag.
		assertTrue(login.isShowing());
		assertFalse(Lx100Util.getBooleanValueFromPref(main, Lx100Constants.IS_LOGIN));
	}

	@Test
	public void backAtRootConfirmsExitAndLogsOutOf4A() {
		MainActivity main = AppTestSupport.startFromPortal(TICKET);
		// Back on the root fragment asks for confirmation instead of finishing at once.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认退出吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> !confirm.isShowing());
		assertFalse(main.isFinishing());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		// The previous manager is restored in finally, so the exit trap cannot leak into later
		// tests even if the wait fails.
		SecurityManager previous = System.getSecurityManager();
		NoExit noExit = new NoExit();
		System.setSecurityManager(noExit);
		try {
			exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// checkExit records the status, so polling it waits until the app has reached
			// System.exit.
			waitUntil(() -> noExit.status != null);
		} finally {
			System.setSecurityManager(previous);
		}
		assertTrue(main.isFinishing());
		assertEquals(0, noExit.status.intValue());
		// ticketEndedBefore is sampled inside checkExit, so it reflects the logout state at the
		// very moment of exit.
		assertTrue("the process exits before the 4A logout is answered", noExit.ticketEndedBefore);
	}

	@Test
	public void eachTabShowsItsFragmentAndBackReturnsToPhones() {
		MainActivity main = AppTestSupport.startFromPortal(TICKET);
		assertTrue(current(main) instanceof SelectPhoneFragment);
		int[] tabs = { R.id.radio_select_package, R.id.radio_select_agreement, R.id.radio_select_shopcar, R.id.radio_select_cust };
		Class<?>[] fragments = { SelectPackageFragment.class, SelectAgreementFragment.class, ShopCarFragment.class, CustomerFragment.class };
		// tabs and fragments are paired by index, so the two arrays must stay in the same order.
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			waitUntil(() -> true);
			assertEquals(fragments[i], current(main).getClass());
			assertTrue(current(main).isVisible());
			// Back from any tab returns to the phone list, checks the phone tab and leaves the
			// back stack empty, so each pass starts from the same root.
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			waitUntil(() -> true);
			assertTrue(current(main) instanceof SelectPhoneFragment);
			assertTrue(((RadioButton) main.findViewById(R.id.radio_select_phone)).isChecked());
			assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		}
	}

	/** Logs the 4A operator out through the account popup, then opens the login dialog. */
	private static Dialog openLoginDialog(MainActivity main) {
		Button title = (Button) main.findViewById(R.id.title_right_btn);
		title.performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.login_cancel).performClick();
		// Clearing the logout toast lets callers see only later toasts, which the input test's
		// assertNull relies on.
		ShadowToast.reset();
		title.performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks and returns the text of the toast the answer shows. */
	private static String toastAfter(View button) {
		// Comparing the shown count rather than the latest text catches a toast that repeats the
		// previous message.
		int shown = ShadowToast.shownToastCount();
		button.performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Dialog dialog, int id, String value) {
		((EditText) dialog.findViewById(id)).setText(value);
	}

	private static String error(Dialog dialog, int id) {
		CharSequence error = ((EditText) dialog.findViewById(id)).getError();
		// Null when the field has no error, so callers can tell no error apart from an empty
		// message.
		return error == null ? null : error.toString();
	}

	/** Turns the app's System.exit into an exception, so the test JVM goes on, and notes the call. */
	private static class NoExit extends SecurityManager {
		/**
		 * volatile so the polling test thread sees what checkExit writes, even if exit is called
		 * from another thread.
		 */
		volatile Integer status;
		volatile boolean ticketEndedBefore;

		@Override
		public void checkExit(int status) {
			// Read before the exception is thrown, so it holds the state at the time of the exit
			// call.
			ticketEndedBefore = ShopStandIn.ticketEnded(TICKET);
			this.status = status;
			// Throwing refuses the exit: the app's System.exit call fails with SecurityException
			// and the JVM keeps running.
			throw new SecurityException("exit refused");
		}

		/**
		 * Every other permission is allowed, so installing this manager changes nothing but exit.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkPermission(Permission perm, Object context) {
		}
	}
}
