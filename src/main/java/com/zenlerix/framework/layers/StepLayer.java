package com.zenlerix.framework.layers;

import android.view.MotionEvent;

import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;

/** One step of the making, shown by its operate layer. */
public class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer parent) {
		mOperateParent = parent;
	}

	/** Teardown when the step is replaced. */
	public void End() {
	}

	/** This step is done and the next one waits for the next button. */
	public void OperateEnd(StepLayer next) {
		mOperateParent.operateEnd(next);
	}

	/** The last step is done and the decoration layer waits for the next button. */
	public void OperateEndToDecoration(BaseDecorationLayer layer) {
		mOperateParent.operateEndToDecoration(layer);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count, MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
}
