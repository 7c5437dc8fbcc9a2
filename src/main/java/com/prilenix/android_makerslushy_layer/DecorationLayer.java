/*
 * Decoration step: it shows the chosen cup with its cover, lid, straw and drink, and lets the
 * player pick straws, stickers and backgrounds from a category list and a one-column grid.
 * initDecoration builds the scene, and onGridViewItemClick swaps textures or adds sprites for each
 * pick. next detaches the drink and hands the container, background texture and nolist to a new
 * EatLayer. Sprites in nolist lose touch while the grid is visible, and the textures made into
 * decorationCache are recycled together in destroy.
 */
package com.prilenix.android_makerslushy_layer;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.prilenix.android_makerslushy_ad.MoPubViewFull;
import com.prilenix.android_makerslushy_ad.MoPubViewManager;
import com.prilenix.android_makerslushy_step.Step2;
import com.zalranex.android_summerslushy.HomeActivity;
import com.zalranex.android_summerslushy.R;
import com.zalranex.android_summerslushy.SlushyApplication;
import com.zalranex.android_summerslushy.tool.MyListAdapter;
import com.zenlerix.framework.Ad.AdSpritePositionManager;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.layers.BaseDecorationLayer;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class DecorationLayer extends BaseDecorationLayer implements OnMKSpriteTouchListener{

	
	/**
	 * Normal icons for the three list entries, in the same order as mCategoriesNames: straw,
	 * sticker, background.
	 */
	private static final String[] TYPE_BUTTON = {
		"images/ingredients/ui/ui02_icon_straw.png",
		"images/ingredients/ui/ui02_icon_sticker.png",
		"images/ingredients/ui/ui02_icon_bg.png"
		};
	/**
	 * Highlighted icons, index-aligned with TYPE_BUTTON.
	 */
	private static final String[] TYPE_BUTTON_h = {
	    	"images/ingredients/ui/ui02_icon_straw_h.png",
	    	"images/ingredients/ui/ui02_icon_sticker_h.png",
			"images/ingredients/ui/ui02_icon_bg_h.png"
		};
	
	private boolean isMute = false;
	private MKSprite background;
	private Texture2D bgTexture;
	/**
	 * Drag bounds for sticker and extra sprites, made at 200,100 with size 730 by 520.
	 */
	private WYRect rect;
	private MKSprite strawsSprite;
	/**
	 * The single sticker sprite. It is retextured on every sticker pick, and reset hides it and
	 * drops the reference.
	 */
	private MKRectLimitSprite extrasSprite;
	private MyListAdapter listAdapter;

	public static String IMAGE_PATH = "images/";
	public static String PATH = IMAGE_PATH + "ingredient/";
	private Sound soundReset;
	private Sound soundNext;
	private Sound soundSelect;
	
	public MKSprite plateSprite;
	public MKSprite shapeSprite;
	private MKSprite mlistviewbg;
	private MKSprite gridviewbg;

	public Texture2D drinkTexture;
	public MKSprite cupSprite;
	public MKSprite cupSprite_h;
	public MKSprite lidSprite;
	/**
	 * Textures created into this list are recycled together in destroy.
	 */
	public ArrayList<Texture2D> decorationCache =new ArrayList<Texture2D>();
	/**
	 * Sprites whose touch is switched by setDecorationTouchEnabled and that are passed to EatLayer.
	 * Reset brings it back to the straw alone.
	 */
	public ArrayList<MKSprite> nolist=new ArrayList<MKSprite>();
	public MKSprite drinkSprite;
	/**
	 * Holds the sticker at touch priority 400 and is added at z 6, above the cup parts.
	 */
	public BaseLayer baseL=new BaseLayer(){};
	/**
	 * Picks the cup image cupsN.png and the matching cover image cups_coverN.png.
	 */
	public int cupindex;
	/**
	 * Stays true until the first resume attaches drinkSprite to the cup, so later resumes don't
	 * add it again.
	 */
	public boolean isresume=true;
	/**
	 * Collects the sprites created for categories other than straws, stickers and backgrounds.
	 */
	public ArrayList<MKRectLimitSprite> mklists=new ArrayList<MKRectLimitSprite>();

	/**
	 * The names are set before initDecoration, so mCategoriesNames[0], straws, selects the first
	 * grid textures and category.
	 */
	public DecorationLayer(int cup, MKSprite color) {
		super();
		this.mCategoriesNames = new String[] { 
				"straws",
				"stickers",
				"backgrounds"
				};

		cupindex=cup;
		drinkSprite=color;

		initDecoration();
	}

	private void initDecoration() {
		reorderChild(bottomLayer, 4);// 把最底交给gridview和listview

		rect = WYRect.make(200, 100, 730, 520);
		
		soundReset = mAudio.newSound("sounds/reset.mp3");
		soundNext = mAudio.newSound("sounds/next.mp3");
		soundSelect = mAudio.newSound("sounds/select.mp3");
		//背景
		bgTexture = mTextureManagerUtil.createTexture("images/ingredients/ui/bg3_iphone_christmas.jpg", decorationCache);
		background = new MKSprite(bgTexture);
		background.setAnchor(0, 0);
		background.setPosition(0, 0);
		this.addChild(background, -1);
		
		
		//======================ListView Begin========================//
		mListView.setSize(155, 480);
		mListView.setSpace(60);
		mListView.setLeftMargin(0);
		mListView.setRightMargin(0);
		mListView.setPosition(13, 480);
		mListView.setTopMargin(35);
		mListView.setVertical(true);
		// listAdapter and eatSpriteContainer come from initNecessaryInfo, which must therefore run
		// before this method.
		mListView.setAdapter(listAdapter);
		mListView.setHorizontal(true);
		mListView.setTouchEnabled(false);
		
		mlistviewbg = new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/ui02_banner (2).png", decorationCache));
		mlistviewbg.setPosition(55, 250);
		topLayer.addChild(mlistviewbg);
		//======================Listview End========================//

		
		//=======================Gridview Begin===============
		currentTexs = BaseApplication.type_icons.get(mCategoriesNames[0]);
		
		// The lock and item background are created with a null cache, so destroy does not recycle
		// them with decorationCache.
		gvAdapter = new MKSimpleAdapter(currentTexs, mTextureManagerUtil
				.createTexture("images/ingredients/ui/ui02_lock.png", null),
				mTextureManagerUtil.createTexture(
						"images/ingredients/ui/unit_bg.png", null),
				InAppBilling.getCategory(mCategoriesNames[0]));
		// A single column 105 wide. setOnViewItemClick(this) routes the grid's taps to this layer.
		mGridView.setSize(105, 480);
		mGridView.setH_space(10);
		mGridView.setAnchor(0, 0);
		mGridView.setPosition(140, 0);
		mGridView.setTopMargin(15);
		mGridView.setBottomMargin(100);
		
		mGridView.setColumn(1);
		mGridView.setAdapter(gvAdapter);
		mGridView.setOnViewItemClick(this);
		
		gridviewbg = new MKSprite(mTextureManagerUtil.createTexture("images/homeUI/bantouming(1).png", null));
		gridviewbg.setAnchor(0, 0);
		gridviewbg.setPosition(124, 0);
		// Starts hidden; clickListView shows it while the grid is visible.
		gridviewbg.setVisible(false);
		topLayer.addChild(gridviewbg,-3);
//=======================Gridview end===============
		
		AdSpritePositionManager.getInstance().addAdSprite(btnReset);
	    // Touch priorities order the input: the next button at Integer.MAX_VALUE, then baseL at
	    // 400 with the sticker, then eatSpriteContainer at 200 with the extras.
	    baseL.setTouchPriority(400);
	    eatSpriteContainer.setTouchPriority(200);
	    this.addChild(baseL,6);
		btnNext.setTouchPriority(Integer.MAX_VALUE);

				// 杯子
				cupSprite = new MKSprite(mTextureManagerUtil.createTexture(
						"images/cups/cups"+cupindex+".png", decorationCache));
				// Cup at z 1, straw at z 2 and cover at z 3, so the straw is drawn between the cup
				// and its front cover.
				cupSprite.setPosition(405, 180);
				cupSprite.setMovefrequency(0);
				cupSprite.setOnMKSpriteTouchListener(this);
				cupSprite.setTag(102);
				cupSprite.setBringToFront(false);
				this.addChild(cupSprite,1);
				//前部杯子封皮
				cupSprite_h = new MKSprite(mTextureManagerUtil.createTexture(
						"images/cupfore/cups_cover"+cupindex+".png", decorationCache));
				cupSprite_h.setPosition(405, 180);
				this.addChild(cupSprite_h,3);
				//杯盖
				lidSprite = new MKSprite(mTextureManagerUtil.createTexture(
						"images/lids/lids"+Step2.lidIndex+".png", decorationCache));
				// The lid is a child of the cover, so 74,210 is measured from the cover and the
				// lid moves and draws with it.
				lidSprite.setPosition(74, 210);
				cupSprite_h.addChild(lidSprite);
				
				// 吸管
				strawsSprite = new MKSprite(mTextureManagerUtil.createTexture(
						"images/straws/straws0.png", decorationCache));
				strawsSprite.setPosition(425, 260);
				this.addChild(strawsSprite,2);
				// Being in nolist lets clickListView switch the straw's touch along with the grid.
				nolist.add(strawsSprite);

	}
	
	/**
	 * Fills base-class fields that the layer build depends on: list icons, button paths and
	 * positions, dialog labels and the eat container. Normal icons go through mTextureManagerUtil
	 * with no cache, while hover icons come straight from Texture2D.make.
	 */
	@Override
	public void initNecessaryInfo() {
		
		ArrayList<Texture2D> itemh = new ArrayList<Texture2D>();
		Texture2D itemNormal;
		Texture2D itemHover;
		for (int i = 0; i < TYPE_BUTTON.length; i++) {
			itemNormal = mTextureManagerUtil.createTexture(TYPE_BUTTON[i], null);
			itemHover = Texture2D.make(TYPE_BUTTON_h[i]);
			lvItems.add(itemNormal);
			itemh.add(itemHover);
		}

		listAdapter = new MyListAdapter(lvItems, itemh);
		
		nextPath = "images/ingredients/ui/ui02_btn_next.png";
		resetPath = "images/ingredients/ui/ui02_btn_reset.png";
		
		lvX = 100;
		lvY = 400;
		
		nextX = 750;
		nextY = 220;
		
		resetX = 750;
		resetY = 50;
		
		labelOk = Label.make(context
				.getString(R.string.alert_dialog_yes),
				40);
		
		labelCancel = Label
				.make(context
						.getString(R.string.alert_dialog_no),
						40);
		// A transparent sprite that collects the extra sprites and is later handed to EatLayer by
		// next.
		eatSpriteContainer = Sprite.make(Texture2D.make("images/ingredients/ui/transparent.png"));
	}
	
	@Override
	public void onReAdd() {
		isMute = AppSettings.getInstance().getSoundEnabled();
		// Reattaches the drink to the cup, because next detached it from its parent before passing
		// it to EatLayer.
		cupSprite.addChild(drinkSprite);
	}
	@Override
	public boolean onBack() {
		// Back opens a RESTART confirmation dialog instead of leaving at once.
		final Dialog d = this.getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), RESTART);
		
		// Returning true marks back as handled.
		d.show(true);
		return true;
	}


	////当前gridview状态
	@Override
	public void clickListView(int position) {
		HomeActivity.playSound(soundSelect, SlushyApplication.soundVolume);
		// While the grid is visible, the backdrop shows and nolist sprites stop taking touches, so
		// decorations under the grid are not dragged. Otherwise both are restored.
		if (mGridView.isVisible()) {
		       gridviewbg.setVisible(true);
		       this.setDecorationTouchEnabled(false);
			}else{
			   gridviewbg.setVisible(false);
			   this.setDecorationTouchEnabled(true);
			}
	}
	////


	@Override
	public void next() {
		HomeActivity.playSound(soundNext, SlushyApplication.soundVolume);
		// Detaching drinkSprite first lets EatLayer take it as its own child. removeChild gets
		// false for its second argument.
		if(drinkSprite.getParent() != null){
			drinkSprite.getParent().removeChild(drinkSprite, false);
		}
		// The new layer gets this layer's container, current background texture and nolist, so the
		// chosen decorations carry over.
		EatLayer mEatLayer =new EatLayer(eatSpriteContainer,Texture2D.make("images/ingredients/ui/eat.png"),bgTexture,nolist,cupindex,drinkSprite);
		gameScene.addLayer(mEatLayer, false);
		mEatLayer.setGameScene(gameScene);
		MoPubViewFull.getInstance().showad(1);
	}
	@Override
	public void resume(boolean isNew) {
		super.resume(isNew);
		// Ad visibility follows InAppBilling.isShowADs on every resume, while the drink is
		// attached only on the first resume.
		if (InAppBilling.isShowADs()) {
			MoPubViewManager.getInstance().showAd();
		}else{
			MoPubViewManager.getInstance().hideAd();
		}
				
		if(isresume){
			isresume=false;
			cupSprite.addChild(drinkSprite);
		}
	}
	
	@Override
	public void screenShotToNext(Bitmap bmp) {

	}
	
	@Override
	public void btn_reset() {
		getDialog(context.getString(R.string.reset_title),
				context.getString(R.string.reset_message),
				RESET).show(true);
	}

	@Override
	public void reset() {
		HomeActivity.playSound(soundReset, SlushyApplication.soundVolume);
		// The old background is removed from the texture manager before the default is made again
		// into decorationCache. Extras in eatSpriteContainer are not touched.
		mTextureManagerUtil.removeTexture(bgTexture, false);
		strawsSprite.setTexture(mTextureManagerUtil.createTexture(
				"images/straws/straws0.png",decorationCache));
		nolist.clear();
		nolist.add(strawsSprite);
		bgTexture = mTextureManagerUtil.createTexture(
				"images/ingredients/ui/bg3_iphone_christmas.jpg",decorationCache);
		background.setTexture(bgTexture);
		if (extrasSprite != null) {
			extrasSprite.setVisible(false);
			// With the reference nulled, the next sticker pick builds a fresh sprite. The hidden
			// old one stays in baseL but is no longer in the cleared nolist.
			extrasSprite = null;
		}
	}
	@Override
	public void gotoShop() {
		// Leaves grid mode before switching scenes: next is enabled again, the backdrop is hidden
		// and decoration touch is back on.
		btnNext.setEnabled(true);
		gridviewbg.setVisible(false);
		setDecorationTouchEnabled(true);

		ShopScene shopScene = new ShopScene(
				new ShopLayer());
		BaseActivity.changeScene(shopScene);
	}


	//========按下gridview按钮  start ========//
	@Override
	public void onItemClick(int position,Button convertView)
	{
		listAdapter.click();
		super.onItemClick(position,convertView);
	}
	


	@Override
	public void onGridViewItemClick(int position , String categoriesName){
		
		HomeActivity.playSound(soundSelect, SlushyApplication.soundVolume);
	
		// The path is built as IMAGE_PATH + name + "/" + name + position + ".png"; for example,
		// stickers at position 3 gives IMAGE_PATH + "stickers/stickers3.png". Backgrounds replace
		// bgTexture, straws retexture the single straw, stickers reuse one sprite, and any other
		// name adds a new bounded sprite to eatSpriteContainer.
		String path=SlushyApplication.IMAGE_PATH+categoriesName+"/"+categoriesName+position;
		
		if(categoriesName.equals("backgrounds"))
		{
			path+=".png";
			// The previous background is freed before it is replaced. Backgrounds use a null cache
			// and are not recycled by destroy.
			TextureManager.getInstance().removeTexture(bgTexture, false);
			bgTexture = mTextureManagerUtil.createTexture(path, null);
			background.setTexture(bgTexture);
		}
		else if(categoriesName.equals("straws"))
		{
			path+=".png";
			// Each straw pick adds another texture to decorationCache, and none of them is
			// released before destroy.
			strawsSprite.setTexture(mTextureManagerUtil.createTexture(path,decorationCache));

		}else if(categoriesName.equals("stickers"))
		{
			path+=".png";
			if (extrasSprite != null) {
				// Making it visible again undoes the hide done by reset.
				extrasSprite.setVisible(true);
				extrasSprite.setTexture(mTextureManagerUtil.createTexture(path,decorationCache));
			}else {
				extrasSprite = new MKRectLimitSprite(mTextureManagerUtil.createTexture(path,decorationCache),rect, false);
				extrasSprite.setPosition(405, 200);
					extrasSprite.setTouchPriority(400);
				    // Touch stays off until setDecorationTouchEnabled turns it on.
				    extrasSprite.setTouchEnabled(false);
				    baseL.addChild(extrasSprite, 7);
				    nolist.add(extrasSprite);
			}
		}else{
			path+=".png";
			// Each pick adds a new sprite at 480,370 with touch priority 200 and keeps it in
			// mklists.
			MKRectLimitSprite sprite=new MKRectLimitSprite(mTextureManagerUtil.createTexture(path,decorationCache),rect, false);
			sprite.setPosition(480, 370);
			sprite.setTouchPriority(200);
			eatSpriteContainer.addChild(sprite, 5);
			mklists.add(sprite);
		}
		// After any pick the backdrop hides and next is enabled again.
		gridviewbg.setVisible(false);
		btnNext.setEnabled(true);
	}
	
	@Override
	protected void destroy() {
		super.destroy();
		// Base cleanup runs before the cached textures are recycled.
		mTextureManagerUtil.recycle(decorationCache, false);
	}
	

	 private void setDecorationTouchEnabled(boolean enabled) {
		 // Only sprites listed in nolist are switched. A sticker dropped by reset keeps whatever
		 // touch state it had.
		 for (int i = 0; i < nolist.size(); i++) {
			 nolist.get(i).setTouchEnabled(enabled);
		}
	
	}


	@Override
	public void onClickDownSprite(MKSprite sprite, int tag,MotionEvent event) {
		
	}


	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {
		
	}


	@Override
	public void onClickUpSprite(MKSprite sprite, int tag,
			MotionEvent event) {
	
		
	}



}
