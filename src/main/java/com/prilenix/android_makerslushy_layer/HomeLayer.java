/*
 * Builds the game's start screen. The constructor sets the dialog labels and queues one
 * icon-loading task per category name. It also adds a settings button and puts a loading splash
 * above everything. makeHomeLayer supplies index-aligned arrays of sprite paths and coordinates.
 * completeLoad removes the splash two seconds later and reveals the UI. Starting a game sets the
 * static isGame flag, and resume reads it on return to decide on a full-screen ad and to reset the
 * Step6 statics. The settings button opens a SettingLayer and disables this layer until the
 * layer's GoBack callback turns it back on.
 */
package com.prilenix.android_makerslushy_layer;

import android.app.Activity;
import android.content.Intent;

import com.prilenix.android_makerslushy_ad.MoPubViewFull;
import com.prilenix.android_makerslushy_ad.MoPubViewManager;
import com.prilenix.android_makerslushy_step.Step6;
import com.zalranex.android_summerslushy.HomeActivity;
import com.zalranex.android_summerslushy.R;
import com.zalranex.android_summerslushy.SlushyApplication;
import com.zalranex.android_summerslushy.tool.ActionCreate;
import com.zalranex.android_summerslushy.tool.GoBack;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.MoreGamesActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseHomeLayer;
import com.zenlerix.framework.scene.FavoriteScene;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.util.AsyncTaskFactory;
import com.zenlerix.framework.util.Utils;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description 关系到一个游戏的主界面
 */
public class HomeLayer extends BaseHomeLayer {
	public static String PATH = "images/ingredients/";
	/**
	 * Static, so it survives the scene change. onStartClicked sets it to true, and resume reads it
	 * and clears it.
	 */
	private static boolean isGame = false;
	SettingLayer layer;
	/**
	 * True only while the SettingLayer in layer is on screen; onBack trusts it to know that layer
	 * is valid.
	 */
	boolean isSet = false;

	public ArrayList<Texture2D> remlist = new ArrayList<Texture2D>();
	private Sound sound;
	private Button setBtn;
	Sprite loading;

	public HomeLayer() {
		super();
		labelOk = Label.make(context.getString(R.string.alert_dialog_yes), 40);
		labelCancel = Label.make(
				context.getString(R.string.alert_dialog_no), 40);
		// A fresh map replaces any earlier one on each construction, with an initial capacity of
		// one entry per category.
		SlushyApplication.type_icons = new HashMap<>(
				mCategoriesNames.length);

		// Matches the number of GetIconTexThread tasks queued below, one per entry of
		// mCategoriesNames.
		endCount = mCategoriesNames.length;
		((Activity) (Director.getInstance().getContext()))
				.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						for (int i = 0; i < mCategoriesNames.length; i++) {
							// The same thread object is passed in both argument slots of
							// addSyncTask.
							GetIconTexThread thread = new GetIconTexThread(i, mCategoriesNames[i]);
							AsyncTaskFactory.getNewInstance().addSyncTask(
									thread, thread);
						}

					}
				});

		// Played by onStartClicked when a game begins.
		sound = mAudio.newSound("sounds/start.mp3");

		// 设置按钮
		Sprite s = Sprite.make(Texture2D.make("images/homeUI/ui02_btn_setting.png"));
		setBtn = Button.make(s, null, null, null, new TargetSelector(this,
				"setBtnClick", null));
		uiLayer.addChild(setBtn);
		setBtn.setPosition(580, 430);

		startBtn.runAction(ActionCreate.createScale());

		// At z-order 100 the splash covers the other children until loadingEnd removes it.
		loading = Sprite.make(Texture2D.make("ui02_logo_l.jpg"));
		loading.setPosition(400, 240);
		addChild(loading, 100);

	}

	@Override
	public void makeHomeLayer() {
		String bgPath = "images/ingredients/ui/start_iphone2.jpg";

		String shopPath = "images/homeUI/ui02_btn_shop.png";

		String favoritePath = "images/homeUI/ui02_btn_fav.png";

		String moregamePath = "images/homeUI/ui02_btn_more.png";

		String playPath = "images/homeUI/ui02_btn_play.png";

		// The arrays must stay six long and index-aligned: index 1 has no sprite, and the shop
		// button at index 2 sits at (760, 430).
		spritePath = new String[] { bgPath, null, shopPath, favoritePath,
				moregamePath, playPath };

		spriteX = new int[] { 0, 477, 760, 670, 50, 400 };

		spriteY = new int[] { 0, 430, 430, 430, 430, 200 };

	}

	/**
	 * Creates a new SettingLayer on each click and adds it to the current scene at z-order 3. It
	 * disables this layer so touches don't reach the home buttons underneath.
	 */
	public void setBtnClick() {
		GoBack goBack = new GoBack() {

			@Override
			public void goBack() {
				// Runs when SettingLayer.closeClick has removed the settings layer; clearing isSet
				// lets the next back press fall through.
				isSet = false;
				HomeLayer.this.setEnabled(true);
			}
		};
		layer = new SettingLayer(goBack);
		isSet = true;
		HomeActivity.getCurrentScene().addChild(layer, 3);
		setEnabled(false);
	}

	@Override
	public boolean onBack() {
		// closeClick ends up calling the goBack above, which clears isSet, so a second back press
		// returns false.
		if (isSet) {
			layer.closeClick();
			return true;
		}
		return false;
	}

	@Override
	public void onStartClicked() {

		OperateLayer baseOperateLayer = new OperateLayer();
		GameScene gameScene = new GameScene(baseOperateLayer);
		baseOperateLayer.setGameScene(gameScene);

		BaseActivity.changeScene(gameScene);
		HomeActivity.playSound(sound, SlushyApplication.soundVolume);
		isGame = true;
		MoPubViewFull.getInstance().showad(1);
		// Empties SlushyApplication.chosen before the new game starts.
		SlushyApplication.chosen.clear();

	}

	@Override
	public void onFavoriteClicked() {

		FavoriteScene favoriteScene = new FavoriteScene(new FavoriteLayer());
		BaseActivity.changeScene(favoriteScene);

	}

	@Override
	public void onShopClicked() {
		ShopScene shopScene = new ShopScene(new ShopLayer());
		BaseActivity.changeScene(shopScene);

	}

	/**
	 * The argument must be a Dialog, or the cast throws.
	 */
	public void moreGameRequest(Object d) {
		((Dialog) d).dismiss(true);
	}

	@Override
	public void onMoreGameClicked() {
		// Without a network, shows a dialog with only an OK button; with one, opens
		// MoreGamesActivity.
		if (!Utils.checkNetwork(context)) {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.no_network));
			d.addButton(btnYes, labelOk, null);
			d.show(true);
		} else {
			Intent intent = new Intent(context, MoreGamesActivity.class);
			context.startActivity(intent);
		}

	}

	@Override
	public void onRestoreClicked() {

		if (!Utils.checkNetwork(Director.getInstance().getContext())) {

			// The dialog gets a single button with a blank label, whose image is the factory's
			// btnPath.
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.str_networkclose));
			Label lok = (Label) Label.make(" ", 40).autoRelease();
			Button bok = (Button) Button.make(
					Sprite.make(Texture2D
							.make(MKDialogFactory.getInstance().btnPath)),
					null, null, null).autoRelease();
			d.addButton(bok, lok, null);
			d.show(true);
		} else
			super.onRestoreClicked();

	}

	@Override
	public void onReAdd() {
		super.onReAdd();

		// Hides the banner ad whenever this layer is added back.
		MoPubViewManager.getInstance().hideAd();

	}

	/**
	 * Called by name through the TargetSelector in completeLoad, so renaming it breaks the splash
	 * removal.
	 */
	public void loadingEnd() {
		removeChild(loading, true);
		uiLayer.setVisible(true);
		HomeActivity.againDoNewsBlast();
	}

	@Override
	public void completeLoad() {
		// Waits 2 seconds after loading completes, then calls loadingEnd.
		runAction(Sequence.make(DelayTime.make(2),
				CallFunc.make(new TargetSelector(this, "loadingEnd", null))));
	}

	@Override
	public void resume(boolean isNew) {
		super.resume(isNew);
		// The ad shows only when isNew is false and the player is returning from a game. isGame is
		// reset either way. The Step6 statics below go back to their starting values so the next
		// game starts fresh.
		if (!isNew && isGame)
			MoPubViewFull.getInstance().showad(1);
		isGame = false;
		MoPubViewManager.getInstance().hideAd();
		Step6.fillPercent = 0;
		Step6.shijian = 10;
		Step6.drinkSprite = null;
		Step6.pourTag = 0;
		Step6.pourZOrder = 1000;
	}
}
