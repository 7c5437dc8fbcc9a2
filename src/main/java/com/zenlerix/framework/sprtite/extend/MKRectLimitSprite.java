package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

/**
 * A draggable sprite bound to a rect (in its parent's space). As a target, a release with the
 * sprite inside the rect reports up to the listener, and one outside puts the sprite back at its
 * saved position and bounces it; otherwise the sprite is kept inside the rect while dragged.
 */
public class MKRectLimitSprite extends MKSprite {
	public interface BounceSpriteListener {
		void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event);
	}

	private final WYRect rect;
	private final boolean target;
	private float savedX, savedY;
	private BounceSpriteListener bounceListener;

	public MKRectLimitSprite(Texture2D texture, WYRect rect, boolean target) {
		super(texture, true);
		this.rect = rect;
		this.target = target;
	}

	public void savePosition() {
		savedX = getPositionX();
		savedY = getPositionY();
	}

	public void setBounceSpriteListener(BounceSpriteListener listener) {
		bounceListener = listener;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		super.wyTouchesMoved(event);
		if (!target)
			setPosition(Math.max(rect.x, Math.min(getPositionX(), rect.x + rect.width)),
					Math.max(rect.y, Math.min(getPositionY(), rect.y + rect.height)));
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		if (!target || rect.containsPoint(WYPoint.make(getPositionX(), getPositionY())))
			return super.wyTouchesEnded(event);
		setPosition(savedX, savedY);
		if (bounceListener != null)
			bounceListener.bounceBack(this, getTag(), event);
		return true;
	}
}
