// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): the context an extension gives the runtime.
// The runtime attaches its Activity; status events go to the ActionScript side, kept here and logged.
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {
	public final List<String[]> statusEvents = new ArrayList<String[]>();
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
		Log.i("FREContext", "status event " + code + ": " + level);
	}
}
