/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.opengl;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** Tracks the live textures; a removed texture's bitmap is freed. */
public class TextureManager {
	private static final TextureManager INSTANCE = new TextureManager();
	private final Set<Texture2D> textures = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

	public static TextureManager getInstance() {
		return INSTANCE;
	}

	void add(Texture2D texture) {
		textures.add(texture);
	}

	public boolean contains(Texture2D texture) {
		return textures.contains(texture);
	}

	public void removeTexture(Texture2D texture, boolean removeAll) {
		if (texture != null && textures.remove(texture))
			texture.getBitmap().recycle();
	}

	public void removeAllTextures() {
		synchronized (textures) {
			for (Texture2D t : textures)
				t.getBitmap().recycle();
			textures.clear();
		}
	}
}
