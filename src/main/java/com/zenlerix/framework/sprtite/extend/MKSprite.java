package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

/**
 * A sprite that takes touches inside its bounds when it has a listener or follows drags. The
 * listener hears down, every n-th move (n = the move frequency, 0 for every one) and up. A
 * touched sprite is raised above its siblings unless bringToFront is off; a disabled one ignores
 * touches.
 */
public class MKSprite extends Sprite {
	private OnMKSpriteTouchListener listener;
	private final boolean movable;
	private boolean bringToFront = true;
	private int moveFrequency;
	private int moveCount;
	private float lastX, lastY;

	public MKSprite(Texture2D texture) {
		this(texture, false);
	}

	public MKSprite(Texture2D texture, boolean movable) {
		super(texture);
		this.movable = movable;
		setTouchEnabled(true);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		this.listener = listener;
	}

	public void setBringToFront(boolean bringToFront) {
		this.bringToFront = bringToFront;
	}

	public void setMovefrequency(int frequency) {
		moveFrequency = frequency;
	}

	public void scale(float scale) {
		setScale(scale);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if ((listener == null && !movable) || !hitTest(p))
			return false;
		lastX = p.x;
		lastY = p.y;
		moveCount = 0;
		Node parent = getParent();
		if (bringToFront && parent != null) {
			int top = getZOrder();
			for (Node sibling : parent.getChildren())
				top = Math.max(top, sibling.getZOrder());
			parent.reorderChild(this, top);
		}
		if (listener != null)
			listener.onClickDownSprite(this, getTag(), event);
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (movable)
			setPosition(getPositionX() + p.x - lastX, getPositionY() + p.y - lastY);
		lastX = p.x;
		lastY = p.y;
		moveCount++;
		if (listener != null && (moveFrequency <= 0 || moveCount % moveFrequency == 0))
			listener.onMoveSprite(this, getTag(), moveCount, event);
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (listener != null)
			listener.onClickUpSprite(this, getTag(), event);
		return true;
	}
}
