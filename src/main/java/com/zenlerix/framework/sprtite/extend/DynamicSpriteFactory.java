package com.zenlerix.framework.sprtite.extend;

import java.util.ArrayList;

/** The registered dynamic sprites save their textures on pause and rebuild them on resume. */
public class DynamicSpriteFactory {
	private static final DynamicSpriteFactory INSTANCE = new DynamicSpriteFactory();
	private final ArrayList<DynamicSpriteInterface> sprites = new ArrayList<>();

	public static DynamicSpriteFactory getInstance() {
		return INSTANCE;
	}

	public void registerDynamicSprite(DynamicSpriteInterface sprite) {
		sprites.add(sprite);
	}

	public void pause() {
		for (DynamicSpriteInterface sprite : sprites)
			sprite.saveDynamicTex();
	}

	public void resume() {
		for (DynamicSpriteInterface sprite : sprites)
			sprite.restoreDynamicTex();
	}
}
