/*
 * Builds each item as a button on the shared itemBg texture, with its image centred on it. When a
 * lock texture and a category are given and the category says the position is not free, the lock
 * is centred above the image. changeContent swaps the list and category, and notifyDataSetChanged
 * lays the view out again.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.zenlerix.framework.app.iap.Category;

import java.util.ArrayList;

/** Images on item backgrounds, with the lock over the items the category does not mark free. */
public class MKSimpleAdapter extends MKBaseAdapter {
	protected ArrayList<Texture2D> texList;
	protected Texture2D lock;
	protected Category mCategory;
	private final Texture2D itemBg;

	public MKSimpleAdapter(ArrayList<Texture2D> texList, Texture2D lock, Texture2D itemBg, Category category) {
		this.texList = texList;
		this.lock = lock;
		this.itemBg = itemBg;
		mCategory = category;
	}

	public void changeContent(ArrayList<Texture2D> texList, Category category) {
		this.texList = texList;
		mCategory = category;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so changeContent(null, category) leaves the view with no
		// items.
		return texList == null ? 0 : texList.size();
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		Button item = Button.make(Sprite.make(itemBg), null, null, null,
				new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
		Sprite image = Sprite.make(texList.get(position));
		image.setPosition(item.getWidth() / 2, item.getHeight() / 2);
		// Only shrinks, keeping the aspect ratio. A 200x100 image on a 100x100 background gets
		// min(1, min(0.5, 1)) = 0.5, while a smaller image stays at scale 1.
		image.setScale(Math.min(1, Math.min(item.getWidth() / image.getWidth(), item.getHeight() / image.getHeight())));
		item.addChild(image, 1);
		if (lock != null && mCategory != null && !mCategory.isFree(position)) {
			Sprite lockSprite = Sprite.make(lock);
			lockSprite.setPosition(item.getWidth() / 2, item.getHeight() / 2);
			// Z-order 2 keeps the lock above the image at 1.
			item.addChild(lockSprite, 2);
		}
		return item;
	}
}
