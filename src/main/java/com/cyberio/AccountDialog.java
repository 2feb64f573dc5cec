/*
 * A full-screen dialog with four radio-button tabs. Each tab's content view is built on demand and
 * shown by a ViewStrategy inside the layout's content frame. onCreate must run first: it sets the
 * layout and posts an install report, then initViews looks up the buttons and the container,
 * registers tabs 1 to 4 and opens tab 4. Each click listener calls switchTab, which asks
 * createTabView for a new view only when that tab has none yet. Pressing back dismisses the dialog
 * and reports code 205 to the ResultListener as a failure.
 */
package com.cyberio;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.fgw.kefu.AccountView;
import com.fgw.kefu.ActivitiesView;
import com.fgw.kefu.HotGameView;
import com.fgw.kefu.ServiceView;
import com.fgw.kefu.widget.AbstractView;
import com.fgw.kefu.widget.ViewStrategy;
import com.cyberio.http.RequestParams;
import com.cyberio.util.HttpClient;
import com.cyberio.util.SystemHelper;

public class AccountDialog extends Dialog {
	
	private RadioButton hotGameTab;
	private RadioButton activitiesTab;
	private RadioButton serviceTab;
	private RadioButton accountTab;
	
	private ViewStrategy tabStrategy;
	private Context context;
	private ResultListener listener;
	private ProgressDialog progressDialog;

	/**
	 * The context must be an Activity, because createTabView casts it for every tab view it
	 * builds.
	 */
	public AccountDialog(Context context, ResultListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.progressDialog = new ProgressDialog(context);
		this.progressDialog.setTitle("请等待");
		this.progressDialog.setMessage("正在处理中...");
        this.progressDialog.setCancelable(false);
	}

	/**
	 * Must run after setContentView, or findViewById finds nothing. Ids are resolved by name
	 * against the host package, so the layout must define hotGame, activities, service, account
	 * and content.
	 */
	private void initViews() {
		this.hotGameTab = (RadioButton) findViewById(SdkParams.getResourceId(
				"hotGame", "id", context.getPackageName(), context));
		this.activitiesTab = (RadioButton) findViewById(SdkParams
				.getResourceId("activities", "id", context.getPackageName(),
						context));
		
		this.serviceTab =  (RadioButton) findViewById(SdkParams
				.getResourceId("service", "id", context.getPackageName(),
						context));
		
		this.accountTab =  (RadioButton) findViewById(SdkParams
				.getResourceId("account", "id", context.getPackageName(),
						context));
		
		FrameLayout container =  (FrameLayout) findViewById(SdkParams
				.getResourceId("content", "id", context.getPackageName(),
						context));
		
		// Tabs are registered before the first switchTab call. Indices 1 to 4 match the cases in
		// createTabView and the four click listeners.
		this.tabStrategy = new ViewStrategy(context, container);
		this.tabStrategy.addTab(1);
		this.tabStrategy.addTab(2);
		this.tabStrategy.addTab(3);
		this.tabStrategy.addTab(4);
		
		hotGameTab.setOnClickListener(new HotGameClickListener(this));
		activitiesTab.setOnClickListener(new ActivitiesClickListener(this));
		serviceTab.setOnClickListener(new ServiceClickListener(this));
		accountTab.setOnClickListener(new AccountClickListener(this));
		
		// Opens the account tab first; its AccountView receives this dialog and the listener.
		switchTab(4);
	}

	// 已有视图的标签页返回null，由ViewStrategy复用已有视图
	private AbstractView createTabView(int index) {
		AbstractView tabView = null;
		int viewCount = tabStrategy.getTabViewCount(index);
		if(viewCount > 0) {
			return tabView;
		}
		// Any index outside 1 to 4 falls back to a HotGameView.
		switch (index) {
		case 1:
			tabView = new HotGameView((Activity)context);
			break;

		case 2:
			tabView = new ActivitiesView((Activity)context);
			break;
			
		case 3:
			tabView = new ServiceView((Activity)context);
			break;
			
		case 4:
			tabView = new AccountView((Activity)context, this, listener);
			break;

		default:
			tabView = new HotGameView((Activity)context);
			break;
		}
		return tabView;
	}
	
    /**
     * Sends the app id, MAC address and stored SDK key as form parameters. InstallResultHandler
     * receives the reply but takes no action on it.
     */
    private void reportInstall() {
    	RequestParams params = new RequestParams();
    	params.put("app_id", SdkParams.getAppId(context));
        params.put("mac", SdkParams.getMacAddress(context));
    	params.put("ad_key", SystemHelper.getSdkId(context));
    	
        HttpClient.post("http://app.sdkvendor.example:9000/user/mobile_install.php", params, new InstallResultHandler(this));
    }

	/**
	 * A second click on the same tab finds a view count above zero, so no new view is built and
	 * the strategy only switches to it.
	 */
	public void switchTab(int index) {
		AbstractView tabView = createTabView(index);
		tabStrategy.switchToTab(index, tabView ,false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, so the window is configured
		// before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getContext().setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		setContentView(SdkParams.getResourceId("kefu_account", "layout",
				context.getPackageName(), context));
		
		// The install report is posted on every onCreate of this dialog, before the views exist.
		reportInstall();
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (true is returned) and treated as a cancellation. Every other key goes
		// to the default Dialog handling.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			if (listener != null) {
				listener.onFailture(205, "Cancel login");
			}
		}
		else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}
}
