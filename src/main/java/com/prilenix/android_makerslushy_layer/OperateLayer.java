/*
 * The gameplay layer. The constructor sets the dialog labels, loads the next sound and starts the
 * first step. Back always opens a restart dialog, and the next button plays a sound after the base
 * handling. initNecessaryInfo supplies the background, the next-button image and its position. On
 * resume the banner is shown or hidden by the purchase state, and destroy hides it.
 */
package com.prilenix.android_makerslushy_layer;

import com.prilenix.android_makerslushy_ad.MoPubViewManager;
import com.prilenix.android_makerslushy_step.Step1;
import com.zalranex.android_summerslushy.HomeActivity;
import com.zalranex.android_summerslushy.R;
import com.zalranex.android_summerslushy.SlushyApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

/**
 * @description 关系到一个游戏的操作界面
 */
public class OperateLayer extends BaseOperateLayer {
	public Sound nextSound;

	public OperateLayer() {
		super();

		labelOk = Label.make(
				context.getString(R.string.alert_dialog_yes), 40);
		labelCancel = Label.make(
				context.getString(R.string.alert_dialog_no), 40);

		nextSound = mAudio.newSound("sounds/next.mp3");
		// Integer.MAX_VALUE as the next button's touch priority.
		btn_next.setTouchPriority(Integer.MAX_VALUE);

		// Step1 receives this layer.
		doFirstStep(new Step1(this, true));
	}

	@Override
	public boolean onBack() {

		// Back is always consumed. It asks for confirmation to restart (a RESTART dialog)
		// instead of leaving.
		Dialog d = getDialog(
				context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), RESTART);
		d.show(true);
		return true;
	}

	public void clickBack() {

	}

	@Override
	public void btnClick() {
		super.btnClick();
		HomeActivity.playSound(nextSound, SlushyApplication.soundVolume);
	}

	@Override
	public void initNecessaryInfo() {

		bgPath = "images/ingredients/ui/bg3_iphone_christmas.jpg";

		btnPath = "images/ingredients/ui/ui02_btn_next.png";

		// Coordinates of the next button.
		btnX = 750;
		btnY = 240;

	}

	@Override
	public void completeAllStep() {

	}

	@Override
	public void resume(boolean isNew) {
		super.resume(isNew);
		// InAppBilling.isShowADs decides whether the banner appears on each resume.
		if (InAppBilling.isShowADs())
			MoPubViewManager.getInstance().showAd();
		else
			MoPubViewManager.getInstance().hideAd();
	}

	protected void destroy() {
		super.destroy();
		MoPubViewManager.getInstance().hideAd();

	}
}
