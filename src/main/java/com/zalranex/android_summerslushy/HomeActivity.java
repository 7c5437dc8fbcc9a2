/*
 * Main activity that sets up banner and fullscreen ads, analytics and looping background music,
 * then builds the home scene from a layer class named in a properties resource. onCreate picks ad
 * ids from manifest meta-data and sizes the banner from screen density. The static bgmusic field
 * survives across activity instances and is paused and resumed with the lifecycle. Static
 * playSound and playMusic check the stored sound preference and AppSettings before playing.
 */
package com.zalranex.android_summerslushy;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.prilenix.android_makerslushy_ad.MoPubViewFull;
import com.prilenix.android_makerslushy_ad.MoPubViewManager;
import com.prilenix.android_makerslushy_layer.HomeLayer;
import com.prilenix.android_makerslushy_layer.RateUsMiddleware;
import com.common.android.analyticscenter.AnalyticsCenter;
import com.zenlerix.framework.util.Utils;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class HomeActivity extends BaseActivity {

	public static Music bgmusic;

	private static String PHONE_BAN = "";
	private static String TABLET_BAN = "";
	/**
	 * Lets onResume skip the fullscreen ad on the resume that directly follows onCreate.
	 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 247;
		BaseApplication.THUMBNAIL_IMAGE_WIDTH = 351;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			initLockScreenReceiver();
		}
		initNewsBlast();
		PHONE_BAN = Utils.getMetaData(this, "MoPub_phone_banner");
		TABLET_BAN = Utils.getMetaData(this, "MoPub_tablet_banner");

		// The banner ad id comes from separate phone and tablet meta-data keys, chosen by screen
		// size. The banner is hidden right after creation.
		if (isTablet(this))
			MoPubViewManager.getInstance().createad(HomeActivity.this,
					TABLET_BAN);
		else
			MoPubViewManager.getInstance().createad(HomeActivity.this,
					PHONE_BAN);

		MoPubViewManager.getInstance().hideAd();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Sets the banner height by density. For example, 120 dpi gives 90, 240 dpi gives 70, and
		// 320 dpi gives 50.
		if (dm.densityDpi < DisplayMetrics.DENSITY_MEDIUM)// 低密度
			BaseApplication.AD_HEIGHT = 90;
		else if (dm.densityDpi < 250)// 中密度
			BaseApplication.AD_HEIGHT = 70;
		else
			// 高密度
			BaseApplication.AD_HEIGHT = 50;
		// With no network, the banner height is forced to 0, whatever the density gave.
		if (!Utils.checkNetwork(this)) {
			BaseApplication.AD_HEIGHT = 0;
		}

		MoPubViewFull.getInstance().createMopubFull(
				this,
				Utils.getMetaData(this, "MoPub_phone_fullscreen"),
				Utils.getMetaData(this, "MoPub_tablet_fullscreen"),
				Utils.getMetaData(this, "MoPub_phone_crosspromo"),
				Utils.getMetaData(this, "MoPub_tablet_crosspromo")

		);
		RateUsMiddleware.getSingleton(this);
		// The platform code is set before analytics reads it through getPlatformCode, and
		// startSession comes last.
		setPlatformCode(BaseApplication.PLATFORM);
		AnalyticsCenter.getInstace().setPlateform(getPlatformCode());
		AnalyticsCenter.getInstace().setDebugMode(getDebugMode());
		AnalyticsCenter.getInstace().startSession(this,
				2);// 统计初始化
	}

	@Override
	protected void init_RateUs() {
	}

	@Override
	public void doRestore() {
		InAppBilling.getInstance().restore(SlushyApplication.DEBUG_INFO);
	}

	@Override
	public void initNecessaryInfo() {
		stringArrayClass = R.array.class;
		showPackageNames = getResources().getStringArray(
				R.array.showPacakgeNames);

		registerPublicKey(getString(R.string.security_pub_key));
	}

	@Override
	public void createHomeScene() {
		// The home layer class is chosen at runtime from the "sencen" property. It must extend
		// HomeLayer and have a public no-argument constructor. If a reflective step fails,
		// homeScene is not assigned.
		Properties pro = new Properties();
		try (InputStream in = HomeActivity.class
				.getClassLoader()
				.getResourceAsStream(
						"com/prilenix/android_makerslushy_layer/sencen.properties")) {
			pro.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		String className = pro.getProperty("sencen");
		try {
			HomeLayer mHomeLayer = (HomeLayer) Class.forName(className)
					.newInstance();
			homeScene = new MyHomeScene(mHomeLayer);

		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When both lock flags are set, returns before the music, sprite and ad steps.
		if (isInitLock) {
			if (isLock)
				return;
		}

		// Creates the music only once per process. The stored "Music" preference supplies the
		// volume, defaulting to 1.
		if (bgmusic == null) {
			bgmusic = AndroidAudio.getInstance(this).newMusic(
					"sounds/bg_ML19.mp3");
			bgmusic.setLooping(true);
			int musicSetting = Director
					.getInstance()
					.getContext()
					.getSharedPreferences("music", Context.MODE_PRIVATE)
					.getInt("Music", 1);
			bgmusic.setVolume(musicSetting);
			bgmusic.play();
		}
		if (bgmusic.isPause())
			bgmusic.play();
		DynamicSpriteFactory.getInstance().resume();
		// The first resume only clears the flag. Every later resume shows fullscreen ad 0.
		if (isFirst) {
			isFirst = false;
		} else
			MoPubViewFull.getInstance().showad(0);
	}

	@Override
	protected void onPause() {
		DynamicSpriteFactory.getInstance().pause();
		super.onPause();
		if (bgmusic != null && bgmusic.isPlaying())
			bgmusic.pause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key so the default Activity handling, which would finish the activity,
		// never runs. Focus moves to the surface view instead.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			mSurfaceview.requestFocus();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}



	public static boolean isTablet(Context context) {
		// SCREENLAYOUT_SIZE_LARGE and above covers the large and xlarge buckets, the same result
		// as AdsTools.isTablet.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	@Override
	public int getPlatformCode() {
		return BaseApplication.PLATFORM;
	}

	@Override
	public boolean getDebugMode() {
		return BaseApplication.DEBUG_INFO;
	}

	@Override
	public boolean enableEvent() {
		return true;
	}

	public static void playSound(Sound sound, float volume) {
		int soundSetting = Director
				.getInstance()
				.getContext()
				.getSharedPreferences("music", Context.MODE_PRIVATE)
				.getInt("sound", 1);
		// A stored "sound" value of 0 silences effects, and so does the AppSettings flag.
		if (soundSetting == 0)
			return;
		if (!AppSettings.getInstance().getSoundEnabled())
			return;
		sound.play(volume);
	}

	public static void playMusic(Music music, boolean loop, float volume) {
		int soundSetting = Director
				.getInstance()
				.getContext()
				.getSharedPreferences("music", Context.MODE_PRIVATE)
				.getInt("sound", 1);
		// Only the AppSettings flag stops playback here. The volume is taken from the stored
		// "sound" value.
		if (!AppSettings.getInstance().getSoundEnabled())
			return;
		music.setVolume(soundSetting);
		music.setLooping(loop);
		music.play();
	}

}
