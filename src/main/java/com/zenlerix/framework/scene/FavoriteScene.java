package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

/** The favourites gallery: one favourites layer. */
public class FavoriteScene extends BaseScene {
	public FavoriteScene(BaseLayer layer) {
		currentLayer = layer;
		addChild(layer);
	}
}
