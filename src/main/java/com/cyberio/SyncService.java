/*
 * Service that, once created, runs a TokenRefreshTask on a Timer thread every PERIOD, the first
 * time after one full period; onDestroy cancels the timer.
 */
package com.cyberio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

/**
 * 登录后定时刷新token
 */
public class SyncService extends Service {
	private static final long PERIOD = 10 * 60 * 1000;

	/**
	 * Set by FGwan.login before startService and read only in onCreate.
	 */
	static FGwan fgwan;
	private Timer timer;

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
		timer.schedule(new TokenRefreshTask(this, fgwan), PERIOD, PERIOD);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}
}
