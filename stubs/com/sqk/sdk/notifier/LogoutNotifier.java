// Channel SDK stand-in: a callback.
package com.sqk.sdk.notifier;

public interface LogoutNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
