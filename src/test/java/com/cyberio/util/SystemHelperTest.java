/*
 * Robolectric tests of SystemHelper: looking a package up in the package manager, the channel id
 * fallback and its saving, and checking for a running service in the ActivityManager's list.
 */
package com.cyberio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SystemHelperTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void isPackageInstalledKnowsOnlyInstalledPackages() {
		assertTrue(SystemHelper.isPackageInstalled(context, context.getPackageName()));
		assertFalse(SystemHelper.isPackageInstalled(context, "com.example.absent"));
	}

	@Test
	public void readChannelIdFallsBackTo10000AndSavesIt() {
		// With no stored channel id, readChannelId is expected to return 10000 and write it to the
		// fgwan preferences under channel_id, the same file and key that SdkParams.saveChannelId
		// uses.
		assertEquals("10000", SystemHelper.readChannelId(context));
		assertEquals("10000", context.getSharedPreferences("fgwan", Context.MODE_PRIVATE).getString("channel_id", null));
	}

	@Test
	public void isServiceRunningLooksForTheClassAmongRunningServices() {
		ActivityManager.RunningServiceInfo sync = new ActivityManager.RunningServiceInfo();
		sync.service = new ComponentName(context, "com.cyberio.SyncService");
		// The shadow ActivityManager reports only this service as running, so the check must match
		// on the class name: SyncService is found and any other name is not.
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setServices(Collections.singletonList(sync));

		assertTrue(SystemHelper.isServiceRunning(context, "com.cyberio.SyncService"));
		assertFalse(SystemHelper.isServiceRunning(context, "com.cyberio.Other"));
	}
}
