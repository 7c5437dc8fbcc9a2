package com.zenlerix.framework.util;

import android.graphics.Bitmap;

import com.wiyun.engine.opengl.Texture2D;

/** Colour shifts in HSB space. */
public class HSVUtils {
	/**
	 * A new texture whose pixels are shifted: hue by hsv[0] degrees, saturation and brightness by
	 * hsv[1] and hsv[2] (clamped to 0..1). Alpha is kept.
	 */
	public static Texture2D applyHSB(Texture2D texture, float[] hsv) {
		Bitmap source = texture.getBitmap();
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		float[] hsb = new float[3];
		for (int i = 0; i < pixels.length; i++) {
			int p = pixels[i];
			java.awt.Color.RGBtoHSB((p >> 16) & 0xff, (p >> 8) & 0xff, p & 0xff, hsb);
			int rgb = java.awt.Color.HSBtoRGB(hsb[0] + hsv[0] / 360f, clamp(hsb[1] + hsv[1]), clamp(hsb[2] + hsv[2]));
			pixels[i] = (p & 0xff000000) | (rgb & 0xffffff);
		}
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return Texture2D.make(result);
	}

	private static float clamp(float v) {
		return Math.max(0, Math.min(1, v));
	}
}
