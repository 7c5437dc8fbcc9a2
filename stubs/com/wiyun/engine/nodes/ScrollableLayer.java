/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.List;

/**
 * A clipped view over scrollable children. A drag scrolls it along the enabled directions within
 * the content extent and reports the offset; a tap goes to the Button child under it.
 */
public class ScrollableLayer extends Node {
	public interface IScrollableLayerCallback {
		void onStartFling(int direction);

		void onEndFling(int direction);

		void onScrollOffsetChanged(int offset);

		void onScrollableChildNotVisible(int childIndex, int visibility);
	}

	private static final float TAP_SLOP = 10;
	private final Node content = new Node();
	private IScrollableLayerCallback callback;
	private boolean vertical, horizontal;
	private float offsetX, offsetY, contentWidth, contentHeight, lastX, lastY, travel;

	protected ScrollableLayer() {
		setTouchEnabled(true);
		content.setRelativeAnchorPoint(false);
		addChild(content);
	}

	public static ScrollableLayer make() {
		return new ScrollableLayer();
	}

	public void setCallback(IScrollableLayerCallback callback) {
		this.callback = callback;
	}

	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setHorizontal(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public boolean isVertical() {
		return vertical;
	}

	public void addScrollableChild(Node child) {
		content.addChild(child);
	}

	public void removeAllScrollableChildren() {
		for (Node child : content.getChildren())
			content.removeChild(child, false);
	}

	public List<Node> getScrollableChildren() {
		return content.getChildren();
	}

	/** The size of what can be scrolled, which bounds the offsets. */
	public void setContentExtent(float width, float height) {
		contentWidth = width;
		contentHeight = height;
		scrollTo(offsetX, offsetY);
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		scrollTo(offsetX, offsetY);
	}

	private void scrollTo(float x, float y) {
		offsetX = Math.max(0, Math.min(x, contentWidth - getWidth()));
		offsetY = Math.max(0, Math.min(y, contentHeight - getHeight()));
		content.setPosition(-offsetX, offsetY);
	}

	@Override
	protected boolean handlesChildTouches() {
		return true;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!hitTest(p))
			return false;
		lastX = p.x;
		lastY = p.y;
		travel = 0;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		travel += Math.abs(p.x - lastX) + Math.abs(p.y - lastY);
		scrollTo(horizontal ? offsetX - (p.x - lastX) : offsetX, vertical ? offsetY + (p.y - lastY) : offsetY);
		lastX = p.x;
		lastY = p.y;
		if (callback != null)
			callback.onScrollOffsetChanged((int) (vertical ? offsetY : offsetX));
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (travel > TAP_SLOP)
			return true;
		List<Node> items = content.getChildren();
		for (int i = items.size() - 1; i >= 0; i--) {
			Node item = items.get(i);
			if (item instanceof Button && item.isVisible() && item.isEnabled() && item.hitTest(p)) {
				((Button) item).click();
				break;
			}
		}
		return true;
	}
}
