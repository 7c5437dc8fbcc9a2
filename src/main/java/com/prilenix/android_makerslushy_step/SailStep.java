/*
 * Plays a short sailing cut-scene and then moves on. The first resume zooms and pans the
 * background while the boat rocks, and starts the non-looping waves sound partway through. At the
 * end, nextStep hands over to a new Step1 and triggers the parent's button action. Later resumes
 * only restart the waves sound if pause() left it paused.
 */
package com.prilenix.android_makerslushy_step;

import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RotateTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;

public class SailStep extends Step1 {
	private MKSprite spriteBg;
	private MKSprite spriteSail;
	/**
	 * Created with the field, so mAudio must already be set by the Step1 constructor; it plays
	 * once at full volume.
	 */
	private Music wavesMusic = mAudio.newMusic("sounds/bg_ml22_waves.mp3");

	public SailStep(BaseOperateLayer mOperateParent) {
		super(mOperateParent, 0);
		wavesMusic.setLooping(false);
		wavesMusic.setVolume(1f);
		loadView();
	}

	private void loadView() {
		spriteBg = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/kaichuan.jpg", remList));
		spriteBg.setPosition(400, 240);
		addChild(spriteBg);

		spriteSail = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/bow.png", remList));
		spriteSail.setPosition(400, 25);
		addChild(spriteSail, 3);

	}

	@Override
	public void resume(boolean isNew) {
		if (isresume) {

			isresume = false;
			DelayTime d = DelayTime.make(0.5f);// 延时0.5
			ScaleTo st = ScaleTo.make(3.6f, 1.0f, 1.4f);// 缩放
			Sequence seq = Sequence.make(d, st);
			// Spawn runs this alongside the delayed zoom, so the pan lasts 3.6s while the 1.0 to
			// 1.4 zoom starts 0.5s in and ends about 4.1s in.
			MoveTo mt = MoveTo.make(3.6f, 400, 240, 200, 240);// 移动3.6秒
			Spawn sp = Spawn.make(seq, mt);
			spriteBg.runAction(sp);

			DelayTime d2 = DelayTime.make(0.5f);
			RotateTo rt = RotateTo.make(1.8f, 0, 15);// 旋转
			RotateTo rt2 = (RotateTo) rt.reverse();
			CallFunc ca = CallFunc.make(this, "playMusics");
			CallFunc ca2 = CallFunc.make(this, "nextStep");
			// d2 appears three times: 0.5s before the waves sound, then 1.0s after the rock back,
			// before nextStep.
			Sequence seq2 = Sequence.make(d2, ca, rt, rt2, d2, d2, ca2);
			spriteSail.runAction(seq2);// 执行动画

		}
		if (wavesMusic.isPause()) {
			wavesMusic.play();

		}
	}

	public void playMusics() {
		wavesMusic.play();
	}

	/**
	 * Reached only by name through the last CallFunc of the sail sequence.
	 */
	public void nextStep() {
		OperateEnd(new Step1(mOperateParent, true));
		mOperateParent.btnClick();
	}

	@Override
	public void pause() {
		if (wavesMusic.isPlaying()) {
			wavesMusic.pause();
		}
	}

	@Override
	public void End() {
		super.End();
	}
}
