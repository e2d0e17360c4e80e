// Channel SDK stand-in: a callback.
package com.sqk.sdk.notifier;

public interface LoginNotifier {
	void onSuccess(String uid, String token);
	void onCancel();
	void onFailed(String message, String trace);
}
