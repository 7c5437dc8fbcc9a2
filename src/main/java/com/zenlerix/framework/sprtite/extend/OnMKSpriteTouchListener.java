package com.zenlerix.framework.sprtite.extend;

import android.view.MotionEvent;

/** Touch down, moves and up on an MKSprite, with its tag. */
public interface OnMKSpriteTouchListener {
	void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event);

	void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event);

	void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event);
}
