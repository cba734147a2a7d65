package com.lx100.tts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.lx100.tts.activity.AppAccessVerifyActivity;
import com.lx100.tts.activity.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.ShopStandIn;

/** Drives the app as the 4A portal and the main looper would, against the stand-in. */
public final class AppTestSupport {

	/** Runs the main looper until cond holds: the app's worker threads answer through Handlers. */
	public static void waitUntil(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The portal's part: launches AppAccessVerifyActivity with the ticket as its credential. */
	public static AppAccessVerifyActivity launchFromPortal(String ticket) {
		ShopStandIn.start();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.putExtra("credential", ticket);
		return Robolectric.buildActivity(AppAccessVerifyActivity.class, intent).setup().get();
	}

	/** Signs on with a ticket the stand-in accepts and returns the MainActivity it opens. */
	public static MainActivity startFromPortal(String ticket) {
		final AppAccessVerifyActivity verify = launchFromPortal(ticket);
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(verify).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	private AppTestSupport() {
	}
}
