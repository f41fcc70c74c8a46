package com.tellera.tsjh24;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example (README): it does the Unity game's part. It launches MainActivity, calls its
 * public methods the way the game's scripts do, and prints what came back to Unity, the toasts,
 * and what the SDKs and analytics recorded. The channel account is the system property maiy.account.
 * Left out of the test run; `-Dtest=GameExample` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	private static final List<String> SHOWN = List.of("Unity", "StatService", "TalkingData", "MaiySDK", "HTSDK", "PayTask");

	private int logsShown;
	private int toastsShown;

	/** Prints what came back since the last report. */
	private void report() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		for (ShadowLog.LogItem item : logs.subList(logsShown, logs.size())) {
			if (SHOWN.contains(item.tag)) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
		logsShown = logs.size();
		if (ShadowToast.shownToastCount() > toastsShown) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		toastsShown = ShadowToast.shownToastCount();
	}

	@Test
	public void play() throws Exception {
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		game.zaltevel_login();
		report();
		game.onGameLogin("10001", "1", "Server One", "1", "Alice", "12", "30", "100");
		game.zaltevel_pay(6f, "60钻石", "ext", "1", "100", "2", "12", "guild", "0", "icon");
		shadowOf(Looper.getMainLooper()).idle();
		report();
		game.do_aliinfo("60钻石", "钻石", "6.00");
		game.do_alipay("SIGN_FROM_GAME_SERVER");
		AlipayTest.awaitPayResult();
		report();
	}
}
