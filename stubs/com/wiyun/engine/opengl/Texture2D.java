/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

/** An image: a bitmap decoded from an asset, or made from a bitmap. Its size is the bitmap's. */
public class Texture2D {
	private final Bitmap bitmap;
	private final String path;

	private Texture2D(Bitmap bitmap, String path) {
		this.bitmap = bitmap;
		this.path = path;
		TextureManager.getInstance().add(this);
	}

	/** Decodes an asset through the Director's context; a missing asset throws, naming it. */
	public static Texture2D make(String path) {
		try (InputStream in = Director.getInstance().getContext().getAssets().open(path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null)
				throw new IllegalArgumentException("not an image: " + path);
			return new Texture2D(bitmap, path);
		} catch (IOException e) {
			throw new IllegalArgumentException("missing asset: " + path, e);
		}
	}

	public static Texture2D make(Bitmap bitmap) {
		return new Texture2D(bitmap, null);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** The asset path, or null for a texture made from a bitmap. */
	public String getPath() {
		return path;
	}

	public float getWidth() {
		return bitmap.getWidth();
	}

	public float getHeight() {
		return bitmap.getHeight();
	}
}
