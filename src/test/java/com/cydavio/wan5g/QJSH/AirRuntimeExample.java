package com.cydavio.wan5g.QJSH;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.adobe.fre.FREObject;
import com.cyberio.AccountDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/**
 * The start: does the AIR runtime's part under Robolectric. Calls SDKInit, then each function named in
 * -Dfunctions (comma separated; SDKPay takes -DpayJson), prints each status event, toast and dialog, and
 * disposes. With -Dusername and -Dpassword the player types them into the login form; on the pay page
 * the player taps the pay button.
 * mvn -B test -Dtest=AirRuntimeExample -Dfunctions=SDKLogin,SDKPay -Dusername=player -Dpassword=secret
 */
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample {
	private AirRuntime air;
	private int events;
	private int toasts;
	private Dialog dialog;

	@Test
	public void run() throws Exception {
		air = new AirRuntime();
		call(SDKEvent.SDKInit);
		for (String name : System.getProperty("functions", "").split(",")) {
			if (name.trim().isEmpty()) {
				continue;
			}
			call(name.trim());
			if (air.latestDialog() instanceof AccountDialog && air.latestDialog().isShowing()
					&& System.getProperty("username") != null) {
				System.out.println("player logs in as " + System.getProperty("username"));
				air.typeLogin(System.getProperty("username"), System.getProperty("password", ""));
				settle();
			}
			if (air.latestDialog() != null && air.latestDialog().isShowing()
					&& air.latestDialog().getClass().getSimpleName().equals("PayWebDialog")) {
				WebView page = (WebView) air.latestDialog().findViewById(air.id("webView"));
				System.out.println("pay page " + shadowOf(page).getLastLoadedUrl() + ": player taps pay");
				Object jsObj = shadowOf(page).getJavascriptInterface("JsObj");
				Method alipay = jsObj.getClass().getMethod("alipay");
				alipay.setAccessible(true);
				alipay.invoke(jsObj);
				settle();
			}
		}
		air.dispose();
		System.out.println("disposed");
	}

	private void call(String name) throws Exception {
		System.out.println("call " + name);
		if (name.equals(SDKEvent.SDKPay)) {
			air.call(name, FREObject.newObject(System.getProperty("payJson",
					"{\"game_serverid\":\"s1\",\"game_userid\":\"u9\"}")));
		} else {
			air.call(name);
		}
		settle();
	}

	/** Lets the worker threads answer, then prints what the player and the ActionScript side got. */
	private void settle() throws Exception {
		for (int i = 0; i < 25; i++) {
			air.await(() -> true);
			Thread.sleep(40);
		}
		for (; events < air.context.statusEvents.size(); events++) {
			String[] event = air.context.statusEvents.get(events);
			System.out.println("status event " + event[0] + ": " + event[1]);
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (air.latestDialog() != dialog && air.latestDialog() != null) {
			dialog = air.latestDialog();
			System.out.println("dialog shown: " + dialog.getClass().getName());
		}
	}
}
