/*
 * Static Android helpers for the SDK: a connectivity check, checking for and launching an
 * installed package, looking up a running service, and reading the channel id and the SDK key.
 * Each method needs only a Context and queries system services or the package manager when called.
 * readChannelId also writes its result back through SdkParams.saveChannelId.
 */
package com.cyberio.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyberio.SdkParams;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.List;

public class SystemHelper {
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	/**
	 * Returns true only when an active network exists and is connected or connecting. No active
	 * network at all counts as unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info != null && info.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否安装某个包
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		// A NameNotFoundException means the package is not installed, so the method returns false
		// instead of throwing.
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
		}
		return packageInfo != null;
	}

	/**
	 * 读取渠道id，成功则分配对应的值，失败则使用默认值10000。
	 * 
	 * @param context
	 */
	public static String readChannelId(Context context) {
		// Only the first line of the asset fg.dat is used, and it is trimmed. For example, " 123 "
		// yields "123". An empty line, a missing file or any read error gives the default.
		String channelId = "10000";
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getResources().getAssets().open("fg.dat"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = bufReader.readLine();
			bufReader.close();
			if (line.trim().equals("")) {
				channelId = "10000";
			} else {
				channelId = line.trim();
			}
		} catch (Exception e) {
			channelId = "10000";
		}
		// The value is saved even when it is the default, so every call overwrites the stored
		// channel id.
		SdkParams.saveChannelId(context, channelId);
		return channelId;
	}

	/**
	 * Compares className with the class name of each running service reported by the
	 * ActivityManager. The loop continues after a match, but the result stays true.
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> servicesList = activityManager
				.getRunningServices(45);
		int i = 0;
		while (i < servicesList.size()) {
			ActivityManager.RunningServiceInfo si = servicesList
					.get(i);
			if (si.service.getClassName().equals(className)) {
				isRunning = true;
			}
			i++;
		}

		return isRunning;
	}

	/**
	 * AccountDialog sends this value as ad_key in its install report.
	 */
	public static String getSdkId(Context context) {
		return SdkParams.loadSdkKey(context);
	}

	/**
	 * 启动指定包名应用的启动页
	 * 
	 * @param context
	 * @param packageName
	 */
	public static void launchApp(Context context, String packageName) {
		PackageInfo pi = null;
		try {
			pi = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns without doing anything when the package is not installed.
		if (pi == null) {
			return;
		}
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);
		List<ResolveInfo> apps = context.getPackageManager()
				.queryIntentActivities(resolveIntent, 0);
		// Only the first launcher activity found for the package is used; if there is none,
		// nothing is started.
		ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
		if (ri != null) {
			String pk = ri.activityInfo.packageName;
			String className = ri.activityInfo.name;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(pk, className);
			intent.setComponent(cn);
			// FLAG_ACTIVITY_NEW_TASK lets this start the activity from a context that is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
