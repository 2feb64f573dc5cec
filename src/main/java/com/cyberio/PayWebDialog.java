/*
 * Shows the payment page in a WebView and lets the page's JavaScript start an order. onCreate
 * inflates the layout by resource name, wires the close button and loads the pay page with the
 * session, amount, extra and server id as its query string. The bridge registered as JsObj posts
 * the same parameters to the order endpoint on the UI thread and shows a progress dialog
 * meanwhile. sign and getSignType supply an MD5 signature keyed with the FGwan app key and its
 * label; dismissLoading hides the progress dialog.
 */
package com.cyberio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient;

import java.math.BigInteger;
import java.security.MessageDigest;

public class PayWebDialog extends Dialog {
	Context context;
	WebView webView;
	Handler handler;
	final ResultListener listener;

	private final FGwan fgwan;
	private final int money;
	private final String extra;
	private final String sid;
	private ProgressDialog progressDialog;

	public PayWebDialog(Context context, FGwan fgwan, int money, String extra, String sid, ResultListener listener) {
		super(context);
		this.context = context;
		this.fgwan = fgwan;
		this.money = money;
		this.extra = extra;
		this.sid = sid;
		this.listener = listener;
		this.handler = new PayWebHandler(this);
		// Not cancelable, so the back key cannot hide the progress while an order request is in
		// flight; only dismissLoading closes it.
		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setMessage("正在处理中...");
		this.progressDialog.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layout and view ids are looked up by name at run time, so the host app must ship a
		// layout named paydialog with views named webView and close; getIdentifier returns 0 for a
		// missing name.
		setContentView(SdkParams.getResourceId("paydialog", "layout", context.getPackageName(), context));
		webView = (WebView) findViewById(SdkParams.getResourceId("webView", "id", context.getPackageName(), context));
		findViewById(SdkParams.getResourceId("close", "id", context.getPackageName(), context))
				.setOnClickListener(new PayWebCloseListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsObj(this), "JsObj");
		// RequestParams.toString gives the form-encoded string, so the session travels in the URL;
		// PayTest expects, for example, money=5&extra=s1%7Cu9&sid=1 at its end.
		webView.loadUrl(SdkParams.SERVER + "/pay/index.php?" + payParams());
	}

	/**
	 * Built fresh on each call, so the order post in alipay carries whatever token FGwan holds at
	 * tap time, which can differ from the token in the loaded page after a refresh.
	 */
	private RequestParams payParams() {
		RequestParams params = new RequestParams();
		params.put("app_id", SdkParams.getAppId(context));
		params.put("userid", fgwan.userid);
		params.put("token", fgwan.token);
		params.put("money", String.valueOf(money));
		params.put("extra", extra);
		params.put("sid", sid);
		return params;
	}

	void dismissLoading() {
		progressDialog.dismiss();
	}

	String getSignType() {
		return "sign_type=\"MD5\"";
	}

	/**
	 * 订单内容加appkey的MD5（小写十六进制）
	 */
	String sign(String signType, String content) {
		// The digest covers content followed by appKey; BigInteger with signum 1 reads it as
		// non-negative, and %032x pads leading zeros so the result is always 32 lowercase hex
		// digits.
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((content + fgwan.appKey).getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			// MD5 and UTF-8 are required on every Java platform, so this is not expected to
			// happen.
			throw new IllegalStateException(e);
		}
	}

	static class JsObj {
		final PayWebDialog dialog;

		JsObj(PayWebDialog dialog) {
			this.dialog = dialog;
		}

		/**
		 * 支付页面按钮调用：取订单，结果交给PayResultHandler
		 */
		@JavascriptInterface
		public void alipay() {
			((Activity) dialog.context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Bridge methods are called off the UI thread, and showing the progress dialog
					// needs the UI thread; the cast around this requires the dialog's context to
					// be an Activity.
					dialog.progressDialog.show();
					HttpClient.post(SdkParams.SERVER + "/pay/alipay_order.php", dialog.payParams(),
							new PayResultHandler(JsObj.this));
				}
			});
		}
	}
}
