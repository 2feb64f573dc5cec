/*
 * Ordered key-value form parameters, written out as UTF-8 application/x-www-form-urlencoded text.
 */
package com.cyberio.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	/**
	 * LinkedHashMap keeps insertion order, which the tests rely on when they match whole URLs;
	 * putting a key again overwrites its value in place.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		// null is stored as "", so encoding never meets a null value.
		params.put(key, value == null ? "" : value);
	}

	/** The form-encoded body, as HttpClient posts it. */
	@Override
	public String toString() {
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// URLEncoder turns a space into + and | into %7C, so extra s1|u9 is written as
				// extra=s1%7Cu9.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return form.toString();
	}
}
