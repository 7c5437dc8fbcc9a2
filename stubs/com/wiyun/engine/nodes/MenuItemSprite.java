/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.utils.TargetSelector;

/** A menu entry showing a node in its normal state, sized by it. */
public class MenuItemSprite extends MenuItem {
	private MenuItemSprite(Node normal, TargetSelector selector) {
		super(selector);
		setContentSize(normal.getWidth(), normal.getHeight());
		normal.setPosition(normal.getWidth() / 2, normal.getHeight() / 2);
		addChild(normal);
	}

	public static MenuItemSprite make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector) {
		return new MenuItemSprite(normal, selector);
	}
}
