package com.zenlerix.framework.layers;

import android.content.Context;
import android.view.MotionEvent;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;
import com.zalranex.android_summerslushy.R;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.audio.AndroidAudio;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.util.TextureManagerUtil;
import com.zenlerix.framework.widget.MKDialogFactory;

/**
 * A full-screen layer of the game. The scene calls resume, pause and onBack on its current
 * layer; a layer removed for good gets destroy(). A touch-enabled layer takes the touches that
 * reach it.
 */
public class BaseLayer extends Node {
	/** getDialog types: OK on RESTART leaves the game for the home scene, OK on RESET calls reset(). */
	public static final int RESTART = 1, RESET = 2;
	protected Context context;
	protected AndroidAudio mAudio;
	protected TextureManagerUtil mTextureManagerUtil;
	protected Button btnYes;
	protected Label labelOk, labelCancel;
	protected GameScene gameScene;
	protected Node bottomLayer;
	protected String[] mCategoriesNames;
	private WYColor4B color;

	public BaseLayer() {
		setContentSize(Director.DESIGN_WIDTH, Director.DESIGN_HEIGHT);
		setRelativeAnchorPoint(false);
		context = Director.getInstance().getContext();
		mAudio = AndroidAudio.getInstance(context);
		mTextureManagerUtil = new TextureManagerUtil();
		btnYes = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnOkPath)), null, null, null);
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 30);
		labelCancel = Label.make(context.getString(R.string.alert_dialog_no), 30);
	}

	/** A layer over a plain colour. */
	public BaseLayer(WYColor4B color) {
		this();
		this.color = color;
	}

	/** Hook for the fields a layer builds from; the base layer constructors call it first. */
	public void initNecessaryInfo() {
	}

	/** Density-independent pixels to pixels. */
	public float DP(float value) {
		return value * context.getResources().getDisplayMetrics().density;
	}

	public void setGameScene(GameScene gameScene) {
		this.gameScene = gameScene;
	}

	/** Back; true when handled. */
	public boolean onBack() {
		return false;
	}

	public void resume(boolean isNew) {
	}

	public void pause() {
	}

	/** The layer is current again after the one over it was removed. */
	public void onReAdd() {
	}

	public void reset() {
	}

	/** Teardown of a layer removed for good. */
	protected void destroy() {
	}

	@Override
	public void cleanup() {
		super.cleanup();
		destroy();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}

	/** An OK/Cancel dialog of a type (RESTART, RESET or a subclass's own); Cancel only closes it. */
	public Dialog getDialog(String title, String message, int type) {
		MKDialogFactory factory = MKDialogFactory.getInstance();
		Dialog dialog = factory.createDialog(title, message);
		String cancelPath = factory.btnCancelPath != null ? factory.btnCancelPath : factory.btnPath;
		dialog.addTwoColumnsButton(Button.make(Sprite.make(Texture2D.make(factory.btnPath)), null, null, null), labelOk,
				new TargetSelector(this, "dialogOk(Object,int)", new Object[] { dialog, type }),
				Button.make(Sprite.make(Texture2D.make(cancelPath)), null, null, null), labelCancel, null);
		return dialog;
	}

	/** Selector of the OK button of getDialog. */
	public void dialogOk(Object dialog, int type) {
		((Dialog) dialog).dismiss(true);
		onDialogOk(type);
	}

	protected void onDialogOk(int type) {
		if (type == RESTART)
			BaseActivity.popScene();
		else if (type == RESET)
			reset();
	}
}
