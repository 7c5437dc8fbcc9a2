/*
 * Stand-in for the Fyber ad SDK, which is not served by any registry: it only reports the SDK
 * version the game was built with. See README.md.
 */
package com.fyber;

public class Fyber {
	public static final String RELEASE_VERSION_STRING = "8.1.2";
}
