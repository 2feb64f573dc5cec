/*
 * A thin wrapper over android.util.Log. error and debug print only while B_LOG_OPEN is true, and
 * use the JOFSDK tag when none is given. logD prints only when BuildConfig.DEBUG is set, and dev
 * always prints at error level.
 */
package com.cydavio.wan5g.QJSH;

import android.util.Log;

public class Logger {
	
	public static final String JOFSDK  = "JOFSDK";
	/**
	 * A Boolean object that is unboxed in each check; it is true here, so error and debug output
	 * is on.
	 */
	public static final Boolean B_LOG_OPEN = true;

	
	public static void error(String TAG,String msg,Throwable tr) {
		if (B_LOG_OPEN) {
			Log.e(TAG, msg,tr);
		}
	}
	
	public static void error(String TAG,String msg) {
		if (B_LOG_OPEN) {
			Log.e(TAG, msg);
		}
	}
	
	public static void error(String msg) {
		if (B_LOG_OPEN) {
			Log.e(JOFSDK, msg);
		}
	}
	
	public static void debug(String TAG,String msg) {
		if (B_LOG_OPEN) {
			Log.d(TAG, msg);
		}
	}

	public static void debug(String msg) {
		if (B_LOG_OPEN) {
			Log.d(JOFSDK, msg);
		}
	}
	
	
	/**
	 * 仅在开发版本日志输出
	 * @param TAG
	 * @param message
	 */
	public static void logD(String TAG, String message) {
		if(BuildConfig.DEBUG) {
			Log.d(TAG, message);
		}
	}
	
	public static void dev(String TAG,String msg) {
		Log.e(TAG, msg);
	}
	
	public static void dev(String msg) {
		Log.e(JOFSDK, msg);
	}
	
}
