/*
 * Holds one player's session (userid and token) and drives the SDK's login, logout, payment and
 * token refresh. login shows an AccountDialog whose success callback stores the session, hands
 * this instance to SyncService through its static field and starts that service if it isn't
 * running; logout clears the session and stops the service. pay opens a PayWebDialog that reads
 * userid, token and appKey from this object, and refreshToken posts the current session and
 * replaces token with the server's answer. The app id is kept in the static SdkParams.appId, so a
 * second instance replaces it for every caller.
 */
package com.cyberio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient;
import com.cyberio.util.SystemHelper;

import org.json.JSONObject;

public class FGwan {
	final Context context;
	final String appKey;
	/**
	 * userid and token are null until a login succeeds and again after logout; other classes in
	 * the package read them directly.
	 */
	String userid;
	String token;

	public FGwan(Context context, String appId, String appKey) {
		this.context = context;
		this.appKey = appKey;
		SdkParams.appId = appId;
	}

	/**
	 * 记录游戏服务器id，登录时提交
	 */
	public void inServer(String sid) {
		SdkParams.sid = sid;
	}

	public void login(final ResultListener listener) {
		new AccountDialog(context, new ResultListener() {
			@Override
			public void onFinish(Bundle value) {
				userid = value.getString("userid");
				token = value.getString("token");
				// Must be set before the service starts, because SyncService.onCreate hands this
				// field to its timer task.
				SyncService.fgwan = FGwan.this;
				// A service that is already running keeps the timer it made in onCreate, so a
				// repeated login doesn't start it again.
				if (!SystemHelper.isServiceRunning(context, SyncService.class.getName())) {
					context.startService(new Intent(context, SyncService.class));
				}
				listener.onFinish(value);
			}

			@Override
			public void onFailture(int errorCode, String errorMessage) {
				listener.onFailture(errorCode, errorMessage);
			}
		}).show();
	}

	public void logout() {
		userid = null;
		token = null;
		context.stopService(new Intent(context, SyncService.class));
	}

	public void pay(int num, String extra, String sid, ResultListener listener) {
		new PayWebDialog(context, this, num, extra, sid, listener).show();
	}

	/**
	 * 刷新token，新token替换当前token；可在任意线程调用，结果在主线程回调
	 */
	public void refreshToken(final ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("app_id", SdkParams.getAppId(context));
		params.put("userid", userid);
		params.put("token", token);
		// The Handler is bound to the main looper, so the callback runs on the main thread
		// whichever thread called refreshToken.
		HttpClient.post(SdkParams.SERVER + "/user/mobile_token.php", params, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				try {
					// On a failed post msg.obj is null and the JSONObject constructor throws, so a
					// network failure lands in the catch; a reply that isn't JSON ends up there
					// too.
					JSONObject result = new JSONObject((String) msg.obj);
					if (result.getInt("code") != 0) {
						listener.onFailture(result.getInt("code"), result.optString("msg"));
						return;
					}
					// token changes only when code is 0; on any failure the old token stays in
					// place.
					token = result.getString("token");
					Bundle value = new Bundle();
					value.putString("token", token);
					listener.onFinish(value);
				} catch (Exception e) {
					listener.onFailture(-1, "网络异常，请稍候再试。");
				}
			}
		});
	}
}
