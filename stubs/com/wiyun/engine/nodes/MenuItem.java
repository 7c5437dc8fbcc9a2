/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.utils.TargetSelector;

/** A menu entry; a touch released inside it calls its selector. */
public class MenuItem extends Node {
	private final TargetSelector selector;

	protected MenuItem(TargetSelector selector) {
		this.selector = selector;
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return hitTest(Director.getInstance().convertToGL(event.getX(), event.getY()));
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (selector != null && hitTest(Director.getInstance().convertToGL(event.getX(), event.getY())))
			selector.invoke();
		return true;
	}
}
