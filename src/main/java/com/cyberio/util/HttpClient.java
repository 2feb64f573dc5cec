/*
 * Sends one form POST per call on a new thread and reports back through the caller's Handler, so
 * callers never block; the Handler's looper decides which thread sees the result.
 */
package com.cyberio.util;

import android.os.Handler;

import com.cyberio.http.RequestParams;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpClient {

	/**
	 * 在工作线程中提交表单：成功时发送what=1，obj为返回内容；任何失败发送what=-1。
	 */
	public static void post(final String url, final RequestParams params, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					conn.getOutputStream().write(params.toString().getBytes("UTF-8"));
					// The \A delimiter makes next() return the whole stream as one token; an empty
					// body has no token, hence the empty-string fallback.
					Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
					String body = scanner.hasNext() ? scanner.next() : "";
					scanner.close();
					handler.obtainMessage(1, body).sendToTarget();
				} catch (Exception e) {
					// Any exception, including an HTTP error status that makes getInputStream
					// throw, becomes a bare what=-1 with no obj.
					handler.sendEmptyMessage(-1);
				}
			}
		}).start();
	}
}
