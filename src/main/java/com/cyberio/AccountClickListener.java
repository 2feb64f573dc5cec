/*
 * Click handler that makes the owning AccountDialog switch to tab 4, the same tab it opens on.
 */
package com.cyberio;

import android.view.View;

class AccountClickListener implements View.OnClickListener {
	final AccountDialog dialog;
	
	AccountClickListener(AccountDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.switchTab(4);
	}
}
