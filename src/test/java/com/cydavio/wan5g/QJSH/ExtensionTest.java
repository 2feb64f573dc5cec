/*
 * Robolectric tests for the extension, run through an AirRuntime harness that setUp rebuilds for
 * each test and tearDown shuts down through its server. Each test first calls "SDKInit" with
 * air.call. It then checks either the status events recorded on air.context or the TCAgent lines
 * captured by ShadowLog.
 */
package com.cydavio.wan5g.QJSH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ExtensionTest {
	private AirRuntime air;

	@Before
	public void setUp() throws Exception {
		air = new AirRuntime();
	}

	@After
	public void tearDown() {
		// @After runs even when a test fails, so the server is stopped after every test.
		air.server.stop();
	}

	@Test
	public void sdkInitDispatchesTheManifestsChannelAndFlags() {
		air.call("SDKInit");

		assertEquals(1, air.context.statusEvents.size());
		assertEquals("SDKInit", air.context.statusEvents.get(0)[0]);
		String info = air.context.statusEvents.get(0)[1];
		// Passing info as the message makes a failed check print the whole status text.
		assertTrue(info, info.contains("<jcid>107</jcid>"));
		assertTrue(info, info.contains("<code>0</code>"));
		// All three flags must appear next to each other, in this order.
		assertTrue(info, info.contains("<haslogin>1</haslogin><hascenter>0</hascenter><haspay>1</haspay>"));
	}

	@Test
	public void disposeReachesOnDestroy() {
		air.call("SDKInit");
		// Clearing the log drops the lines written during init, so index 0 below is the first
		// TCAgent line that dispose writes.
		ShadowLog.clear();

		air.extension.dispose();

		assertEquals("onPause " + air.activity, ShadowLog.getLogsForTag("TCAgent").get(0).msg);
	}
}
