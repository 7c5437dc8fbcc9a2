/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.ProgressTimer;

/** Runs a ProgressTimer's percentage from one value to another. */
public class ProgressTo extends Action {
	private final float from, to;

	private ProgressTo(float duration, float from, float to) {
		super(duration);
		this.from = from;
		this.to = to;
	}

	public static ProgressTo make(float duration, float fromPercent, float toPercent) {
		return new ProgressTo(duration, fromPercent, toPercent);
	}

	@Override
	protected void update(float t) {
		((ProgressTimer) target).setPercentage(from + (to - from) * t);
	}
}
