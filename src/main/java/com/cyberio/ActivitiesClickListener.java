/*
 * Click handler that makes the owning AccountDialog switch to tab 2, which createTabView fills
 * with an ActivitiesView.
 */
package com.cyberio;

import android.view.View;

class ActivitiesClickListener implements View.OnClickListener {
		final AccountDialog dialog;
		
		ActivitiesClickListener(AccountDialog dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v) {
			dialog.switchTab(2);
		}
}
