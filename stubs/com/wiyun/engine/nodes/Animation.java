/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/** Frames, each shown for its own delay. */
public class Animation {
	private final ArrayList<Texture2D> frames = new ArrayList<>();
	private final ArrayList<Float> delays = new ArrayList<>();

	public Animation(int id, float delay, Texture2D... frames) {
		for (Texture2D frame : frames)
			addFrame(delay, frame);
	}

	public void addFrame(float delay, Texture2D frame) {
		frames.add(frame);
		delays.add(delay);
	}

	public float getDuration() {
		float sum = 0;
		for (float d : delays)
			sum += d;
		return sum;
	}

	/** The frame shown at a time from the start; null without frames. */
	public Texture2D frameAt(float time) {
		for (int i = 0; i < frames.size(); i++) {
			time -= delays.get(i);
			if (time < 0)
				return frames.get(i);
		}
		return frames.isEmpty() ? null : frames.get(frames.size() - 1);
	}
}
