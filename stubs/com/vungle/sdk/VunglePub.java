/*
 * Stand-in for the Vungle ad SDK, which is not served by any registry: it only reports the SDK
 * version the game was built with. See README.md.
 */
package com.vungle.sdk;

public class VunglePub {
	public static String getVersionString() {
		return "3.3.4";
	}
}
