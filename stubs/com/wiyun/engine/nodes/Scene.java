/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

/** A full-screen root node; the Director runs one scene at a time. */
public class Scene extends Node {
	public Scene() {
		setContentSize(Director.DESIGN_WIDTH, Director.DESIGN_HEIGHT);
		setRelativeAnchorPoint(false);
	}

	/** The back key; true when handled. */
	protected boolean onBackButton() {
		return false;
	}
}
