/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import android.graphics.Bitmap;

import com.wiyun.engine.opengl.Texture2D;

/** An offscreen target; nothing is rendered, so its contents stay a blank bitmap of its size. */
public class RenderTexture {
	private final Bitmap bitmap;
	private Bitmap saved;

	private RenderTexture(int width, int height) {
		bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
	}

	public static RenderTexture make(int width, int height) {
		return new RenderTexture(width, height);
	}

	public void beginRender() {
	}

	public void endRender() {
	}

	public Texture2D createTexture() {
		return Texture2D.make(bitmap.copy(Bitmap.Config.ARGB_8888, false));
	}

	public void saveBuffer(int x, int y) {
		saved = bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	/** A new texture from the saved contents (the current ones if none were saved). */
	public Texture2D copyTexture(int width, int height) {
		return Texture2D.make(Bitmap.createScaledBitmap(saved != null ? saved : bitmap, Math.max(1, width), Math.max(1, height), false));
	}
}
