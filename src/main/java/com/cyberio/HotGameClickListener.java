/*
 * Click handler that switches the owning AccountDialog to tab 1, which is built as a HotGameView.
 */
package com.cyberio;

import android.view.View;

class HotGameClickListener implements View.OnClickListener {
	final AccountDialog dialog;
	
	HotGameClickListener(AccountDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.switchTab(1);
	}
}
