// Stand-in for Alipay's payment SDK (com.a.a.a.i): takes the signed order and answers the handler.
// It answers unpaid (6001, cancelled by the user); only a test's own call may set resultStatus to "9000".
package com.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class i {
	public static String resultStatus = "6001";
	public static String lastPayData;

	public boolean a(String payData, Handler handler, int what, Activity activity) {
		lastPayData = payData;
		Log.i("Alipay", "pay " + payData + " -> " + resultStatus);
		String memo = "9000".equals(resultStatus) ? "" : "用户中途取消";
		handler.obtainMessage(what, "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + payData + "}")
				.sendToTarget();
		return true;
	}
}
