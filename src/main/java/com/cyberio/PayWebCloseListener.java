/*
 * Close-button handler for PayWebDialog: it dismisses the dialog, then stops whatever its WebView
 * is still loading.
 */
package com.cyberio;

import android.view.View;

class PayWebCloseListener implements View.OnClickListener {
	final PayWebDialog dialog;
	
	PayWebCloseListener(PayWebDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.webView.stopLoading();
	}
}
