/*
 * Builds grid item buttons from a texture list. A button that is passed in is returned as is.
 * Otherwise a new button is made whose tap sends its position to onItemClick(int) on
 * mMKScrollView.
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

public class CastLockSimpleAdapter extends MKSimpleAdapter {


	public CastLockSimpleAdapter(ArrayList<Texture2D> texList, Texture2D lock,
			Texture2D itemBg, Category category) {
		super(texList, lock, itemBg, category);
	}
	
	@Override
	public Button getView(int position, Button convertView, Node parent) {

		// A reused button keeps the image and position argument it was created with.
		if (convertView == null) {
			Sprite s = Sprite.make(texList.get(position));

			convertView = Button.make(s, null, null, null,
					new TargetSelector(mMKScrollView, "onItemClick(int)",
							new Object[] { position }));
			// The same sprite also sits at z 0 as a child, besides being the button's normal
			// image.
			convertView.addChild(s, 0);
		}
		return convertView;
	}
}
