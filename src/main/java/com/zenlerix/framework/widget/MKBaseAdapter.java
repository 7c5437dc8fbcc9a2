package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

/** Makes the item buttons of an MKScrollView. */
public class MKBaseAdapter {
	/** The view that shows this adapter, set by MKScrollView.setAdapter. */
	protected MKScrollView mMKScrollView;
	private float itemWidth, itemHeight;

	public int getCount() {
		return 0;
	}

	public long getItemId(int position) {
		return position;
	}

	/** The button of an item; convertView is the one shown before, or null. */
	public Button getView(int position, Button convertView, Node parent) {
		return convertView;
	}

	public void setItem_width(float width) {
		itemWidth = width;
	}

	public void setItem_height(float height) {
		itemHeight = height;
	}

	public float getItem_width() {
		return itemWidth;
	}

	public float getItem_height() {
		return itemHeight;
	}

	public void notifyDataSetChanged() {
		if (mMKScrollView != null)
			mMKScrollView.reloadData();
	}
}
