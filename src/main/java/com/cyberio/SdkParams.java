/*
 * Static settings shared across the SDK: the server address, the app id and game server id set
 * through FGwan, resource lookup by name, and small device and preference helpers.
 */
package com.cyberio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;

public class SdkParams {
	/**
	 * Every endpoint path is appended to this, e.g. SERVER + "/pay/index.php?" in PayWebDialog.
	 */
	public static final String SERVER = "http://app.sdkvendor.example:9000";

	static String appId;
	public static String sid;

	public static int getResourceId(String name, String type, String packageName, Context context) {
		// Returns 0 when the package has no resource of that name and type.
		return context.getResources().getIdentifier(name, type, packageName);
	}

	public static String getAppId(Context context) {
		// Returns the value stored by the FGwan constructor; it is null before any FGwan exists,
		// which RequestParams sends as an empty string.
		return appId;
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static void saveChannelId(Context context, String channelId) {
		context.getSharedPreferences("fgwan", Context.MODE_PRIVATE).edit().putString("channel_id", channelId).commit();
	}

	public static String loadSdkKey(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("adkey");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
