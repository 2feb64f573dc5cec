/*
 * Click handler that switches the owning AccountDialog to tab 3, which is built as a ServiceView.
 */
package com.cyberio;

import android.view.View;

class ServiceClickListener implements  View.OnClickListener {
		final AccountDialog dialog;
		
		ServiceClickListener(AccountDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.switchTab(3);
		}
}
