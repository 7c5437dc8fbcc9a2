/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/** A button sized by its normal-state node; a touch released inside it calls its selector. */
public class Button extends Node {
	private final Node normal;
	private TargetSelector selector;
	private int alpha = 255;

	private Button(Node normal, TargetSelector selector) {
		this.normal = normal;
		this.selector = selector;
		setContentSize(normal.getWidth(), normal.getHeight());
		setTouchEnabled(true);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return new Button(normal, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new Button(normal, selector);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, Object target, String method) {
		return new Button(normal, new TargetSelector(target, method, null));
	}

	public Node getNormal() {
		return normal;
	}

	public void setTexture(Texture2D normalTex, Texture2D selectedTex, Texture2D disabledTex, Texture2D focusedTex) {
		((Sprite) normal).setTexture(normalTex);
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	public void setSelector(TargetSelector selector) {
		this.selector = selector;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public void click() {
		if (selector != null)
			selector.invoke();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return hitTest(Director.getInstance().convertToGL(event.getX(), event.getY()));
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (hitTest(Director.getInstance().convertToGL(event.getX(), event.getY())))
			click();
		return true;
	}
}
