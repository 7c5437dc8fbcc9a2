/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/**
 * A timed change of a node, advanced by the Director's frame clock. The callback hears onStart,
 * onUpdate with the progress t from 0 to 1, and onStop, also when the action is stopped early.
 */
public class Action {
	public interface Callback {
		void onStart(int id);

		void onStop(int id);

		void onUpdate(int id, float t);
	}

	private static int nextId = 1;
	protected final int id = nextId++;
	protected float duration;
	protected float elapsed;
	protected Node target;
	private Callback callback;
	private boolean running;

	protected Action(float duration) {
		this.duration = duration;
	}

	public Action autoRelease() {
		return this;
	}

	public Action reverse() {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " has no reverse");
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	/** Engine: starts the action on a node. */
	public void start(Node target) {
		this.target = target;
		elapsed = 0;
		running = true;
		begin();
		if (callback != null)
			callback.onStart(id);
	}

	/** Engine: advances by dt seconds; returns the time left over once done, or -1 while running. */
	public float step(float dt) {
		elapsed += dt;
		float left = advance(dt);
		if (callback != null)
			callback.onUpdate(id, left >= 0 ? 1 : Math.min(1, elapsed / duration));
		if (left >= 0) {
			running = false;
			end();
			if (callback != null)
				callback.onStop(id);
		}
		return left;
	}

	/** Engine: stops the action before its end. */
	public void stop() {
		if (!running)
			return;
		running = false;
		halt();
		end();
		if (callback != null)
			callback.onStop(id);
	}

	protected float advance(float dt) {
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration);
		update(t);
		if (t < 1)
			return -1;
		return duration <= 0 ? dt : elapsed - duration;
	}

	protected void begin() {
	}

	protected void update(float t) {
	}

	protected void halt() {
	}

	protected void end() {
	}
}
