/*
 * Keeps one shared instance that records which ad ids apply to the current device. createMopubFull
 * picks the tablet pair or the phone pair by screen size and keeps the activity as context.
 */
package com.prilenix.android_makerslushy_ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class MoPubViewFull {
	
	private static MoPubViewFull mopubFull=new MoPubViewFull();

	protected Context context;
	protected String id;
	protected String crossId;
	protected boolean isShowAd=false;
	protected boolean isResumed=false;
	private MoPubViewFull(){
	};
	
	public static MoPubViewFull getInstance(){
		return mopubFull;
	}
	
	/**
	 * The tablet pair is chosen when isTablet reports a large or bigger screen; otherwise the
	 * phone pair is used. Calling this again overwrites the context and both ids.
	 */
	public void createMopubFull(Activity ac,String phoneAdid,String tabletAdid,String crossPhone,String crossTable){
		context=ac;
		if(isTablet(ac)){
			id=tabletAdid;
			crossId=crossTable;
		}else{
			id=phoneAdid;
			crossId=crossPhone;
		}
	}
	
	public void showad(int x){
		
	}
	
	public void destroy(){
		
	}
	/**
	 * Masks the size bits out of screenLayout and compares them with LARGE. Large and xlarge
	 * screens count as tablets; small and normal do not.
	 */
	public static boolean isTablet(Context context){
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
}
