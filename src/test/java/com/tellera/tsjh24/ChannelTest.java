/*
 * Drives sign-in, payment, exit and the SDK pass-throughs through MainActivity's public methods,
 * and checks the Unity messages, the toasts and the records under the tags Unity, StatService,
 * TalkingData, MaiySDK, HTSDK and openUsercenter. The channel account is the process-wide system
 * property maiy.account, read when showLogin runs. enterGame is the shared prefix: sign in as
 * alice, then enter role g1, level 12, on server s1. Payment answers and the exit dialog go
 * through the main looper, so the tests idle it before asserting.
 */
package com.tellera.tsjh24;

import static com.tellera.tsjh24.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.zaltevel.api.HTGameProxy;
import com.zaltevel.listener.HTWeiXinListener;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, payment, exit and the SDK calls, from MainActivity's public methods to the channel and back. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@After
	public void signOut() {
		// The property lives for the whole JVM, so it is cleared after each test; otherwise a
		// later test would sign in without asking.
		System.clearProperty("maiy.account");
	}

	private void enterGame() {
		System.setProperty("maiy.account", "alice");
		activity.zaltevel_login();
		activity.onGameLogin("g1", "s1", "Server One", "1", "Alice", "12", "30", "100");
	}

	@Test
	public void loginSendsTheChannelUserToUnityOrShowsTheFailure() {
		activity.zaltevel_login();
		// With no account set, showLogin answers loginError, and the activity shows a toast and
		// sends nothing to Unity.
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, logs("Unity").size());

		System.setProperty("maiy.account", "alice");
		activity.zaltevel_login();
		// The sign is an MD5 of the user name and the login time in seconds, so it changes from
		// run to run and is matched only as 32 hex digits.
		assertTrue(logs("Unity").toString(), logs("Unity").get(0).matches("game_user\\.android_login_message\\(alice [0-9a-f]{32} maiyou\\)"));
	}

	@Test
	public void logoutTellsUnityAndOpensTheLoginAgain() {
		System.setProperty("maiy.account", "alice");
		activity.zaltevel_login();
		activity.zaltevel_logout();
		List<String> unity = logs("Unity");
		// Index 0 is the first login message, 1 the logout, and 2 a new login message, since the
		// account is still set when the login opens again.
		assertEquals("game_main.game_logout()", unity.get(1));
		assertTrue(unity.get(2).startsWith("game_user.android_login_message(alice "));
	}

	@Test
	public void enterGameReportsTheRoleEverywhere() {
		enterGame();
		// StatService sorts the properties through a TreeMap, so this string does not depend on
		// the order in which they were put.
		assertEquals("[onGameLogin {lvxp=100, uid=g1, ulv=12, wid=s1, xp=30}]", logs("StatService").toString());
		assertTrue(logs("MaiySDK").contains("role g1 Alice level 12 on server s1 Server One"));
		// subList(1, 5) skips the init record that onCreate leaves at index 0.
		assertEquals("[account g1, account g1 name=Alice, account g1 level=12, account g1 server=s1]",
				logs("TalkingData").subList(1, 5).toString());
	}

	@Test
	public void levelUpReachesTheChannel() {
		enterGame();
		activity.onGameUserUpgrade("g1", "s1", "13", "0", "120");
		assertEquals("onGameUserUpgrade {lvxp=120, uid=g1, ulv=13, wid=s1, xp=0}", logs("StatService").get(1));
		assertTrue(logs("HTSDK").contains("role g1 level 13"));
	}

	private void pay(float price) {
		enterGame();
		activity.zaltevel_pay(price, "60钻石", "ext1", "s1", "100", "2", "12", "guild", "0", "icon");
		// The payment answer is posted to the main looper; idle runs it before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void channelPaymentOrdersThenAnswersUnpaid() {
		pay(6.5f);
		// Index 1 is the order record, logged after the entry that enterGame leaves at index 0.
		String order = logs("HTSDK").get(1);
		assertTrue(order, order.matches("order \\w+ \\{.*\\}"));
		assertTrue(order, order.contains("\"amount\":\"6.5\"") && order.contains("\"level\":\"12\"")
				&& order.contains("\"extinfo\":\"ext1\"") && order.contains("\"psid\":\"s1\""));
		// The second word of the record is the order number; it must come back in the channel's
		// payment record, which ties the two together.
		String number = order.split(" ")[1];
		assertTrue(logs("MaiySDK").contains("pay " + number + ": 6.5 for 60钻石 by role g1 on Server One: unpaid"));
		assertEquals("recharge_panel.recharge_android_cancel()", logs("Unity").get(1));
	}

	@Test
	@Config(shadows = PaidMaiySDKManager.class)
	public void channelPaymentDoneWhenPaid() {
		pay(6f);
		assertEquals("recharge_panel.recharge_android_done()", logs("Unity").get(1));
	}

	@Test
	public void orderServerRefusalShowsItsMessageAndFailsThePayment() {
		// A zero price is refused; the toast shows the price as Java prints the float, 0.0.
		pay(0f);
		assertEquals("订单金额无效：0.0", ShadowToast.getTextOfLatestToast());
		assertEquals("recharge_panel.recharge_android_cancel()", logs("Unity").get(1));
	}

	@Test
	public void exitAsksFirstAndCancelOnlyCloses() {
		activity.zaltevel_exit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button only dismisses: the dialog closes and the activity keeps running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.zaltevel_exit();
		SecurityManager before = System.getSecurityManager();
		// The positive button ends in System.exit; a SecurityManager that throws in checkExit
		// turns that into an exception carrying the status, so the test JVM survives, and the
		// empty checkPermission lets every other check pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Reached only if the click did not try to exit.
			throw new AssertionError("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// The earlier manager is restored even if an assert fails.
			System.setSecurityManager(before);
		}
		// Before it exits, the activity sends exactly one confirm-exit notification.
		assertEquals("[notification ON_GAME_CONFIRM_EXIT]", logs("HTSDK").toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sdkPassThroughs() {
		assertTrue(activity.zaltevel_start_game());
		activity.zaltevel_send_data("guide", "step", "3");
		activity.create_name(true, "Bob");
		activity.openUserCenter("7");
		// create_name runs with no role entered, so the role id is recorded as null.
		assertEquals("[data guide {step=3}, role null name Bob (created)]", logs("HTSDK").toString());
		assertEquals("[success:7]", logs("openUsercenter").toString());
	}

	@Test
	public void weChatBindQueryHidesTheButton() throws Exception {
		Field field = HTGameProxy.class.getDeclaredField("weiXinListener");
		field.setAccessible(true);
		// Reads the listener that HTGameProxy holds in a private static field and feeds it answers
		// directly.
		HTWeiXinListener listener = (HTWeiXinListener) field.get(null);
		listener.onHTWeiXinBindQueryCompleted(false, "not bound", null);
		listener.onHTWeiXinBindQueryCompleted(true, null, null);
		// Of a failed and a successful query, exactly one Unity message comes out.
		assertEquals("[game_main.hide_wx()]", logs("Unity").toString());
	}
}
