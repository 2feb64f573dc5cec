/*
 * Turns the result string delivered with message what == 1 into a success or failure call on the
 * PayWebDialog's listener.
 */
package com.cyberio;

import android.os.Bundle;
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
				// Extracts the digits inside resultStatus={...}. For example,
				// "resultStatus={9000};memo={ok}" yields "9000", the only status treated as
				// success.
				String status = value.replaceAll(".*resultStatus=\\{(\\d+)\\}.*", "$1");
				if ("9000".equals(status)) {
					dialog.dismiss();
					dialog.listener.onFinish(new Bundle());
				} else {
					// If the status is not numeric, parseInt throws and the catch block handles
					// it, so no listener call is made. The memo={...} text becomes the message.
					dialog.listener.onFailture(Integer.parseInt(status), value.replaceAll(".*memo=\\{([^}]*)\\}.*", "$1"));
				}
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
