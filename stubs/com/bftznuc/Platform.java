// Stand-in for the channel's platform settings: this channel has no exit dialog of its own.
package com.bftznuc;

public class Platform {
	private static final Platform instance = new Platform();

	public static Platform getInstance() {
		return instance;
	}

	public boolean isShowExitDialog() {
		return false;
	}
}
