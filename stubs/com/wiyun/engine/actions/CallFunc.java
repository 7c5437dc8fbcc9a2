/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.utils.TargetSelector;

/** Calls a method once, at once. */
public class CallFunc extends Action {
	private final TargetSelector selector;

	private CallFunc(TargetSelector selector) {
		super(0);
		this.selector = selector;
	}

	public static CallFunc make(TargetSelector selector) {
		return new CallFunc(selector);
	}

	public static CallFunc make(Object target, String method) {
		return new CallFunc(new TargetSelector(target, method, null));
	}

	@Override
	protected void update(float t) {
		selector.invoke();
	}
}
