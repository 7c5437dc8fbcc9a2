/*
 * A hidden layer holding a vertical engine menu. addItem collects items and tags each with a
 * sequential id. create builds the menu from them and hides the layer, and show or dismiss toggle
 * its visibility. A click hides the menu and passes the item's id to the listener. Call
 * setVerticallySpace and every addItem before create, because create reads both only once.
 */
package com.prilenix.android_makerslushy_layer;

import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.MenuItem;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

/**
 * Menu
 */
public class Menu extends BaseLayer {
	private OnMenuClickListener onMenuItemClickListener;
	/**
	 * Id for the next added item; the first item gets 0.
	 */
	private int itemID = 0;
	private ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>();
	private float space = 50;

	public Menu(Texture2D background) {
		super();
		if (background != null) {
			MKSprite bac = new MKSprite(background);
			// This constructor centres the background at (240, 400); the colour constructor uses
			// (480, 320).
			bac.setPosition(240, 400);
			addChild(bac);
		}
	}

	public Menu(WYColor4B color, Texture2D background) {

		super(color);
		if (background != null) {

			MKSprite bac = new MKSprite(background);
			bac.setPosition(480, 320);
			addChild(bac);

		}

	}

	public void addItem(String resourceId) {
		// The id is boxed into the selector when the item is added, so the third added item always
		// reports index 2.
		MenuItem item = MenuItemSprite.make(
				Sprite.make(Texture2D.make(resourceId)), null, null, null,
				new TargetSelector(this, "onMenuItemClick(int)",
						new Object[] { itemID }));
		itemID++;
		menuItemList.add(item);
	}

	public void onMenuItemClick(int index) {
		// Hides the menu before the callback, so a listener that calls show keeps the menu
		// visible.
		dismiss();
		if (onMenuItemClickListener != null)
			onMenuItemClickListener.onMenuClick(index);
	}

	public void setOnMenuItemClickListener(
			OnMenuClickListener onMenuItemClickListener) {
		this.onMenuItemClickListener = onMenuItemClickListener;
	}

	public void create() {
		MenuItem[] items = new MenuItem[menuItemList.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = menuItemList.get(i);
		}
		com.wiyun.engine.nodes.Menu menu = com.wiyun.engine.nodes.Menu.make(items);
		menu.alignItemsVertically(space);
		addChild(menu);
		// Stays hidden until show is called.
		setVisible(false);
	}

	public void setVerticallySpace(float space) {
		this.space = space;
	}

	public void show() {
		setVisible(true);
	}

	public void dismiss() {
		setVisible(false);
	}
}
