/*
 * Test helpers that drive the app the way the 4A portal and the main looper would. waitUntil is
 * the polling step the other helpers use: it runs posted main-thread work until a condition holds,
 * because the app's worker threads answer through Handlers. offline and serverDown run a step
 * under changed network conditions and restore the old ones afterwards. launchFromPortal starts
 * AppAccessVerifyActivity with a credential. startFromPortal then waits for the activity it starts
 * next and builds MainActivity from that intent.
 */
package com.lx100.tts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lx100.tts.activity.AppAccessVerifyActivity;
import com.lx100.tts.activity.MainActivity;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import standin.ShopStandIn;

/** Drives the app as the 4A portal and the main looper would, against the stand-in. */
public final class AppTestSupport {

	/** Runs the main looper until cond holds: the app's worker threads answer through Handlers. */
	public static void waitUntil(BooleanSupplier cond) {
		// Overall limit of 20 seconds. The condition is still checked once more after each idle.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// The looper is idled before the check, so results that workers posted are applied
			// before the condition reads the views.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			// Fails the calling test once the deadline has passed without the condition holding.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				// Gives worker threads time to finish and post before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs the step with the device offline: the app's network check finds no active network. */
	public static void offline(Context context, Runnable step) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// Saved before the change and put back in finally, so later steps and tests see the
		// network again even when the step throws.
		shadowOf(manager).setActiveNetworkInfo(null);
		try {
			step.run();
		} finally {
			shadowOf(manager).setActiveNetworkInfo(network);
		}
	}

	/** Runs the step with the app's requests sent to a closed port, as when the server cannot be reached. */
	public static void serverDown(Runnable step) {
		String port = System.getProperty("http.proxyPort");
		// The socket binds a free loopback port and try-with-resources closes it at once, so the
		// port number it picked has nothing listening on it.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		try {
			step.run();
		} finally {
			// Restores the proxy port that was set before, so later steps reach the server again.
			System.setProperty("http.proxyPort", port);
		}
	}

	/** The portal's part: launches AppAccessVerifyActivity with the ticket as its credential. */
	public static AppAccessVerifyActivity launchFromPortal(String ticket) {
		ShopStandIn.start();
		Intent intent = new Intent(Intent.ACTION_MAIN);
		// The activity reads its credential from this extra; a launch without it is covered by
		// noExtrasShowsErrorViewWithoutRequest.
		intent.putExtra("credential", ticket);
		return Robolectric.buildActivity(AppAccessVerifyActivity.class, intent).setup().get();
	}

	/** Signs on with a ticket the stand-in accepts and returns the MainActivity it opens. */
	public static MainActivity startFromPortal(String ticket) {
		final AppAccessVerifyActivity verify = launchFromPortal(ticket);
		// One-element array because the lambda can only capture effectively final locals. The
		// intent must be kept the first time it is seen.
		final Intent[] next = new Intent[1];
		// The polled call returns the started intent once. Storing it inside the condition keeps
		// it for the MainActivity built below.
		waitUntil(() -> (next[0] = shadowOf(verify).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
	}

	private AppTestSupport() {
	}
}
