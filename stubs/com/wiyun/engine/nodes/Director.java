/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Holds the running Activity, the scene stack and the frame clock: while resumed, a tick every
 * 16 ms on the main looper advances the actions of the running scene's nodes and the scheduled
 * calls. Touches and the back key come from the surface view.
 */
public class Director {
	public static final float DESIGN_WIDTH = 800, DESIGN_HEIGHT = 480;
	private static final Director INSTANCE = new Director();

	private Context context;
	private View view;
	private final ArrayList<Scene> scenes = new ArrayList<>();
	private final LinkedHashSet<Node> animated = new LinkedHashSet<>();
	private final ArrayList<TargetSelector> scheduled = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::tick;
	private boolean ticking;
	private long lastTick;
	private Node touchTarget;

	public static Director getInstance() {
		return INSTANCE;
	}

	public Context getContext() {
		return context;
	}

	/** Binds the engine to a new surface view and its Activity, dropping any earlier state and textures. */
	public void attachInView(View view) {
		pause();
		this.view = view;
		context = view.getContext();
		TextureManager.getInstance().removeAllTextures();
		scenes.clear();
		animated.clear();
		scheduled.clear();
		touchTarget = null;
		resume();
	}

	public void runWithScene(Scene scene) {
		scenes.clear();
		scenes.add(scene);
	}

	public void pushScene(Scene scene) {
		scenes.add(scene);
		touchTarget = null;
	}

	/** Removes the running scene for good; the one below runs again. */
	public void popScene() {
		if (scenes.size() < 2)
			return;
		scenes.remove(scenes.size() - 1).cleanup();
		touchTarget = null;
	}

	public Scene getRunningScene() {
		return scenes.isEmpty() ? null : scenes.get(scenes.size() - 1);
	}

	public void pause() {
		ticking = false;
		handler.removeCallbacks(tick);
	}

	public void resume() {
		if (ticking)
			return;
		ticking = true;
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(tick, 16);
	}

	void track(Node node) {
		animated.add(node);
	}

	void scheduleOnce(TargetSelector selector) {
		scheduled.add(selector);
	}

	private void tick() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTick) / 1000f;
		lastTick = now;
		List<TargetSelector> calls = new ArrayList<>(scheduled);
		scheduled.clear();
		for (TargetSelector s : calls)
			s.invoke();
		for (Node node : new ArrayList<>(animated))
			if (node.isRunning() && !node.stepActions(dt))
				animated.remove(node);
		if (ticking)
			handler.postDelayed(tick, 16);
	}

	/** View pixels to design coordinates (800x480, y up). */
	public WYPoint convertToGL(float x, float y) {
		return WYPoint.make(x * DESIGN_WIDTH / viewWidth(), DESIGN_HEIGHT - y * DESIGN_HEIGHT / viewHeight());
	}

	public int viewWidth() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return view != null && view.getWidth() > 0 ? view.getWidth() : dm.widthPixels;
	}

	public int viewHeight() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return view != null && view.getHeight() > 0 ? view.getHeight() : dm.heightPixels;
	}

	/**
	 * A touch goes to the touch-enabled nodes of the running scene (only an open dialog's, if one
	 * is open), highest priority first, ties to the node drawn on top; the first that takes it in
	 * wyTouchesBegan gets its moves and its end.
	 */
	public boolean dispatchTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchTarget = null;
			Scene scene = getRunningScene();
			if (scene == null)
				return false;
			Node root = openDialog(scene);
			if (root == null)
				root = scene;
			List<Node> nodes = new ArrayList<>();
			root.collectTouchables(nodes);
			Collections.reverse(nodes);
			nodes.sort((a, b) -> Integer.compare(b.getTouchPriority(), a.getTouchPriority()));
			for (Node node : nodes) {
				if (node.wyTouchesBegan(event)) {
					touchTarget = node;
					break;
				}
			}
			return touchTarget != null;
		case MotionEvent.ACTION_MOVE:
			return touchTarget != null && touchTarget.wyTouchesMoved(event);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Node target = touchTarget;
			touchTarget = null;
			return target != null && target.wyTouchesEnded(event);
		default:
			return false;
		}
	}

	/**
	 * The back key closes an open dialog as its cancel button would; else it goes to the running
	 * scene.
	 */
	public boolean onBack() {
		Scene scene = getRunningScene();
		Dialog dialog = scene == null ? null : openDialog(scene);
		if (dialog == null)
			return scene != null && scene.onBackButton();
		dialog.dismiss(true);
		return true;
	}

	/** The dialog shown on top of the scene, or null. */
	private static Dialog openDialog(Scene scene) {
		Dialog open = null;
		for (Node child : scene.getChildren())
			if (child instanceof Dialog && child.isVisible())
				open = (Dialog) child;
		return open;
	}
}
