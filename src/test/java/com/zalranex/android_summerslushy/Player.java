package com.zalranex.android_summerslushy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.PlayStore;
import com.prilenix.android_makerslushy_step.Step2;
import com.prilenix.android_makerslushy_step.Step6;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.types.WYPoint;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.scene.BaseScene;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Plays the game as a player would: starts it, lets time pass, taps, drags and presses back. */
public final class Player {
	public final ActivityController<HomeActivity> controller;
	public final HomeActivity activity;
	public final View surface;

	private Player(ActivityController<HomeActivity> controller) {
		this.controller = controller;
		activity = controller.get();
		surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Starts HomeActivity with fresh statics and waits for the home buttons. */
	public static Player start() {
		Player player = launch();
		player.waitUntil(() -> Player.<Node>field(layer(), "uiLayer").isVisible());
		return player;
	}

	/** Starts HomeActivity with fresh statics, without waiting for the loading to end. */
	public static Player launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		PlayStore.getInstance().reset();
		HomeActivity.bgmusic = null;
		SlushyApplication.chosen.clear();
		Step2.lidIndex = 0;
		Step6.fillPercent = 0;
		Step6.drinkSprite = null;
		Step6.pourTag = 0;
		Step6.pourZOrder = 1000;
		return new Player(Robolectric.buildActivity(HomeActivity.class).setup());
	}

	/** The device loses its network. */
	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	public void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets game time pass (and worker threads run) until the condition holds, for 20 s at most. */
	public void waitUntil(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached");
			idle(50);
			Thread.yield();
		}
	}

	private float viewX(float x) {
		return x * Director.getInstance().viewWidth() / Director.DESIGN_WIDTH;
	}

	private float viewY(float y) {
		return (Director.DESIGN_HEIGHT - y) * Director.getInstance().viewHeight() / Director.DESIGN_HEIGHT;
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, viewX(x), viewY(y), 0);
		surface.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap at a design coordinate (800x480, y up). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap on the centre of a node. */
	public void tap(Node node) {
		WYPoint p = node.convertToWorldSpace(node.getWidth() / 2, node.getHeight() / 2);
		tap(p.x, p.y);
	}

	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A drag in ten moves. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** The current layer of the running scene. */
	public static BaseLayer layer() {
		return ((BaseScene) scene()).getCurrentLayer();
	}

	/** A field of a game object, whatever its access. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			return (T) declared(owner, name).get(owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void setField(Object owner, String name, Object value) {
		try {
			declared(owner, name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** The named field of the owner's class or a superclass, made accessible. */
	private static java.lang.reflect.Field declared(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}

	public static Scene scene() {
		return Director.getInstance().getRunningScene();
	}

	/** The open dialog, or null. */
	public static Dialog dialog() {
		for (Node child : scene().getChildren())
			if (child instanceof Dialog)
				return (Dialog) child;
		return null;
	}

	public static String dialogText() {
		Label message = dialog().getMessage();
		return message.getText();
	}
}
