package com.zenlerix.framework.util;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.util.ArrayList;

/** Makes textures into cache lists that are freed together. */
public class TextureManagerUtil {
	/** A texture from an asset, added to cache unless it is null. */
	public Texture2D createTexture(String path, ArrayList<Texture2D> cache) {
		Texture2D texture = Texture2D.make(path);
		if (cache != null)
			cache.add(texture);
		return texture;
	}

	/** Frees every texture of the list and empties it. */
	public void recycle(ArrayList<Texture2D> cache, boolean removeAll) {
		for (Texture2D texture : cache)
			removeTexture(texture, removeAll);
		cache.clear();
	}

	public void removeTexture(Texture2D texture, boolean removeAll) {
		TextureManager.getInstance().removeTexture(texture, removeAll);
	}
}
