/*
 * Turns each texture in the list into a tappable type button, and overlays a lock sprite on items
 * the category does not mark as free. Each tap reports the button's position to onItemClick(int)
 * on mMKScrollView.
 */
package com.prilenix.android_makerslushy_adpter;

import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.widget.MKTypeBtnAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class IAPMKTypeBtnAdapter extends MKTypeBtnAdapter {

	protected Category category;
	protected Texture2D lockTexture;

	public IAPMKTypeBtnAdapter(ArrayList<Texture2D> texList, Category category,
			Texture2D lockTexture) {
		super(texList);
		this.category = category;
		this.lockTexture = lockTexture;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		if (convertView == null) {
			Sprite s = Sprite.make(texList.get(position));

			convertView = Button.make(s, null, null, null,
					new TargetSelector(mMKScrollView, "onItemClick(int)",
							new Object[] { position }));

			// The lock is decided only when the button is created. A reused button keeps the lock
			// state it was built with, even if the item has since become free.
			if (!category.isFree(position)) {
				Sprite lock = Sprite.make(lockTexture);
				// Anchor 0,0 with the default position puts the lock's corner at the button's
				// origin.
				lock.setAnchor(0, 0);
				convertView.addChild(lock);
			}
		}
		return convertView;
	}

}
