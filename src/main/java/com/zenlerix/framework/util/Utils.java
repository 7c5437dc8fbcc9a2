/*
 * Adds a network check to the helpers inherited from AdsTools.
 */
package com.zenlerix.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.android.ads.tools.AdsTools;

/** Framework helpers; getMetaData comes from AdsTools. */
public class Utils extends AdsTools {
	public static boolean checkNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// False when there is no active network; otherwise whether that network is connected.
		return info != null && info.isConnected();
	}
}
