/*
 * Callback pair through which login, payment and token refresh report either a result Bundle or an
 * error code with a message.
 */
package com.cyberio;

import android.os.Bundle;

public interface ResultListener {
	void onFinish(Bundle value);

	void onFailture(int errorCode, String errorMessage);
}
