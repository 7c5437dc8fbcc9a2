/*
 * Adapter that makes one half-scale, partly transparent button per texture. Each tap passes the
 * button's index to onItemClick(int) on mMKScrollView, and getItemId returns the position
 * unchanged.
 */
package com.prilenix.android_makerslushy_adpter;

import com.zenlerix.framework.widget.MKBaseAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyAdapter extends MKBaseAdapter {
	
	public ArrayList<Texture2D> texList;

	public MyAdapter(ArrayList<Texture2D> texList) {
		super();
		this.texList = texList;
		// The item size of 251.4 by 294.6 is set only when the list has entries. With a null or
		// empty list the base sizes stay, and getCount needs a non-null list.
		if(null != texList && texList.size() > 0){
			setItem_width(251.4f);
			setItem_height(294.6f);
		}
	}

	@Override
	public int getCount() {
		return texList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {

		if (convertView == null) {
			Sprite s = Sprite.make(texList.get(position));
			
			convertView = Button.make(s, null, null, null,
					new TargetSelector(mMKScrollView, "onItemClick(int)",
							new Object[] { position }));
			// At scale 0.5 a 251.4-wide item draws about 125.7 wide. Alpha 100 lowers its opacity.
			convertView.setScale(0.5f);
			convertView.setAlpha(100);
		}
		return convertView;
	}
}
