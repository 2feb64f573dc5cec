/*
 * Login tab of the account dialog: posts the typed username and password with the app and game
 * server ids to the login endpoint. On code 0 it copies userid, username, token and sign into a
 * Bundle, closes the dialog and passes the Bundle to the listener. A failed post (what other than
 * 1), a reply that isn't JSON and a reply missing any of those four keys all report -1 with the
 * network message. A non-zero code passes the server's code and msg through and leaves the dialog
 * open for another try.
 */
package com.fgw.kefu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.cyberio.AccountDialog;
import com.cyberio.ResultListener;
import com.cyberio.SdkParams;
import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient;
import com.fgw.kefu.widget.AbstractView;

import org.json.JSONObject;

/**
 * 账号标签页：登录表单
 */
public class AccountView extends AbstractView implements View.OnClickListener {
	private final AccountDialog dialog;
	private final ResultListener listener;
	private final EditText loginName;
	private final EditText loginPW;

	public AccountView(Activity activity, AccountDialog dialog, ResultListener listener) {
		super(activity, "kefu_login_view");
		this.dialog = dialog;
		this.listener = listener;
		this.loginName = (EditText) findViewById("loginName");
		this.loginPW = (EditText) findViewById("loginPW");
		findViewById("login").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		RequestParams params = new RequestParams();
		params.put("app_id", SdkParams.getAppId(activity));
		params.put("sid", SdkParams.sid);
		// The username is trimmed, but the password is sent exactly as typed.
		params.put("username", loginName.getText().toString().trim());
		params.put("password", loginPW.getText().toString());
		// new Handler() binds to the looper of the thread running onClick, the main thread for a
		// click, so the callbacks below run there.
		HttpClient.post(SdkParams.SERVER + "/user/mobile_login.php", params, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what != 1) {
					listener.onFailture(-1, "网络异常，请稍候再试。");
					return;
				}
				try {
					JSONObject result = new JSONObject((String) msg.obj);
					int code = result.getInt("code");
					if (code != 0) {
						listener.onFailture(code, result.optString("msg"));
						return;
					}
					Bundle value = new Bundle();
					for (String key : new String[] { "userid", "username", "token", "sign" }) {
						value.putString(key, result.getString(key));
					}
					// Dismissed before the listener runs, so FGwan's onFinish sees the dialog
					// already closed; on any failure the dialog stays up.
					dialog.dismiss();
					listener.onFinish(value);
				} catch (Exception e) {
					listener.onFailture(-1, "网络异常，请稍候再试。");
				}
			}
		});
	}
}
