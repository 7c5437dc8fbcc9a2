/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/** Shows the frames of an Animation on a sprite, each for its delay. */
public class Animate extends Action {
	private final Animation animation;
	private final boolean restoreOriginalFrame;
	private Texture2D original;

	private Animate(Animation animation, boolean restoreOriginalFrame) {
		super(animation.getDuration());
		this.animation = animation;
		this.restoreOriginalFrame = restoreOriginalFrame;
	}

	public static Animate make(Animation animation, boolean restoreOriginalFrame) {
		return new Animate(animation, restoreOriginalFrame);
	}

	@Override
	protected void begin() {
		original = ((Sprite) target).getTexture();
	}

	@Override
	protected void update(float t) {
		Texture2D frame = animation.frameAt(t * duration);
		if (frame != null)
			((Sprite) target).setTexture(frame);
	}

	@Override
	protected void end() {
		if (restoreOriginalFrame && original != null)
			((Sprite) target).setTexture(original);
	}
}
