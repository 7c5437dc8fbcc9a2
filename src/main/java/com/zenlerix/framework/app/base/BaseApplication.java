package com.zenlerix.framework.app.base;

import android.app.Application;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide settings of the game framework. The design size is 800x480 (landscape).
 */
public class BaseApplication extends Application {
	public static int VERSION;
	public static int PLATFORM;
	public static boolean DEBUG_INFO = false;
	public static boolean IS_LINE_FEED = false;
	public static String IMAGE_PATH = "images/";
	public static float BASE_WIDTH = 800;
	public static float BASE_HEIGHT = 480;
	/** Height kept free for the ad banner. */
	public static int AD_HEIGHT;
	public static int THUMBNAIL_IMAGE_WIDTH;
	public static int THUMBNAIL_IMAGE_HEIGHT;
	/** Icons of each decoration category, by category name. */
	public static HashMap<String, ArrayList<Texture2D>> type_icons = new HashMap<>();

	protected String appPackageName;
}
