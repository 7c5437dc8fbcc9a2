package com.zenlerix.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

/**
 * Hosts the making steps on a background (bgPath). A step that is done names the next one, and the
 * next button (btnPath at btnX, btnY) shows; its click ends the current step and starts the next,
 * or, after the last step, puts the decoration layer in this layer's place.
 */
public class BaseOperateLayer extends BaseLayer {
	protected String bgPath;
	protected String btnPath;
	protected float btnX, btnY;
	protected Node btn_next;
	private StepLayer currentStep, nextStep;
	private BaseDecorationLayer decorationLayer;

	public BaseOperateLayer() {
		initNecessaryInfo();
		Sprite bg = Sprite.make(mTextureManagerUtil.createTexture(bgPath, null));
		bg.setAnchor(0, 0);
		addChild(bg, -1);
		btn_next = Button.make(Sprite.make(Texture2D.make(btnPath)), null, null, null, this, "btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 10);
	}

	public void doFirstStep(StepLayer step) {
		currentStep = step;
		addChild(step);
		step.resume(true);
	}

	void operateEnd(StepLayer next) {
		nextStep = next;
		btn_next.setVisible(true);
	}

	void operateEndToDecoration(BaseDecorationLayer layer) {
		decorationLayer = layer;
		btn_next.setVisible(true);
	}

	/** The next button: ends the current step and starts the pending one. */
	public void btnClick() {
		btn_next.setVisible(false);
		StepLayer done = currentStep;
		currentStep = null;
		done.End();
		removeChild(done, true);
		if (nextStep != null) {
			currentStep = nextStep;
			nextStep = null;
			addChild(currentStep);
			currentStep.resume(true);
		} else if (decorationLayer != null) {
			completeAllStep();
			gameScene.addLayer(decorationLayer, true);
		}
	}

	public void completeAllStep() {
	}

	@Override
	public void resume(boolean isNew) {
		if (currentStep != null)
			currentStep.resume(isNew);
	}

	@Override
	public void pause() {
		if (currentStep != null)
			currentStep.pause();
	}

	@Override
	protected void destroy() {
		if (currentStep != null)
			currentStep.End();
	}
}
