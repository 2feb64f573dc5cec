/*
 * Robolectric tests of the login flow, driven through the extension's functions the way AirRuntime
 * calls them: a successful login, a refused one, a login with no server, cancelling with back,
 * switching tabs, the install report, logout, and token refresh by the timer task and with a stale
 * token. Each test builds a fresh AirRuntime, which starts a local server that tearDown stops.
 * Replies from worker threads reach the main looper only while it is idled, so assertions after an
 * HTTP call go through await.
 */
package com.cyberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.cydavio.wan5g.QJSH.AirRuntime;
import com.cydavio.wan5g.QJSH.SDKWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private AirRuntime air;
	private ShadowApplication app;

	@Before
	public void setUp() throws Exception {
		air = new AirRuntime();
		app = shadowOf(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		// Stops the server that each AirRuntime starts.
		air.server.stop();
	}

	@Test
	public void sdkLoginDispatchesTheSessionAndStartsSync() throws Exception {
		air.login("player", "secret");

		// Entry 1 is the second status event, the one the login answer produced; each entry holds
		// the event name and its payload.
		String info = air.context.statusEvents.get(1)[1];
		assertEquals("SDKLogin", air.context.statusEvents.get(1)[0]);
		// Token and sign are checked only as 32 lowercase hex digits, since their values come from
		// the server.
		assertTrue(info, info.matches("<root><jcid>107</jcid><code>0</code><uid>10001</uid><username>player</username>"
				+ "<token>[0-9a-f]{32}</token><sign>[0-9a-f]{32}</sign><serversid>1</serversid></root>"));
		// Ties the reported token to the one FGwan kept.
		assertTrue(info, info.contains("<token>" + SDKWrapper.fgwan.token + "</token>"));
		// AccountView dismisses the dialog before it reports success.
		assertFalse(air.latestDialog().isShowing());
		assertEquals(SyncService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		// The server's request log is matched against the path and parameters in the order
		// AccountView puts them, with the password exactly as typed.
		assertTrue(air.server.requests.contains("/user/mobile_login.php?app_id=10023&sid=1&username=player&password=secret"));
	}

	@Test
	public void refusedLoginToastsAndKeepsTheDialogForAnotherTry() throws Exception {
		air.call("SDKInit");
		air.call("SDKLogin");
		// With an empty password the test expects a refusal: one toast with the server's message,
		// the dialog still showing, and a failure event with code 1.
		AccountDialog dialog = air.typeLogin("player", "");

		assertTrue(air.await(() -> ShadowToast.shownToastCount() == 1));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// No event beyond the failure one may be sent.
		assertEquals(2, air.context.statusEvents.size());
		assertEquals("<root><jcid>107</jcid><code>1</code><message>用户名或密码错误</message></root>",
				air.context.statusEvents.get(1)[1]);
	}

	@Test
	public void loginWithoutTheServerReportsTheNetwork() throws Exception {
		air.call("SDKInit");
		air.call("SDKLogin");
		String port = System.getProperty("http.proxyPort");
		air.server.stop();
		// Points the proxy at the port that was in use, so the login request goes to a port where
		// the server has been stopped; HttpClient turns that into what=-1 and AccountView reports
		// the network message.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		try {
			air.typeLogin("player", "secret");
			assertTrue(air.await(() -> ShadowToast.shownToastCount() == 1));
			assertEquals("网络异常，请稍候再试。", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restarted in finally so tearDown has a running server to stop even when an assertion
			// fails.
			air.server.start();
		}
	}

	@Test
	public void backCancelsTheLogin() {
		air.call("SDKInit");
		air.call("SDKLogin");
		AccountDialog dialog = (AccountDialog) air.latestDialog();

		// Back on the account dialog is expected to close it with the Cancel login toast.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		assertFalse(dialog.isShowing());
		assertEquals("Cancel login", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabsSwitchTheContentAndReuseTheirViews() {
		air.call("SDKInit");
		air.call("SDKLogin");
		AccountDialog dialog = (AccountDialog) air.latestDialog();
		// content is the FrameLayout that ViewStrategy fills; at first its only child is the login
		// view.
		FrameLayout content = (FrameLayout) dialog.findViewById(air.id("content"));
		View login = content.getChildAt(0);
		assertTrue(login.findViewById(air.id("loginName")) != null);
		List<View> shown = new ArrayList<View>();
		String[] tabs = { "hotGame", "activities", "service" };
		String[] pages = { "game", "activities", "service" };

		for (int i = 0; i < tabs.length; i++) {
			dialog.findViewById(air.id(tabs[i])).performClick();
			// One child after each click, since switchToTab removes all views before adding the
			// top of the tab's stack.
			assertEquals(1, content.getChildCount());
			WebView page = (WebView) content.getChildAt(0);
			assertEquals("http://app.sdkvendor.example:9000/kefu/" + pages[i] + ".php?app_id=10023",
					shadowOf(page).getLastLoadedUrl());
			shown.add(page);
		}
		dialog.findViewById(air.id("account")).performClick();
		// The same instances come back on returning to a tab, so tab views stay in their stacks
		// and are not rebuilt.
		assertSame(login, content.getChildAt(0));
		dialog.findViewById(air.id("hotGame")).performClick();
		assertSame(shown.get(0), content.getChildAt(0));
	}

	@Test
	public void openingTheDialogReportsTheInstallWithTheAdKey() throws Exception {
		air.call("SDKInit");
		air.call("SDKLogin");

		// The install report is expected in the background when the dialog opens, so the test
		// waits for the first logged request; only the MAC part is matched loosely, as hex digits
		// or percent escapes, since it depends on the device.
		assertTrue(air.await(() -> !air.server.requests.isEmpty()));
		String report = air.server.requests.get(0);
		assertTrue(report, report.matches("/user/mobile_install\\.php\\?app_id=10023&mac=[0-9A-Fa-f%]+&ad_key=20001"));
	}

	@Test
	public void logoutForgetsTheSessionAndStopsSync() throws Exception {
		air.login("player", "secret");

		air.call("SDKLogout");

		Intent[] stopped = new Intent[1];
		// stopService is recorded by the shadow application; the one-element array lets the lambda
		// hand the Intent back out.
		assertTrue(air.await(() -> (stopped[0] = app.getNextStoppedService()) != null));
		assertEquals(SyncService.class.getName(), stopped[0].getComponent().getClassName());
		// logout clears the token on the same FGwan instance that SDKWrapper holds.
		assertNull(SDKWrapper.fgwan.token);
	}

	@Test
	public void tokenRefreshFromTheTimerReplacesTheKeptToken() throws Exception {
		air.login("player", "secret");
		FGwan fgwan = SDKWrapper.fgwan;
		String first = fgwan.token;
		SyncService service = Robolectric.setupService(SyncService.class);

		// Runs the task once on its own thread, as the Timer would, without waiting the ten-minute
		// period.
		Thread timer = new Thread(new TokenRefreshTask(service, fgwan));
		timer.start();
		timer.join();

		// The refresh answer comes through a main-looper Handler, so await has to idle the looper
		// until the token changes.
		assertTrue(air.await(() -> !first.equals(fgwan.token)));
		assertNotEquals(null, fgwan.token);
		service.onDestroy();
	}

	@Test
	public void refreshWithAStaleTokenFails() throws Exception {
		air.login("player", "secret");
		FGwan fgwan = SDKWrapper.fgwan;
		// A token other than the one the server issued last; the test expects failure code 2 and
		// the token kept, since refreshToken assigns token only when code is 0.
		fgwan.token = "not-the-latest";
		// An array so the anonymous listener can write the code back out.
		final int[] failure = { 0 };

		fgwan.refreshToken(new ResultListener() {
			@Override
			public void onFinish(android.os.Bundle value) {
			}

			@Override
			public void onFailture(int errorCode, String errorMessage) {
				failure[0] = errorCode;
			}
		});

		assertTrue(air.await(() -> failure[0] == 2));
		assertEquals("not-the-latest", fgwan.token);
	}
}
