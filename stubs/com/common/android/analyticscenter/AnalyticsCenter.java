/*
 * Stand-in for the maker's analytics service (com.common.android.analyticscenter), which is not
 * served by any registry. It sends nothing; it only keeps the session state. See README.md.
 */
package com.common.android.analyticscenter;

import android.content.Context;

public class AnalyticsCenter {
	private static final AnalyticsCenter INSTANCE = new AnalyticsCenter();
	private int platform;
	private boolean debugMode;
	private boolean sessionOpen;

	public static AnalyticsCenter getInstace() {
		return INSTANCE;
	}

	public void setPlateform(int platform) {
		this.platform = platform;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public void startSession(Context context, int mode) {
		sessionOpen = true;
	}

	public void endSession() {
		sessionOpen = false;
	}

	public boolean isSessionOpen() {
		return sessionOpen;
	}
}
