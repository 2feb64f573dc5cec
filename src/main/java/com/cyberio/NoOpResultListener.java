/*
 * A ResultListener whose callbacks do nothing, used by TokenRefreshTask so that background token
 * refreshes report to no listener.
 */
package com.cyberio;

import android.os.Bundle;

class NoOpResultListener implements ResultListener {
	final TokenRefreshTask task;
	
	NoOpResultListener(TokenRefreshTask task) {
		this.task = task;
	}
	
	@Override
	public void onFinish(Bundle value) {
	}

	@Override
	public void onFailture(int errorCode, String errorMessage) {
	}
}
