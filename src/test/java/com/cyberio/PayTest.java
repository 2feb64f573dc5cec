/*
 * Robolectric tests of the pay dialog: the page URL built from the session, the signed order
 * string recorded in i.lastPayData with the toast for a cancelled payment, closing on success, the
 * network toast when no one is logged in, and the close button. setUp clears i.lastPayData and
 * tearDown sets i.resultStatus back to 6001, so a status set by one test doesn't leak into the
 * next.
 */
package com.cyberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.a.a.a.i;
import com.adobe.fre.FREObject;
import com.cydavio.wan5g.QJSH.AirRuntime;
import com.cydavio.wan5g.QJSH.SDKWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
	private AirRuntime air;

	@Before
	public void setUp() throws Exception {
		air = new AirRuntime();
		i.lastPayData = null;
	}

	@After
	public void tearDown() {
		i.resultStatus = "6001";
		air.server.stop();
	}

	/** SDKPay with the game's JSON; returns the pay dialog. */
	private PayWebDialog openPay() {
		// The JSON's server and user ids appear in the page URL as extra s1|u9, encoded as
		// s1%7Cu9.
		air.call("SDKPay", FREObject.newObject("{\"game_serverid\":\"s1\",\"game_userid\":\"u9\"}"));
		return (PayWebDialog) air.latestDialog();
	}

	/** The pay page's button, as its JavaScript calls it. */
	private void tapPay(PayWebDialog dialog) {
		((PayWebDialog.JsObj) shadowOf(dialog.webView).getJavascriptInterface("JsObj")).alipay();
	}

	@Test
	public void unpaidOrderIsSignedAndReportedAsFailed() throws Exception {
		air.login("player", "secret");
		PayWebDialog dialog = openPay();
		// money=5 and sid=1 are the values this test expects for that JSON, after the logged-in
		// userid and token.
		assertEquals("http://app.sdkvendor.example:9000/pay/index.php?app_id=10023&userid=10001&token="
				+ SDKWrapper.fgwan.token + "&money=5&extra=s1%7Cu9&sid=1", shadowOf(dialog.webView).getLastLoadedUrl());

		tapPay(dialog);

		assertTrue(air.await(() -> ShadowToast.shownToastCount() == 1));
		assertEquals("充值失败(6001)用户中途取消", ShadowToast.getTextOfLatestToast());
		// The order content is everything before &sign=; the test recomputes its MD5 with the app
		// key to check PayWebDialog.sign, and expects the quoted signature and then sign_type
		// appended in that order.
		String order = i.lastPayData.substring(0, i.lastPayData.indexOf("&sign="));
		assertTrue(order, order.contains("&total_fee=\"5\"&body=\"s1|u9\""));
		byte[] md5 = MessageDigest.getInstance("MD5")
				.digest((order + "3f6a8c2d9b7e41f0a5c6d8e9f0b1c2d3").getBytes("UTF-8"));
		assertEquals(order + "&sign=\"" + String.format("%032x", new BigInteger(1, md5)) + "\"&sign_type=\"MD5\"",
				i.lastPayData);
		// With a cancelled status the dialog stays open for another try.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void paidOrderClosesTheDialogWithSuccess() throws Exception {
		// Set before login so the payment reports success; tearDown restores the cancelled status.
		i.resultStatus = "9000";
		air.login("player", "secret");
		PayWebDialog dialog = openPay();

		tapPay(dialog);

		assertTrue(air.await(() -> ShadowToast.shownToastCount() == 1));
		assertEquals("成功充值后请切换场景或10分钟后还未收到元宝，请联系客服!谢谢您的支持！", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void orderWithoutLoginShowsTheNetworkToast() throws Exception {
		air.call("SDKInit");
		// With no login, userid and token go out empty in the order post; the test expects the
		// network toast and no order data recorded.
		PayWebDialog dialog = openPay();

		tapPay(dialog);

		assertTrue(air.await(() -> ShadowToast.shownToastCount() == 1));
		assertEquals("网络异常，请稍候再试。", ShadowToast.getTextOfLatestToast());
		assertEquals(null, i.lastPayData);
	}

	@Test
	public void closeDismissesThePayDialog() {
		air.call("SDKInit");
		PayWebDialog dialog = openPay();

		// The close button's listener is expected to dismiss the dialog.
		dialog.findViewById(air.id("close")).performClick();

		assertFalse(dialog.isShowing());
	}
}
