/*
 * Builds grid buttons for a category and places a lock sprite at z 1 over each one when a lock
 * texture exists. On every call it then shows or hides that lock depending on whether the category
 * marks the position as free. Taps report the position to onItemClick(int) on mMKScrollView.
 */
package com.prilenix.android_makerslushy_adpter;

import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyMkSimpleAdapter extends MKSimpleAdapter {

	public MyMkSimpleAdapter(ArrayList<Texture2D> texList, Texture2D lock,
			Texture2D itemBg, Category category) {
		super(texList, lock, itemBg, category);
	}
	
	@Override
	public Button getView(int position, Button convertView, Node parent) {

		if (convertView == null) {
			Sprite s = Sprite.make(texList.get(position));
			
			convertView = Button.make(s, null, null, null,
					new TargetSelector(mMKScrollView, "onItemClick(int)",
							new Object[] { position }));
			convertView.addChild(s, 0);
			if (lock != null) {
				Sprite s_lock = Sprite.make(lock);
				s_lock.setAnchor(0, 0);
				s_lock.setPosition(0, 0);
				// Tag 1 marks the lock; the visibility step below looks it up with getChild(1).
				s_lock.setTag(1);
				convertView.addChild(s_lock, 1);

			}
		}
		//设置可见
		if (mCategory != null) {
			// When no such child comes back, visibility is left alone.
			if (convertView.getChild(1) != null) {
				
				// Wraps the same native node by its pointer to get a Sprite handle that can be
				// shown or hidden.
				Sprite lock = Sprite.from(convertView.getChild(1)
						.getPointer());
				// Unlike the creation step, this runs for reused buttons too. An item that becomes
				// free loses its lock on the next getView.
				if (!mCategory.isFree(position)) {
					lock.setVisible(true);
				} else {
					lock.setVisible(false);
				}
			}
		}
		return convertView;
	}
}
