/*
 * Feeds the tab strip one button per tab: the position the scroll view reports as selected gets
 * its hover texture, every other position its normal one. A reused button only gets its texture
 * swapped; a new one is made to call onItemClick(int) on the scroll view with its position.
 */
package com.zalranex.android_summerslushy.tool;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.zenlerix.framework.widget.MKBaseAdapter;

import java.util.ArrayList;

/** The category tabs: the selected tab shows its hover icon. */
public class MyListAdapter extends MKBaseAdapter {
	private final ArrayList<Texture2D> normal;
	private final ArrayList<Texture2D> hover;

	public MyListAdapter(ArrayList<Texture2D> normal, ArrayList<Texture2D> hover) {
		this.normal = normal;
		this.hover = hover;
	}

	@Override
	public int getCount() {
		// The count follows normal; hover needs at least as many entries.
		return normal.size();
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		Texture2D icon = position == mMKScrollView.getSelected() ? hover.get(position) : normal.get(position);
		if (convertView != null) {
			convertView.setTexture(icon, null, null, null);
			return convertView;
		}
		return Button.make(Sprite.make(icon), null, null, null,
				new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
	}

	/** A tab was tapped: the tabs show the new selection. */
	public void click() {
		notifyDataSetChanged();
	}
}
