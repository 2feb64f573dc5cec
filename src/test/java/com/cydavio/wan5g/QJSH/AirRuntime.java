package com.cydavio.wan5g.QJSH;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyberio.AccountDialog;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

import sdkvendor.VendorServer;

/**
 * The AIR runtime's part, for the example and the tests: the server stand-in behind the proxy
 * settings, an attached Activity, the extension loaded and a context created.
 */
public class AirRuntime {
	public final VendorServer server = new VendorServer();
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	public final FREExtension extension = new Wan5GExtension();
	public final FREContext context;
	private final Map<String, FREFunction> functions;

	public AirRuntime() throws Exception {
		server.start();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
		functions = context.getFunctions();
	}

	public void call(String name, FREObject... args) {
		functions.get(name).call(context, args);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds (worker threads post to it), for five seconds at most. */
	public boolean await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	/** Types into the account dialog's login form and presses login, as the player would. */
	public AccountDialog typeLogin(String username, String password) {
		AccountDialog dialog = (AccountDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(id("loginName"))).setText(username);
		((EditText) dialog.findViewById(id("loginPW"))).setText(password);
		dialog.findViewById(id("login")).performClick();
		return dialog;
	}

	/** SDKInit, then SDKLogin with the player's login, until the SDKLogin status event. */
	public void login(String username, String password) throws InterruptedException {
		call(SDKEvent.SDKInit);
		call(SDKEvent.SDKLogin);
		typeLogin(username, password);
		await(() -> context.statusEvents.size() == 2);
	}

	public int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	public Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}

	public void dispose() {
		extension.dispose();
		context.dispose();
		server.stop();
	}
}
