/*
 * Base for the dialog's tab pages: inflates a layout chosen by resource name and finds child views
 * by id name. loadPage points the layout's webView at a server path with the app id as its query,
 * e.g. /kefu/game.php?app_id=10023 in the tests.
 */
package com.fgw.kefu.widget;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.cyberio.SdkParams;
import com.cyberio.http.RequestParams;

/**
 * 标签页视图的基类：持有Activity和根视图
 */
public abstract class AbstractView {
	protected final Activity activity;
	protected final View view;

	protected AbstractView(Activity activity, String layout) {
		this.activity = activity;
		// Inflated with a null parent, so the root has no layout params until ViewStrategy adds it
		// to its container.
		this.view = activity.getLayoutInflater().inflate(
				SdkParams.getResourceId(layout, "layout", activity.getPackageName(), activity), null);
	}

	protected View findViewById(String id) {
		return view.findViewById(SdkParams.getResourceId(id, "id", activity.getPackageName(), activity));
	}

	/**
	 * 在布局的webView中打开客服页面
	 */
	protected void loadPage(String path) {
		RequestParams params = new RequestParams();
		params.put("app_id", SdkParams.getAppId(activity));
		// Requires a WebView with id name webView in the layout; otherwise the cast or the next
		// call throws.
		WebView webView = (WebView) findViewById("webView");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(SdkParams.SERVER + path + "?" + params);
	}
}
