/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.types.WYPoint;

import java.util.ArrayList;

/**
 * Pages side by side, the current one centred at centerX (half the width unless set). A
 * horizontal drag pages to the page nearest the centre; a tap on a page reports it as clicked.
 */
public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int index);

		void onPageClicked(int pageControlPointer, int index);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private static final float TAP_SLOP = 10;
	private final ArrayList<Node> pages = new ArrayList<>();
	private IPageControlCallback callback;
	private float centerX = -1, spacing, drag, downX;
	private int current;
	private boolean moved;

	protected PageControl() {
		setRelativeAnchorPoint(false);
		setTouchEnabled(true);
	}

	public static PageControl make() {
		return new PageControl();
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page);
		layout();
	}

	public void removePageAt(int index) {
		removeChild(pages.remove(index), true);
		current = Math.max(0, Math.min(current, pages.size() - 1));
		layout();
	}

	public int getPageCount() {
		return pages.size();
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
		layout();
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
		layout();
	}

	public void setInitialPage(int index) {
		current = index;
		layout();
	}

	@Override
	public void setContentSize(float w, float h) {
		super.setContentSize(w, h);
		layout();
	}

	/** Moves to a page (the duration is not animated) and reports it as the new page. */
	public void gotoPage(int index, float duration) {
		if (pages.isEmpty())
			return;
		current = Math.max(0, Math.min(index, pages.size() - 1));
		drag = 0;
		layout();
		if (callback != null)
			callback.onPageChanged(getPointer(), current);
	}

	private float center() {
		return centerX >= 0 ? centerX : getWidth() / 2;
	}

	private float[] offsets() {
		float[] pos = new float[pages.size()];
		for (int i = 1; i < pos.length; i++)
			pos[i] = pos[i - 1] + pages.get(i - 1).getWidth() / 2 + spacing + pages.get(i).getWidth() / 2;
		return pos;
	}

	private void layout() {
		if (pages.isEmpty())
			return;
		float[] pos = offsets();
		for (int i = 0; i < pos.length; i++) {
			float offset = pos[i] - pos[current] + drag;
			pages.get(i).setPosition(center() + offset, getHeight() / 2);
			if (callback != null)
				callback.onPagePositionChanged(getPointer(), pages.get(i).getPointer(), offset);
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!hitTest(p))
			return false;
		downX = p.x;
		moved = false;
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		float x = Director.getInstance().convertToGL(event.getX(), event.getY()).x;
		moved |= Math.abs(x - downX) > TAP_SLOP;
		if (moved) {
			drag = x - downX;
			layout();
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (!moved) {
			for (int i = 0; i < pages.size(); i++)
				if (callback != null && pages.get(i).hitTest(p)) {
					callback.onPageClicked(getPointer(), i);
					break;
				}
			return true;
		}
		float[] pos = offsets();
		int nearest = current;
		for (int i = 0; i < pos.length; i++)
			if (Math.abs(pos[i] - pos[current] + drag) < Math.abs(pos[nearest] - pos[current] + drag))
				nearest = i;
		gotoPage(nearest, 0.2f);
		return true;
	}
}
