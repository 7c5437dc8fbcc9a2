/*
 * Shows the saved favorite pictures as swipeable pages, each picture centred in a frame sprite,
 * with a delete button and a back button. Layout depends on the base screen size: BASE_WIDTH picks
 * the artwork and BASE_HEIGHT picks page and button positions. Page callbacks keep picIndex and
 * the base class's currentPicIndex on the page shown. They hide the delete button while a page is
 * dragging and show it again once a page settles, if any pictures remain. Deleting goes through
 * the base class's dialog and deletePicture, which then removes the page. Textures created here
 * are recorded in cache and cacheList and recycled in destroy.
 */
package com.prilenix.android_makerslushy_layer;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilenix.android_makerslushy_ad.MoPubViewManager;
import com.zalranex.android_summerslushy.HomeActivity;
import com.zalranex.android_summerslushy.R;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseFavoriteLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer implements
		PageControl.IPageControlCallback {
	/**
	 * Holds only the background texture; frame and button textures go to cacheList, and destroy
	 * recycles both.
	 */
	private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();
	private Button deleteBtn;
	private PageControl pageControl;
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	/**
	 * Index of the shown page, used by deletePicture to remove it; always set together with
	 * currentPicIndex.
	 */
	private int picIndex = -1;
	private Sound delete;

	public FavoriteLayer() {
		delete = mAudio.newSound("sounds/delete.mp3");
		MKSprite bg;
		if (BaseApplication.BASE_WIDTH == 800f)
			bg = new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/ui04_pink_myfav_bg_960.jpg",
					cache));
		else
			bg = new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/ui04_myfav_bg_960.jpg", cache));
		bg.setAnchor(0f, 0f);
		bg.setPosition(0f, 0f);
		addChild(bg, 0);
		deleteBtn = Button.make(
				Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui02_btn_close.png", cacheList)),
				null, null, null, this, "deleteClick");
		deleteBtn.setAnchor(1f, 1f);

		pageControl = PageControl.make();
		pageControl.setCallback(this);
		if (BaseApplication.BASE_HEIGHT == 800f) {
			pageControl.setPosition(240f, 400f);
			pageControl.setContentSize(480f, 446f);

			deleteBtn.setPosition(390f, 485f);
		} else {
			pageControl.setPosition(400f, 220f);
			pageControl.setContentSize(800f, 284f);
			deleteBtn.setPosition(650f, 330f);
		}

		pageControl.setPageSpacing(DP(80.0f));
		pageControl.setRelativeAnchorPoint(true);
		// The delete button is a child of the page control, so it is placed in the page control's
		// coordinates.
		pageControl.addChild(deleteBtn, 4);

		pageControl.setInitialPage(0);

		// One page per texture in texs, in the same order, so page indexes match texs indexes.
		for (int i = 0; i < texs.size(); i++) {
			Sprite bgSprite;
			if (BaseApplication.BASE_WIDTH == 800f)
				bgSprite = Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui04_pink myfav_frame.png", cacheList));
			else
				bgSprite = Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui04_pink myfav_frame (2).png",
						cacheList));
			Sprite sp = (Sprite) Sprite.make(texs.get(i)).autoRelease();
			sp.setPosition(bgSprite.getWidth() / 2, bgSprite.getHeight() / 2);

			bgSprite.addChild(sp, 1);
			pageControl.addPage(bgSprite);
		}
		addChild(pageControl, 2);
		currentPicIndex = 0;
		picIndex = 0;
		deleteBtn.setVisible(false);
		// Shown at start only when there is at least one favorite file name.
		if (mFavoriteFileNames != null && mFavoriteFileNames.size() > 0)
			deleteBtn.setVisible(true);
		
		
		Button backSprite = Button.make(
				Sprite.make(mTextureManagerUtil.createTexture("images/homeUI/ui02_btn_back.png", cacheList)), null, null, null,
				this, "backClick");

		backSprite.setAnchor(0,1);
		backSprite.setPosition(20, 460);
		addChild(backSprite, 3);
	}

	public void backClick() {
		BaseActivity.popScene();
	}

	@Override
	public void initNecessaryInfo() {
		btnPaths = new String[] { null, null, null };

		pointX = new float[] { 0f, 0f, 0f, 0f };
		pointY = new float[] { 0f, 0f, 0f, 0f };

		texts = new String[] { context.getString(R.string.email_subject),
				context.getString(R.string.email_content),
				context.getString(R.string.menu_item_delete),
				context.getString(R.string.delete_fav_content),
				context.getString(R.string.save_ok),
				context.getString(R.string.save_failed) };
		editPath = null;
		editPoint = new float[] { 0f, 0f };

		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public void resume(boolean isNew) {
		super.resume(isNew);
		if(InAppBilling.isShowADs()){
			MoPubViewManager.getInstance().showAd();
		}else{
			MoPubViewManager.getInstance().hideAd();
		}
	}

	

	@Override
	protected void destroy() {
		super.destroy();

		mTextureManagerUtil.recycle(cache, true);
		mTextureManagerUtil.recycle(cacheList, true);
	}

	@Override
	public void onPageChanged(int pageControlPointer, int index) {
		currentPicIndex = index;
		picIndex = index;
		if (texs.size() > 0)
			deleteBtn.setVisible(true);

	}

	@Override
	public void onPageClicked(int pageControlPointer, int index) {
		currentPicIndex = index;
		picIndex = index;
		if (texs.size() > 0)
			deleteBtn.setVisible(true);

	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int pagePointer,
			float offset) {
		// Hides the delete button while a page moves; onPageChanged or onPageClicked shows it
		// again.
		if (deleteBtn.isVisible())
			deleteBtn.setVisible(false);

		// Enlarges pages near the centre: offset 0 gives scale 1.2, offset 50 gives 1.1, and
		// offset 100 or more gives 1.0.
		float rate = Math.abs(offset) / 100f;
		Node page = Node.from(pagePointer);
		page.setScale(1 + 0.2f * (1 - Math.min(1, rate)));
	}

	public void deleteClick() {
		// With no pictures left the button only hides itself instead of opening the dialog.
		if (texs.size() > 0)
			showDeleteDialog();
		else
			deleteBtn.setVisible(false);
	}

	@Override
	public boolean deletePicture() {

		// The page is removed only when the base class reports the deletion succeeded.
		if (super.deletePicture()) {
			SharedPreferences prefs = Director.getInstance().getContext()
					.getSharedPreferences("music", Context.MODE_PRIVATE);
			// Plays the delete sound unless the "sound" preference in the "music" store is 0; a
			// missing value counts as on.
			if (prefs.getInt("sound", 1) != 0) {
				HomeActivity.playSound(delete, 1.0f);

			}
			pageControl.removePageAt(picIndex);
			// Slides to the same index, bringing in the picture that followed the deleted one,
			// over 0.2 s.
			pageControl.gotoPage(picIndex, 0.2f);
		

		}
		if(texs.size()<=0){
			deleteBtn.setVisible(false);
		}
		// Returns true whether or not the base deletion succeeded.
		return true;
	}
}
