/*
 * Tab view that loads the service page into its layout's webView.
 */
package com.fgw.kefu;

import android.app.Activity;

import com.fgw.kefu.widget.AbstractView;

public class ServiceView extends AbstractView {
	public ServiceView(Activity activity) {
		super(activity, "view_service");
		loadPage("/kefu/service.php");
	}
}
