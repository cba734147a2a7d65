/*
 * Covers the version check made when the app starts. In the first test ShopStandIn is told of a
 * newer version. MainActivity is then built by hand from the verify activity's next intent, the
 * update alert is awaited and accepted, and the test waits for the install intent and compares the
 * saved APK byte for byte with the one the server serves. In the second test, with the same
 * version, the test waits until every new thread running app code has ended and then expects
 * neither an alert nor a started activity.
 */
package com.lx100.tts.util;

import static com.lx100.tts.AppTestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.lx100.tts.AppTestSupport;
import com.lx100.tts.activity.AppAccessVerifyActivity;
import com.lx100.tts.activity.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.ShopStandIn;

/** The version check at start, the update dialog, the APK download and the install intent. */
@RunWith(RobolectricTestRunner.class)
public class UpdateUtilTest {
	private static final String TICKET = "ST-0612-7F3A9C";

	@Test
	public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		// The APK is saved in external storage, as checked below, so its state is set to mounted
		// first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppAccessVerifyActivity verify = AppTestSupport.launchFromPortal(TICKET);
		ShopStandIn.setLatestVersion("1.1"); // the manifest's versionName is 1.0
		Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(verify).getNextStartedActivity()) != null);
		// Robolectric does not follow the verify activity's startActivity, so MainActivity is
		// built from the recorded intent; the one-element array lets the lambda hand that intent
		// out.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

		waitUntil(() -> updateDialog() != null);
		AlertDialog dialog = updateDialog();
		assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
		assertEquals("检测到新版本:1.1\n发布日期:2014-03-20\n更新内容:1.新增智能导购；2.优化合约机办理流程\n\n请下载安装最新版客户端!",
				shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Intent[] install = new Intent[1];
		// The install intent is started only once the download has finished.
		waitUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
		File apk = new File(Environment.getExternalStorageDirectory(), "lx100-tts-pad.apk");
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("file://" + apk.getPath(), install[0].getData().toString());
		try (InputStream served = ShopStandIn.class.getResourceAsStream("/apk/lx100-tts-pad.apk")) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}

	@Test
	public void sameVersionShowsNothing() throws Exception {
		// start() resets the version set by an earlier test to null, so the version from the
		// server's data is served again.
		ShopStandIn.start();
		// Threads alive before the start are remembered, so only threads the app starts afterwards
		// are waited for.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		MainActivity main = AppTestSupport.startFromPortal(TICKET);
		// the app's worker threads of the start (ticket, operator, version check, phone list) have all ended
		waitUntil(() -> {
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				// The polling thread is skipped, and runsAppCode limits the wait to threads with
				// app frames on their stack, so library and server threads do not hold it up.
				if (!before.contains(t) && t != Thread.currentThread() && t.isAlive() && runsAppCode(t)) {
					return false;
				}
			}
			return true;
		});
		assertNull(updateDialog());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** The alert the version check shows; the start's progress dialogs are alerts too. */
	private static AlertDialog updateDialog() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// ProgressDialog extends AlertDialog, so it has to be excluded to find the update
			// alert.
			if (d instanceof AlertDialog && !(d instanceof ProgressDialog)) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	private static boolean runsAppCode(Thread t) {
		// A thread counts as the app's while any frame of its current stack is in com.lx100.tts;
		// the stack is a snapshot, so the answer can change by the next poll.
		for (StackTraceElement frame : t.getStackTrace()) {
			if (frame.getClassName().startsWith("com.lx100.tts.")) {
				return true;
			}
		}
		return false;
	}
}
