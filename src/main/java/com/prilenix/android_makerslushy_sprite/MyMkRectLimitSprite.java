package com.prilenix.android_makerslushy_sprite;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;

/** A puzzle piece: its cell is the target rect, and it snaps to its stop point. */
public class MyMkRectLimitSprite extends MKRectLimitSprite {
	private int stopX, stopY;

	public MyMkRectLimitSprite(Texture2D texture, WYRect rect, boolean target) {
		super(texture, rect, target);
	}

	public int getStopX() {
		return stopX;
	}

	public void setStopX(int stopX) {
		this.stopX = stopX;
	}

	public int getStopY() {
		return stopY;
	}

	public void setStopY(int stopY) {
		this.stopY = stopY;
	}
}
