package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.ScrollableLayer;

import java.util.ArrayList;

/**
 * A scrolling list of the adapter's item buttons, laid out from the top-left corner: in a column
 * when vertical (rows of `column` items), else in a row. An item tap comes back through
 * onItemClick(int) to the listener; tapping an item selects it, tapping it again clears that.
 * The position is the list's top-left corner unless the anchor is changed.
 */
public class MKScrollView extends ScrollableLayer {
	public interface MKOnViewItemClick {
		void onItemClick(int position, Button convertView);
	}

	private MKBaseAdapter adapter;
	private MKOnViewItemClick listener;
	private final ArrayList<Button> views = new ArrayList<>();
	private float space, leftMargin, rightMargin, topMargin, bottomMargin;
	protected int column = 1;
	protected float hSpace;
	private int selected = -1;

	public MKScrollView() {
		setAnchor(0, 1);
	}

	public void setSize(float width, float height) {
		setContentSize(width, height);
		reloadData();
	}

	public void setSpace(float space) {
		this.space = space;
		reloadData();
	}

	public void setLeftMargin(float margin) {
		leftMargin = margin;
		reloadData();
	}

	public void setRightMargin(float margin) {
		rightMargin = margin;
		reloadData();
	}

	public void setTopMargin(float margin) {
		topMargin = margin;
		reloadData();
	}

	public void setBottomMargin(float margin) {
		bottomMargin = margin;
		reloadData();
	}

	public void setAdapter(MKBaseAdapter adapter) {
		this.adapter = adapter;
		adapter.mMKScrollView = this;
		views.clear();
		reloadData();
	}

	public void setOnViewItemClick(MKOnViewItemClick listener) {
		this.listener = listener;
	}

	public int getSelected() {
		return selected;
	}

	public void clearSelection() {
		selected = -1;
		reloadData();
	}

	/** Selector target of the item buttons. */
	public void onItemClick(int position) {
		selected = selected == position ? -1 : position;
		if (listener != null)
			listener.onItemClick(position, views.get(position));
	}

	/** Asks the adapter for every item again (passing the old buttons) and lays them out. */
	public void reloadData() {
		if (adapter == null)
			return;
		removeAllScrollableChildren();
		ArrayList<Button> old = new ArrayList<>(views);
		views.clear();
		int count = adapter.getCount(), lines = Math.max(1, column);
		float extent = 0;
		for (int i = 0; i < count; i++) {
			Button view = adapter.getView(i, i < old.size() ? old.get(i) : null, this);
			views.add(view);
			addScrollableChild(view);
			float w = adapter.getItem_width() > 0 ? adapter.getItem_width() : view.getWidth();
			float h = adapter.getItem_height() > 0 ? adapter.getItem_height() : view.getHeight();
			int along = i / lines, across = i % lines;
			if (isVertical()) {
				view.setPosition(leftMargin + across * (w + hSpace) + w / 2, getHeight() - topMargin - along * (h + space) - h / 2);
				extent = topMargin + (along + 1) * (h + space) - space + bottomMargin;
			} else {
				view.setPosition(leftMargin + along * (w + space) + w / 2, getHeight() - topMargin - across * (h + hSpace) - h / 2);
				extent = leftMargin + (along + 1) * (w + space) - space + rightMargin;
			}
		}
		if (isVertical())
			setContentExtent(getWidth(), extent);
		else
			setContentExtent(extent, getHeight());
	}

	/** Whether a button is one of this list's items. */
	public boolean isItem(Node view) {
		return views.contains(view);
	}
}
