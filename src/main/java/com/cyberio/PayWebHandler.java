package com.cyberio;

import android.os.Handler;
import android.os.Message;

class PayWebHandler extends Handler {
	final PayWebDialog dialog;
	
	PayWebHandler(PayWebDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {

		try {
			String value = (String) msg.obj;
			switch (msg.what) {
			case 1:
				dialog.dismissLoading();
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	};
}
