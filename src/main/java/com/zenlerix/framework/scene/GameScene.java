package com.zenlerix.framework.scene;

import com.zenlerix.framework.layers.BaseLayer;

import java.util.ArrayList;

/**
 * The making of a drink: a stack of layers, the top one current. A layer that becomes current
 * again gets onReAdd() and resume(false); a new one gets resume(true).
 */
public class GameScene extends BaseScene {
	private final ArrayList<BaseLayer> layers = new ArrayList<>();

	public GameScene(BaseLayer layer) {
		currentLayer = layer;
		layers.add(layer);
		addChild(layer);
	}

	/** Puts a layer on top; the current one is removed for good, or else waits hidden below. */
	public void addLayer(BaseLayer layer, boolean removeCurrent) {
		if (removeCurrent) {
			layers.remove(currentLayer);
			removeChild(currentLayer, true);
		} else {
			currentLayer.setVisible(false);
		}
		layers.add(layer);
		currentLayer = layer;
		layer.setGameScene(this);
		addChild(layer);
		layer.resume(true);
	}

	/** Removes the top layer for good; the one below is current again. */
	public void removeCurrentLayer() {
		layers.remove(currentLayer);
		removeChild(currentLayer, true);
		currentLayer = layers.get(layers.size() - 1);
		currentLayer.setVisible(true);
		currentLayer.onReAdd();
		currentLayer.resume(false);
	}
}
