/*
 * Handles the reply to a pay-order request made from a PayWebDialog's script bridge object. When
 * what is 1, it signs the returned order string with the dialog's sign type. It then appends the
 * quoted, URL-encoded signature and the sign type, and hands the result to a new i instance along
 * with the dialog's handler. When what is -1, it shows a network-error toast.
 */
package com.cyberio;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.a.a.a.i;
import com.cyberio.util.ToastHelper;

import java.net.URLEncoder;

class PayResultHandler extends Handler {
	final PayWebDialog.JsObj jsObj;

	PayResultHandler(PayWebDialog.JsObj jsObj){
		this.jsObj = jsObj;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		// The loading indicator is dismissed for every message, before the branch runs.
		jsObj.dialog.dismissLoading();
		
		switch (msg.what) {
		case 1:
			if (msg.obj != null) {
				String content = msg.obj.toString();

				String signType = jsObj.dialog.getSignType();
				String sign = "\"" + URLEncoder.encode(jsObj.dialog.sign(signType, content)) + "\"";
				String payData = content + "&" + "sign=" + sign + "&" + jsObj.dialog.getSignType();
				
				i objAlipay = new i();
				
				if (objAlipay.a(payData, jsObj.dialog.handler, 1, (Activity) jsObj.dialog.context)) {
					jsObj.dialog.dismissLoading();
				}
			}
			break;
		case -1:
			ToastHelper.showToast(jsObj.dialog.getContext(), "网络异常，请稍候再试。");
			break;
		default:
			break;
		}
	}
}
