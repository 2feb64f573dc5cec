/*
 * Tab view whose layout's webView loads the activities page with the app id.
 */
package com.fgw.kefu;

import android.app.Activity;

import com.fgw.kefu.widget.AbstractView;

public class ActivitiesView extends AbstractView {
	public ActivitiesView(Activity activity) {
		super(activity, "view_activities");
		loadPage("/kefu/activities.php");
	}
}
