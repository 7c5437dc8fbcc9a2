package com.prilenix.android_makerslushy_sprite;

import com.wiyun.engine.types.WYRect;

/** A puzzle cell: its rect, the stop point of its piece and the piece image. */
public class SpriteInfo {
	private WYRect myRect;
	private int stopX, stopY;
	private String textPath;

	public WYRect getMyRect() {
		return myRect;
	}

	public void setMyRect(WYRect myRect) {
		this.myRect = myRect;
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

	public String getTextPath() {
		return textPath;
	}

	public void setTextPath(String textPath) {
		this.textPath = textPath;
	}
}
