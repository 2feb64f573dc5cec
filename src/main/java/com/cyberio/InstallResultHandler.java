/*
 * Receives the reply to AccountDialog's install report. Every message falls to the default case,
 * so no message causes any action.
 */
package com.cyberio;

import android.os.Handler;
import android.os.Message;

class InstallResultHandler extends Handler {
	final AccountDialog dialog;
	
	InstallResultHandler(AccountDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			default:
				break;
		}
	}
}
