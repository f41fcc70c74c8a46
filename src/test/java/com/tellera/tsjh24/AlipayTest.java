/*
 * Runs the two Alipay steps of MainActivity under Robolectric and reads back what they logged
 * through MainActivityTest.logs. do_aliinfo builds an order and sends Unity its parameters joined
 * without encoding; do_alipay then hands PayTask the encoded join plus the sign, off the main
 * thread, and its answer reaches Unity and a toast only after the main looper runs it. The tests
 * tie both messages to the same activity.keyValues map, and check the PayResult and
 * buildOrderParam rules beneath them.
 */
package com.tellera.tsjh24;

import static com.tellera.tsjh24.MainActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The two Alipay steps from MainActivity, and the order and result rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AlipayTest {

	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void aliinfoSendsTheUnsignedOrderToUnity() throws Exception {
		activity.do_aliinfo("60钻石", "钻石", "6.00");
		String info = logs("Unity").get(0);
		assertTrue(info, info.startsWith("recharge_panel.recharge_alipay_info(app_id=YOUR_ALIPAY_APPID&biz_content={"));
		// keyValues is read back after do_aliinfo, so the amount, subject and body are checked as
		// JSON fields rather than by their place in the string.
		JSONObject biz = new JSONObject(activity.keyValues.get("biz_content"));
		assertEquals("6.00", biz.getString("total_amount"));
		assertEquals("钻石", biz.getString("subject"));
		assertEquals("60钻石", biz.getString("body"));
		// The whole Unity message is the unencoded join of the same map, so it has the parameters
		// in sorted order and no sign.
		assertEquals("recharge_panel.recharge_alipay_info(" + OrderInfoUtil2_0.buildOrderParam(activity.keyValues, false) + ")", info);
	}

	private void alipay() throws Exception {
		activity.do_aliinfo("60钻石", "钻石", "6.00");
		activity.do_alipay("abc");
		awaitPayResult();
	}

	/** Waits for do_alipay's worker to post its result, then handles it on the main looper. */
	static void awaitPayResult() throws InterruptedException {
		// Sleeps in 10 ms steps while the main looper has nothing queued, for at most 500 × 10 ms
		// = 5 s; it stops as soon as the worker posts, and idle then runs what was posted.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alipayPaysTheSameOrderSignedAndAnswersCancel() throws Exception {
		alipay();
		String paid = logs("PayTask").get(0);
		// The sign is appended after the encoded parameters as "&sign=abc".
		assertEquals("pay " + OrderInfoUtil2_0.buildOrderParam(activity.keyValues, true) + "&sign=abc", paid);
		// Decoding the paid string must give back exactly the Unity message with its prefix and
		// closing parenthesis swapped, which shows both steps used one order.
		assertEquals(logs("Unity").get(0).replace("recharge_panel.recharge_alipay_info(", "pay ").replace(")", "&sign=abc"),
				URLDecoder.decode(paid, "UTF-8"));
		// Without a shadow, PayTask answers resultStatus 6001, which ends in the failure toast and
		// the cancel call to Unity.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertEquals("recharge_panel.recharge_alipay_cancel()", logs("Unity").get(1));
	}

	@Test
	@Config(shadows = PaidPayTask.class)
	public void alipayDoneWhenPaid() throws Exception {
		alipay();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("recharge_panel.recharge_alipay_done()", logs("Unity").get(1));
	}

	@Test
	public void payResultSplitsItsParts() {
		// The lazy group only closes at a brace followed by ";name={" or the end, so the "}"
		// inside "x;y}" stays inside result.
		PayResult result = new PayResult("resultStatus={9000};result={{\"a\":\"x;y}\"}};memo={ok}");
		assertEquals("9000", result.getResultStatus());
		assertEquals("{\"a\":\"x;y}\"}", result.getResult());
		// A part that is never matched leaves its field null.
		assertNull(new PayResult("memo={none}").getResultStatus());
	}

	@Test
	public void orderParamsJoinAndEncode() {
		Map<String, String> params = new TreeMap<String, String>(Map.of("b", "x&y", "a", "1 2=3"));
		// TreeMap puts a before b; without encoding, the '=' and '&' inside values stay as they
		// are.
		assertEquals("a=1 2=3&b=x&y", OrderInfoUtil2_0.buildOrderParam(params, false));
		// URLEncoder turns the space into '+', '=' into %3D and '&' into %26, while the keys stay
		// unencoded.
		assertEquals("a=1+2%3D3&b=x%26y", OrderInfoUtil2_0.buildOrderParam(params, true));
	}
}
