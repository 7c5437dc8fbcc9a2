/*
 * Stand-in for the Chartboost ad SDK, which is not served by any registry: it only reports the
 * SDK version the game was built with. See README.md.
 */
package com.chartboost.sdk;

public class Chartboost {
	public static String getSDKVersion() {
		return "6.4.1";
	}
}
