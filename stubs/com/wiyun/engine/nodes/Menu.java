/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

/** Menu items around the menu's origin, which sits at the screen centre. */
public class Menu extends Node {
	private Menu() {
		setRelativeAnchorPoint(false);
		setPosition(Director.DESIGN_WIDTH / 2, Director.DESIGN_HEIGHT / 2);
	}

	public static Menu make(MenuItem... items) {
		Menu menu = new Menu();
		for (MenuItem item : items)
			menu.addChild(item);
		return menu;
	}

	/** Stacks the items top to bottom, space apart, centred on the origin. */
	public void alignItemsVertically(float space) {
		float total = -space;
		for (Node item : getChildren())
			total += item.getHeight() + space;
		float top = total / 2;
		for (Node item : getChildren()) {
			item.setPosition(0, top - item.getHeight() / 2);
			top -= item.getHeight() + space;
		}
	}
}
