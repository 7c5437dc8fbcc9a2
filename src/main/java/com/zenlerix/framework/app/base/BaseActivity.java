package com.zenlerix.framework.app.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.scene.BaseScene;
import com.zenlerix.framework.scene.HomeScene;

/**
 * The game's Activity: its content is the engine's surface, and it runs the home scene. Scenes
 * opened with changeScene stack up; popScene goes back to the one below.
 */
public abstract class BaseActivity extends Activity {
	protected HomeScene homeScene;
	protected View mSurfaceview;
	/** R.array of the game: string arrays are read by name through it. */
	protected Class<?> stringArrayClass;
	protected String[] showPackageNames;
	protected boolean isInitLock;
	protected boolean isLock;
	private int platformCode;
	private boolean resumed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSurfaceview = new WYGLSurfaceView(this);
		setContentView(mSurfaceview);
		mSurfaceview.requestFocus();
		Director.getInstance().attachInView(mSurfaceview);
		initNecessaryInfo();
		init_RateUs();
		createHomeScene();
		Director.getInstance().runWithScene(homeScene);
	}

	/**
	 * Also called by the lock screen receiver once the user is present: then only a subclass's
	 * steps run.
	 */
	@Override
	protected void onResume() {
		if (!resumed) {
			super.onResume();
			Director.getInstance().resume();
			((BaseScene) getCurrentScene()).onResume(true);
		}
		resumed = true;
	}

	@Override
	protected void onPause() {
		resumed = false;
		((BaseScene) getCurrentScene()).onPause();
		Director.getInstance().pause();
		super.onPause();
	}

	public abstract void initNecessaryInfo();

	public abstract void createHomeScene();

	protected void init_RateUs() {
	}

	public void doRestore() {
	}

	public int getPlatformCode() {
		return platformCode;
	}

	public void setPlatformCode(int platformCode) {
		this.platformCode = platformCode;
	}

	public boolean getDebugMode() {
		return BaseApplication.DEBUG_INFO;
	}

	public boolean enableEvent() {
		return false;
	}

	protected void registerPublicKey(String key) {
		InAppBilling.getInstance().setPublicKey(key);
	}

	/**
	 * Keeps isLock while the screen is off, until the user is present again; a resumed activity
	 * then runs the resume steps that it skipped while locked.
	 */
	protected void initLockScreenReceiver() {
		isInitLock = true;
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				isLock = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
				if (!isLock && resumed)
					onResume();
			}
		}, filter);
	}

	/** Stand-in hook of the maker's cross-promotion service (not part of this build): does nothing. */
	protected void initNewsBlast() {
	}

	/** Stand-in hook of the maker's cross-promotion service (not part of this build): does nothing. */
	public static void againDoNewsBlast() {
	}

	/** A string array of the game's resources, by name. */
	public static String[] getStringArray(String name) {
		BaseActivity activity = (BaseActivity) Director.getInstance().getContext();
		try {
			return activity.getResources().getStringArray(activity.stringArrayClass.getField(name).getInt(null));
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("no string array " + name, e);
		}
	}

	public static Scene getCurrentScene() {
		return Director.getInstance().getRunningScene();
	}

	/** Opens a scene over the running one. */
	public static void changeScene(Scene scene) {
		((BaseScene) getCurrentScene()).onPause();
		Director.getInstance().pushScene(scene);
		((BaseScene) scene).onResume(true);
	}

	/** Closes the running scene for good; the one below resumes. */
	public static void popScene() {
		Director.getInstance().popScene();
		((BaseScene) getCurrentScene()).onResume(false);
	}
}
