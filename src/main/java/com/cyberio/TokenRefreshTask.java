/*
 * A timer task that, on each run, asks FGwan to refresh its token when the device has a network,
 * and discards both the result and any exception.
 */
package com.cyberio;

import com.cyberio.util.SystemHelper;

import java.util.TimerTask;

class TokenRefreshTask extends TimerTask {

	final SyncService service;
	private FGwan fgwan;
	
    public TokenRefreshTask(SyncService service, FGwan fgwan) {
		this.service = service;
		this.fgwan = fgwan;
	}

	@Override
    public void run() {
        if (SystemHelper.isNetworkAvailable(service.getApplicationContext())) {
        	try {
        		fgwan.refreshToken(new NoOpResultListener(this));
        	}
        	catch(Exception e) {
        	}
        }
    }
}
