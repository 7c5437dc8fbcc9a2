/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.actions;

/** Runs its actions at the same time. */
public class Spawn extends Action {
	private final Action[] actions;
	private boolean[] done;

	private Spawn(Action[] actions, float duration) {
		super(duration);
		this.actions = actions;
	}

	public static Spawn make(Action... actions) {
		float duration = 0;
		for (Action a : actions)
			duration = Math.max(duration, a.duration);
		return new Spawn(actions, duration);
	}

	@Override
	protected void begin() {
		done = new boolean[actions.length];
		for (Action a : actions)
			a.start(target);
	}

	@Override
	protected float advance(float dt) {
		boolean all = true;
		for (int i = 0; i < actions.length; i++) {
			if (!done[i])
				done[i] = actions[i].step(dt) >= 0;
			all &= done[i];
		}
		return all ? Math.max(0, elapsed - duration) : -1;
	}

	@Override
	protected void halt() {
		for (int i = 0; i < actions.length; i++)
			if (!done[i])
				actions[i].stop();
	}
}
