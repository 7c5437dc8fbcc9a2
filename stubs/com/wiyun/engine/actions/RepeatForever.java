/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.actions;

/** Runs an action again each time it ends, until stopped. */
public class RepeatForever extends Action {
	private final Action action;

	private RepeatForever(Action action) {
		super(Float.POSITIVE_INFINITY);
		this.action = action;
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	@Override
	protected void begin() {
		action.start(target);
	}

	@Override
	protected float advance(float dt) {
		float left = action.step(dt);
		if (left >= 0) {
			action.start(target);
			action.step(left);
		}
		return -1;
	}

	@Override
	protected void halt() {
		action.stop();
	}
}
