package com.zenlerix.framework.widget;

/** A vertical MKScrollView with several items per line; its position is its centre. */
public class MKGridView extends MKScrollView {
	public MKGridView() {
		setAnchor(0.5f, 0.5f);
		setVertical(true);
	}

	public void setColumn(int column) {
		this.column = column;
		reloadData();
	}

	public void setH_space(float hSpace) {
		this.hSpace = hSpace;
		reloadData();
	}
}
