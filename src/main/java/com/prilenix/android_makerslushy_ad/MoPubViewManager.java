/*
 * Exposes one shared instance through getInstance. It stores the activity given to createad and
 * offers show, hide, height and destroy calls. DecorationLayer.resume calls showAd or hideAd
 * depending on InAppBilling.isShowADs.
 */
package com.prilenix.android_makerslushy_ad;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

public class MoPubViewManager{
	/**
	 * Created eagerly when the class loads, so every getInstance call returns this same object.
	 */
	private static MoPubViewManager mopview=new MoPubViewManager();
	private Activity act;

	private FrameLayout.LayoutParams layoutParams;
	
	
    private MoPubViewManager(){    	
    }
    
    public static MoPubViewManager getInstance(){
    	return mopview;
    }
    
    public void createad(final Activity context, final String adid){
    	act=context;
    }
    
    public void showAd(){
    }
    
    public float getViewHeight(){
    	return 0;
    }
    
    public void hideAd(){
    }
    

	public void destroy() {

	}
    
    /**
     * @description:确定是一个Tablet的过程。<br/>
     * 
     * @param context:上下文参数
     * @return boolean true表示是一个tablet,false表示是一个phone。
     */
    public static boolean isTablet(Context context) {    
        // Only the large and extra-large size classes pass this mask comparison.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
