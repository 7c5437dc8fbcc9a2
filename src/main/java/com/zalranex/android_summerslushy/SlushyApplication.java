/*
 * Application subclass that sets the app's version and platform codes and configures the shared
 * dialog factory's images, text colour, width, font and label size once at process start. It also
 * holds static flags, paths and volume values shared across the app.
 */
package com.zalranex.android_summerslushy;

import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.types.WYColor3B;

import java.util.ArrayList;

public class SlushyApplication extends BaseApplication {
	
	public final static boolean isChristmasFlag = false;
	public final static String UIIMAGEPATH = "images/ingredients/ui/";
	public static ArrayList<Integer>chosen = new ArrayList<Integer>();
	public static final String SOUND_KEY = "SOUND_KEY";
	public static final String MUSIC_KEY = "MUSIC_KEY";
	public static float soundVolume =1f;
	public static float musicVolume=1f;
	
	public void onCreate(){
		// VERSION is assigned before super.onCreate, while PLATFORM is assigned after it. The base
		// onCreate therefore runs with the new VERSION but not the new PLATFORM. HomeActivity
		// later reads PLATFORM for analytics.
		VERSION = 9;
		super.onCreate();
		PLATFORM = 32;
		appPackageName = getPackageName();
		// The exit dialog in MyHomeScene is built by this factory, so it uses these images and
		// text settings.
		MKDialogFactory.getInstance().setBgPath("images/homeUI/frame.png");
		MKDialogFactory.getInstance().setBtnPath("images/homeUI/btn_yes.png");
		MKDialogFactory.getInstance().setBtnCancelPath("images/homeUI/btn_no.png");
		MKDialogFactory.getInstance().setOkPath("images/homeUI/btn_ok.png");
		MKDialogFactory.getInstance().setDialog_text_color(new WYColor3B(255,255,255));
		MKDialogFactory.getInstance().setDialog_text_width(400);
		MKDialogFactory.getInstance().setDialog_text_style("SWZ721KR.TTF");
		MKDialogFactory.getInstance().set_label_contents(360, 260);
	}

}
