package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

/** The shop: one shop layer. */
public class ShopScene extends BaseScene {
	public ShopScene(BaseLayer layer) {
		currentLayer = layer;
		addChild(layer);
	}
}
