/*
 * Launches MainActivity under Robolectric and checks what onCreate and the lifecycle leave behind:
 * analytics and channel init, window flags, the AlarmReceiver reference, the landscape side chosen
 * from the sensor, system bars hidden again, manifest settings, asset reads and analytics reports.
 * logs(tag), which AlipayTest and ChannelTest import statically, turns the log entries of one tag
 * into their messages in order. Each test builds its own activity, and the lifecycle and
 * orientation tests build a second one.
 */
package com.tellera.tsjh24;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

/** Start, screen, settings, assets, lifecycle and analytics, through MainActivity as launched. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The controller is kept so that the lifecycle test can drive pause, stop and destroy.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private final MainActivity activity = controller.get();

	/**
	 * Gives the messages of one tag in the order they were logged, and an empty list when there
	 * are none.
	 */
	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startRunsTheWholeOnCreate() {
		assertEquals("[init appId=YOUR_TD_APPID channel=maiyou]", logs("TalkingData").toString());
		assertEquals("[init, float view shown]", logs("MaiySDK").toString());
		assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
		assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);
		// onCreate leaves the activity in the static AlarmReceiver.m_act.
		assertSame(activity, AlarmReceiver.m_act);
	}

	@Test
	public void orientationKeepsToTheLandscapeSides() throws Exception {
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		Field field = MainActivity.class.getDeclaredField("mOrientationListener");
		field.setAccessible(true);
		OrientationEventListener listener = (OrientationEventListener) field.get(activity);
		// 0 is SCREEN_ORIENTATION_LANDSCAPE and 8 is REVERSE_LANDSCAPE. A reading strictly between
		// 45 and 135 gives 8 (46, 134), one strictly between 225 and 315 gives 0 (314), and the
		// bounds 45, 135, 225 and 315 leave the side as it was.
		int[] readings = { 45, 135, 46, 225, 315, 314, 134 };
		int[] sides = { 0, 0, 8, 8, 8, 0, 8 };
		for (int i = 0; i < readings.length; i++) {
			listener.onOrientationChanged(readings[i]);
			assertEquals("after " + readings[i], sides[i], activity.getRequestedOrientation());
		}

		// With the display turned by 270 degrees, a new activity starts on the reverse side, and
		// 100, inside the 45–135 band, keeps it there.
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_270);
		MainActivity reversed = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, reversed.getRequestedOrientation());
		listener = (OrientationEventListener) field.get(reversed);
		listener.onOrientationChanged(100);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, reversed.getRequestedOrientation());
	}

	@Test
	public void systemBarsAreHiddenAgainWhenTheyReappear() {
		View decor = activity.getWindow().getDecorView();
		decor.setSystemUiVisibility(0);
		// Reporting the bars as visible makes the activity set the whole immersive flag set again,
		// not only the two hide flags.
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
	}

	@Test
	public void lifecycleReachesTheChannelAndLogsOutAfterALogin() {
		controller.pause().stop().destroy();
		// Destroy removes the float view while it is still shown (state 1) and then recycles the
		// manager; with no login, StatService reports no logout.
		assertEquals("[init, float view shown, float view removed (state 1), recycled]", logs("MaiySDK").toString());
		assertEquals("no login, no logout", 0, logs("StatService").size());

		ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
		second.get().onGameLogin("g1", "s1", "Server One", "1", "Alice", "12", "30", "100");
		second.pause().stop().destroy();
		// After onGameLogin, destroy reports a logout with the uid, level and server from that
		// login; index 0 is the login report.
		assertEquals("onGameLogout {uid=g1, ulv=12, wid=s1}", logs("StatService").get(1));
	}

	@Test
	public void settingsComeFromTheManifest() throws Exception {
		assertEquals("YOUR_TD_APPID", activity.getTdAppId());
		assertEquals("maiyou", activity.getTdChannel());
		assertEquals("android", activity.getChanel());
		assertEquals("maiyou", activity.get_Chanel());
		assertEquals("tellera", activity.get_company());
		assertEquals("YOUR_QUICK_KEY", activity.getQuick_key());
		assertEquals("YOUR_QUICK_APPID", activity.getQuick_appid());
		assertEquals("YOUR_SERVER_URL", activity.getServerUrl());
		assertEquals("1", activity.getVer());
		assertEquals("", activity.getPlatform());
		assertEquals("com.tellera.tsjh24", activity.getBundleName());
	}

	@Test
	public void loadABReadsAnAssetOrGivesNothing() {
		assertArrayEquals("AB\0\1bundle".getBytes(), activity.LoadAB("test.ab"));
		// A missing asset gives an empty array, not null.
		assertEquals(0, activity.LoadAB("missing.ab").length);
	}

	@Test
	public void statServiceReportsCarryTheGivenValues() {
		activity.onGameRegister("g1", "s1", "Alice", "3");
		activity.onGameRaid("g1", "s1", "12", "r7", "2");
		activity.onGameTask("g1", "s1", "12", "t9");
		activity.onGoldGet("g1", "s1", "12", "shop", "500");
		activity.onJewelConsume30("g1", "s1", "12", "gacha", "30");
		// Some properties are fixed rather than passed: raidtype=0 for a raid, and status=1 with
		// type=0 for a task, while the raid's status is its last argument, 2.
		assertEquals(List.of("onGameRegister {job=3, role=Alice, uid=g1, wid=s1}",
				"onGameRaid {raidid=r7, raidtype=0, status=2, uid=g1, ulv=12, wid=s1}",
				"onGameTask {status=1, taskid=t9, type=0, uid=g1, ulv=12, wid=s1}",
				"onGoldGet {num=500, scene=shop, uid=g1, ulv=12, wid=s1}",
				"onJewelConsume30 {num=30, scene=gacha, uid=g1, ulv=12, wid=s1}"), logs("StatService"));
	}

	@Test
	public void talkingDataReportsAndChargesByOrder() {
		activity.onGoldGet("g1", "s1", 12, "shop", 500);
		activity.onItemConsume("g1", "s1", 12, "forge", "hammer", 2);
		activity.onChargeRequst("o1", "diamond60", 6, 60, "alipay");
		activity.onChargeSuccess("o1");
		List<String> reports = logs("TalkingData");
		// The numeric overloads go to TalkingData; a charge request is kept under o1 until
		// onChargeSuccess("o1") records it as paid, the price 6 is recorded as 6.0, and the
		// payment type is recorded as android, not the alipay that was passed.
		assertEquals(List.of("event 金币获得 {获得途径=shop, 金币数量=500}",
				"event 物品消耗 {消耗途径=forge, 物品数量=2, 道具名称=hammer}",
				"charge request o1: diamond60 6.0 cny -> 60.0 by android",
				"charge paid o1: diamond60 6.0 cny -> 60.0 by android"), reports.subList(1, reports.size()));
	}
}
