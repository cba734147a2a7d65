/*
 * Tests the sign-on step. A ticket the server accepts must open MainActivity and leave the login
 * data in preferences. Each rejected ticket or bad operator status must show its own message on
 * the error views, with IS_LOGIN still false. A launch with no extras must fail on the spot,
 * without any dialog. Every test except the last starts through AppTestSupport, so it shares its
 * timeout and looper handling.
 */
package com.lx100.tts.activity;

import static com.lx100.tts.AppTestSupport.launchFromPortal;
import static com.lx100.tts.AppTestSupport.startFromPortal;
import static com.lx100.tts.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lx100.tts.util.Lx100Constants;
import com.lx100.tts.util.Lx100Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppAccessVerifyActivityTest {

	@Test
	public void knownTicketOpensMainActivityWithTheLoginSaved() {
		// startFromPortal returns only after AppAccessVerifyActivity has started the next
		// activity, so the preferences below are already written.
		MainActivity main = startFromPortal("ST-0612-7F3A9C");
		assertTrue(Lx100Util.getBooleanValueFromPref(main, Lx100Constants.IS_LOGIN));
		assertEquals("10000612", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT));
		assertEquals("张敏", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_NAME));
		assertEquals("0851001", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT_ORG));
		assertEquals("851", Lx100Util.getStringValueFromPref(main, Lx100Constants.LOGIN_ACCOUNT_CITY));
		// The ticket itself is kept, next to the resource id that came with the sign-on.
		assertEquals("ST-0612-7F3A9C", Lx100Util.getStringValueFromPref(main, Lx100Constants.TICKET_FOR_4A));
		assertEquals("119002", Lx100Util.getStringValueFromPref(main, Lx100Constants.APP_RESOURCE_ID));
	}

	@Test
	public void rejectedTicketAndOperatorStatusesShowTheirErrors() {
		// One ticket per path: an unknown ticket, then operator answers that map to the operator,
		// id and org messages. The last operator status shares the generic operator message.
		assertError("ST-UNKNOWN", R.string.app_verify_error);
		assertError("ST-0620-5C8E10", R.string.app_operator_error);
		assertError("ST-0621-9A6B37", R.string.alert_boss_id_not_exist);
		assertError("ST-0622-2D4F81", R.string.alert_boss_org_not_exist);
		assertError("ST-0623-6E1A47", R.string.app_operator_error); // operator status 3
	}

	private static void assertError(String ticket, int message) {
		// Each call launches a fresh activity; nothing carries over from the previous ticket
		// except what is stored in preferences.
		final AppAccessVerifyActivity activity = launchFromPortal(ticket);
		final TextView hint = (TextView) activity.findViewById(R.id.error_hint);
		// The hint only becomes visible when the request's answer has been handled on the main
		// thread.
		waitUntil(() -> hint.getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(message), hint.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.error_img).getVisibility());
		// A failed sign-on must leave the login flag false.
		assertTrue(!Lx100Util.getBooleanValueFromPref(activity, Lx100Constants.IS_LOGIN));
	}

	@Test
	public void noExtrasShowsErrorViewWithoutRequest() {
		// Built without an intent extra, so the credential is missing from the start.
		AppAccessVerifyActivity activity = Robolectric.buildActivity(AppAccessVerifyActivity.class).setup().get();
		TextView hint = (TextView) activity.findViewById(R.id.error_hint);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.error_img).getVisibility());
		assertEquals(activity.getString(R.string.app_access_verify_error), hint.getText().toString());
		// No dialog of any kind was shown, so no progress dialog for a request was opened before
		// the error appeared.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
