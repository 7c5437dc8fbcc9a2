/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.actions;

/** Runs its actions one after another. */
public class Sequence extends Action {
	private final Action[] actions;
	private int index;

	private Sequence(Action[] actions, float duration) {
		super(duration);
		this.actions = actions;
	}

	public static Sequence make(Action... actions) {
		float duration = 0;
		for (Action a : actions)
			duration += a.duration;
		return new Sequence(actions, duration);
	}

	@Override
	protected void begin() {
		index = 0;
		actions[0].start(target);
	}

	@Override
	protected float advance(float dt) {
		float left = dt;
		while (true) {
			left = actions[index].step(left);
			if (left < 0)
				return -1;
			if (++index == actions.length)
				return left;
			actions[index].start(target);
		}
	}

	@Override
	protected void halt() {
		if (index < actions.length)
			actions[index].stop();
	}
}
