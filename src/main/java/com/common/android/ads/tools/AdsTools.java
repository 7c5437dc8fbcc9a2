/*
 * Static helpers for ad setup: screen-size and density checks, reading manifest meta-data,
 * building a combined version string, and a process-wide list of package names. The list lives in
 * a static field, so every caller in the process shares it.
 */
package com.common.android.ads.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.chartboost.sdk.Chartboost;
import com.fyber.Fyber;
import com.inmobi.sdk.InMobiSdk;
import com.vungle.sdk.VunglePub;

import java.util.ArrayList;
import java.util.List;

public class AdsTools {
	@SuppressLint("NewApi")
	 public static boolean isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE||(context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
	 }
	/**
	 * Returns null when the package lookup fails, when there is no meta-data bundle, or when the
	 * key is absent. Otherwise the value is converted with toString, so numeric or boolean entries
	 * come back as text.
	 */
	public static String getMetaData(Context context,String key){
		String value = null;
		try {
			   ApplicationInfo info = context.getPackageManager().
			     getApplicationInfo(context.getPackageName(),
			     PackageManager.GET_META_DATA);
			   Object infoData= info.metaData==null?null:info.metaData.get(key);
			   if(infoData!=null){
				   value = infoData.toString();
			   }
			  } catch (PackageManager.NameNotFoundException e) {
			  }
		return value;
	}
	public final static String SDK_VERSION = "V1.2.5";
	public static String getVersion(){
		// Builds one pipe-separated line of "name:version" pairs. Some versions are queried from
		// the linked libraries and others are fixed strings.
		StringBuilder sb = new StringBuilder();
		sb.append("AdsSDK:");
		sb.append(SDK_VERSION);
		sb.append("|Chartboost:");
		sb.append(Chartboost.getSDKVersion());
		sb.append("|InMobi:");
		sb.append(InMobiSdk.getVersion());
		sb.append("|MMSDK:");
		sb.append("5.4.0-c325424f.a");
		sb.append("|Mopub:");
		sb.append("4.4.1");
		sb.append("|Fyber:");
		sb.append(Fyber.RELEASE_VERSION_STRING);
		sb.append("|Adcolony:");
		sb.append("v2.3.0_r3");
		sb.append("|Vungle:");
		sb.append(VunglePub.getVersionString());
		sb.append("|Unity:");
		sb.append("1.5.6-r1");
		return sb.toString();
	}
	public static float getDensity(Context ctx){
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		return dm.density;
	}
	/**
	 * Null until the first non-null package is added, then created lazily.
	 */
	private static List<String> activitiesPkg = null;
	public static void addActivitiesPkgs(String pkg){
		if(pkg!=null){
			if(activitiesPkg ==null){
				activitiesPkg = new ArrayList<String>();
			}
			// Skips duplicates, so each package name appears at most once.
			if(!activitiesPkg.contains(pkg)){
				activitiesPkg.add(pkg);
			}
		}
	}
	public static List<String> getActivitiesPkg(){
		// Returns the shared list itself rather than a copy, or null if nothing was ever added.
		return activitiesPkg;
	}
}
