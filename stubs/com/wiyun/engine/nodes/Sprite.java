/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** A node showing a texture; its size is the texture's. */
public class Sprite extends Node {
	private Texture2D texture;
	private boolean flipY;

	protected Sprite(Texture2D texture) {
		setTexture(texture);
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite from(int pointer) {
		return (Sprite) Node.from(pointer);
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
		if (texture != null)
			setContentSize(texture.getWidth(), texture.getHeight());
	}

	public void setFlipY(boolean flipY) {
		this.flipY = flipY;
	}

	public boolean isFlipY() {
		return flipY;
	}
}
