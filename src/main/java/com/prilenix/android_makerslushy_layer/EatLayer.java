/*
 * Builds the final drinking screen: a background, a cup made of three stacked sprites with the
 * drink and lid attached, and a pulsing tap hint. Pressing inside clickRect starts, or resumes, a
 * repeating 0.1-second action on cupSprite2 that calls startDrink. Each call trims one unit off
 * the cup's clip height, up to 210, and plays a sip sound every seventh call. Any touch release
 * pauses that action, so the drink only goes down while a finger is held. Album, share and
 * favorite requests go to the base class, and completeOperate reports their results in a dialog.
 */
package com.prilenix.android_makerslushy_layer;

import android.app.Activity;
import android.view.MotionEvent;

import com.prilenix.android_makerslushy_ad.MoPubViewManager;
import com.prilenix.android_makerslushy_step.Step2;
import com.zalranex.android_summerslushy.HomeActivity;
import com.zalranex.android_summerslushy.R;
import com.zalranex.android_summerslushy.tool.ActionCreate;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class EatLayer extends MyBaseEatLayer implements
		OnMKSpriteTouchListener, OnMenuClickListener {
	private MKSprite taptoeat;

	/**
	 * Exists only so setOtherEnabled has a layer to toggle; nothing is added to it here.
	 */
	private BaseLayer decoLayer = new BaseLayer() {
	};
	/**
	 * Units trimmed from the top of cupSprite2's clip rect so far; it stops growing at 210.
	 */
	private float drinkDegree = 0;
	/**
	 * Stays null until the first press in clickRect, which lets wyTouchesBegan tell whether to
	 * create the repeating action or resume the paused one.
	 */
	private CallFunc startDrink = null;
	private int ticksSinceSip = 0;
	private Sprite drinkSprite;
	private WYRect drinkRect;
	private WYRect clickRect;
	/**
	 * Cleared once drinkDegree reaches 210, which silences the sip sound.
	 */
	private boolean drinkLeft = true;
	private MKSprite cupSprite, cupSprite2, cupSprite_h, bgSprite, lidSprite;
	private Sound drinkSound;
	private boolean isresume=true;

	public EatLayer(Sprite eatSprite, Texture2D eatShape, Texture2D bg,
			ArrayList<MKSprite> nolists, int cupindex, Sprite drink) {
		super(eatSprite, eatShape, nolists);
		this.drinkSprite = drink;

		drinkSound = mAudio.newSound("sounds/drink.mp3");
		bgSprite = new MKSprite(bg);
		bgSprite.setAnchor(0, 0);
		bgSprite.setPosition(0, 0);
		addChild(bgSprite);
		// Keeps the eaten sprite drawn above every other child of this layer.
		eatSprite.setZOrder(Integer.MAX_VALUE);
		initSprite();
		notEatSprite();

		setTouchEnabled(true);

		// cupindex picks the cup artwork, and the same index picks the matching cover image below.
		cupSprite = new MKSprite(mTextureManagerUtil.createTexture("images/cups/cups" + cupindex + ".png",
				null));
		cupSprite.setPosition(405f, 180f);
		cupSprite.setMovefrequency(0);
		cupSprite.setOnMKSpriteTouchListener(this);
		cupSprite.setTag(102);
		// cupSprite, cupSprite2 and cupSprite_h share one position and are stacked by z-order:
		// both cup sprites at 1, the cover at 3.
		cupSprite.setBringToFront(false);

		addChild(cupSprite, 1);
		cupSprite2 = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/flavor/cupbg2.png", null));
		cupSprite2.setPosition(405f, 180f);
		cupSprite2.setMovefrequency(0);
		cupSprite2.setOnMKSpriteTouchListener(this);
		cupSprite2.setTag(102);
		cupSprite2.setBringToFront(false);

		addChild(cupSprite2, 1);

		cupSprite_h = new MKSprite(mTextureManagerUtil.createTexture("images/cupfore/cups_cover" + cupindex + ".png",
				null));

		cupSprite_h.setPosition(405f, 180f);
		addChild(cupSprite_h, 3);

		// The lid index comes from the static Step2.lidIndex, not from a constructor argument.
		lidSprite = new MKSprite(mTextureManagerUtil.createTexture("images/lids/lids" + Step2.lidIndex + ".png",
				null));
		lidSprite.setPosition(74f, 210f);
		cupSprite_h.addChild(lidSprite);
		drink.setAnchor(0f, 0f);
		drink.setPosition(0, 0);
		// The drink becomes a child of cupSprite2, the node whose clip rect startDrink shrinks.
		cupSprite2.addChild(drink);
		// Full bounds of cupSprite2 worked out from its centre, for example a 200×300 sprite at
		// (405,180) gives origin (305,30).
		drinkRect = WYRect.make(cupSprite2.getPositionX()
				- cupSprite2.getWidth() / 2, cupSprite2.getPositionY()
				- cupSprite2.getHeight() / 2, cupSprite2.getWidth(),
				cupSprite2.getHeight());
		// Fixed 50×50 area in GL coordinates; only presses inside it start or resume drinking.
		clickRect = WYRect.make(420f, 343f, 50f, 50f);

		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");

	}

	private void initSprite() {
		startNew.setTouchPriority(Integer.MAX_VALUE);
		preLayer.setTouchPriority(Integer.MAX_VALUE);

		taptoeat = new MKSprite(
				mTextureManagerUtil.createTexture("images/ingredients/ui/ui02_ttd.png",
						recoverList));
		taptoeat.setPosition(-400f, 450f);
		addChild(taptoeat, 100);
		taptoeat.runAction(ActionCreate.EatAction());

	}

	@Override
	public void initNecessaryInfo() {
		// Entries at the same index in btnsX, btnsY and texturePaths describe one button; slot 2
		// has no texture path.
		btnsX = new float[] { 5, 536, 0, 626, 716 };
		btnsY = new float[] { 240, 405, 405, 405, 405 };
		texturePaths = new String[] { "images/homeUI/ui02_btn_back.png",
				"images/homeUI/btn_share.png", null,
				"images/homeUI/ui02_btn_fav.png", "images/homeUI/ui02_btn_home.png" };

		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
	}

	@Override
	public void onShareClick() {
		setOtherEnabled(true);
		sharePicture(context.getString(R.string.email_subject),
				context.getString(R.string.email_content));
	}

	@Override
	public void onAlbumClick() {
		setOtherEnabled(true);
		super.onAlbumClick();
	}

	@Override
	public void onFavoriteClick() {
		setOtherEnabled(true);
		super.onFavoriteClick();
	}

	@Override
	public void startNewOne() {
		Dialog d = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), RESTART);
		d.show(true);
	}

	@Override
	public void screenShot() {
		// Hides the tap hint so it is not captured; completeOperate shows it again.
		taptoeat.setVisible(false);
		super.screenShot();
	}

	@Override
	public void preLayer() {
		// Detaches the drink from its cup, with false as the cleanup argument, before the base
		// class goes back.
		if (drinkSprite.getParent() != null)
			drinkSprite.getParent().removeChild(drinkSprite, false);
		super.preLayer();
	}

	@Override
	public void btnOkClick_new(Object d) {

		super.btnOkClick_new(d);
	}

	@Override
	public void completeOperate(int operateType, boolean isSuccess) {
		taptoeat.setVisible(true);
		// ALBUM reports a save and FAVORITE a favorite add; other types only restore the hint.
		switch (operateType) {
		case ALBUM:
			if (isSuccess) {
				Dialog d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.save_ok));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			} else {
				Dialog d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.save_failed));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			}
			break;
		case FAVORITE:
			if (isSuccess) {
				Dialog d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.add_favorite_ok));
				d.addButton(btnYes, labelOk, null);
				d.show(true);

			} else {
				Dialog d = MKDialogFactory.getInstance().createDialog(null,
						context.getString(R.string.save_failed));
				d.addButton(btnYes, labelOk, null);
				d.show(true);
			}
			break;
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		if (clickRect.containsPoint(point)) {
			if (startDrink == null) {
				// Builds the repeating delay-then-call action only once; later presses only resume
				// it after wyTouchesEnded paused it.
				startDrink = CallFunc.make(this, "startDrink");
				DelayTime dt = DelayTime.make(0.1f);

				Sequence seq = Sequence.make(dt, startDrink);
				cupSprite2.runActionForever(seq);
			} else
				cupSprite2.resumeAllActions();
		}

		return super.wyTouchesBegan(event);
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Pauses on any release, even one that began outside clickRect.
		cupSprite2.pauseAllActions();
		return super.wyTouchesEnded(event);
	}

	/**
	 * Called about every 0.1 s while held. Each call lowers the clip height by one, so a full cup
	 * needs 210 calls, about 21 seconds of holding.
	 */
	public void startDrink() {
		if (drinkDegree < 210f) {
			drinkDegree += 1;
			// Origin and width stay fixed and only the height shrinks, for example after 50 calls
			// the clip is the cup height minus 50.
			drinkRect = WYRect.make(cupSprite2.getPositionX()
					- cupSprite2.getWidth() / 2, cupSprite2.getPositionY()
					- cupSprite2.getHeight() / 2, cupSprite2.getWidth(),
					cupSprite2.getHeight() - drinkDegree);
			cupSprite2.setClipRect(drinkRect);
		}else{
			// Once empty, drinkLeft stays false and the sound stops for good.
			drinkLeft=false;
		}
		ticksSinceSip++;
		// The counter keeps counting after the cup is empty, but drinkLeft blocks the sound; while
		// drinking, a sip plays every 7 calls, about every 0.7 s.
		if (ticksSinceSip >= 7 && drinkLeft) {
			ticksSinceSip = 0;

			HomeActivity.playSound(drinkSound, 1.0f);
		}

	}

	@Override
	protected void destroy() {
		super.destroy();
		HomeActivity.playSound(selectSound, 1.0f);
	}

	@Override
	public void resume(boolean isNew) {
		//call here to rate us
		if(isresume){
			isresume=false;
			((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					RateUsMiddleware.getSingleton().showRateUs();
					
				}
			});
		}
	

        // Ad visibility follows the purchase state on every resume.
        if(InAppBilling.isShowADs()){
			MoPubViewManager.getInstance().showAd();
		}else{
			MoPubViewManager.getInstance().hideAd();
		}
	}
	
	@Override
	public void pause() {
		super.pause();
	}


	@Override
	public void onRemoved() {
		super.onRemoved();
		mTextureManagerUtil.recycle(recoverList, false);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {

	}

	@Override
	public boolean onBack() {
	Dialog d = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), RESTART);
		d.show(true);
		// Returns true so the back press is reported as handled, after showing the same restart
		// dialog as startNewOne.
		return true;
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
	
	/**
	 * Toggles every interactive part of the screen together; the click handlers call it only with
	 * true.
	 */
	private void setOtherEnabled(boolean flag) {
		bottomLayer.setEnabled(flag);
		decoLayer.setEnabled(flag);
		eatSpriteLayer.setEnabled(flag);
		taptoeat.setEnabled(flag);
	}


	@Override
	public void onMenuClick(int index) {
		
		// Re-enables the current layer before handling the choice. Index 0 is album, 1 is share, 2
		// is favorite, and any other index does nothing.
		gameScene.getCurrentLayer().setEnabled(true);

		switch (index) {
		case 0:
			// Calls the base method directly, skipping this class's override and its
			// setOtherEnabled call.
			super.onAlbumClick();
			break;
		case 1:
			onShareClick();
			break;
		case 2:
			super.onFavoriteClick();
			break;
		default:
			break;
		}

		// Only shows ads here; unlike resume, nothing hides them when the flag is off.
		if(InAppBilling.isShowADs()){
			MoPubViewManager.getInstance().showAd();
		}
		
	}
}
