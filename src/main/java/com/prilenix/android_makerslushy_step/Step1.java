/*
 * Lets the player pick a cup from a horizontal pager of 71 cup images, where cups that are not
 * free in the "cupfore" billing category carry a lock overlay. initView builds the pager and lock
 * sprites, and resume later hides the overlays of cups that have become free. Clicking a locked
 * cup opens the shop scene. Clicking a free cup wiggles it, then hands the chosen cup index to
 * Step2. Step2 and Step3 extend this class and reuse cupindex, remList and PATH, but use other
 * constructors that do not build the pager.
 */
package com.prilenix.android_makerslushy_step;

import android.view.MotionEvent;

import com.prilenix.android_makerslushy_layer.ShopLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.RotateBy;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * 选择杯子
 * 
 */
public class Step1 extends StepLayer implements PageControl.IPageControlCallback {
	/**
	 * Index of the chosen cup; subclasses load images/cups/cups<cupindex>.png from it, and
	 * onPageClicked passes it to Step2.
	 */
	protected int cupindex;// 当前索引
	/**
	 * Subclasses pass this list to createTexture for the textures they load, and End hands the
	 * same list to recycle.
	 */
	protected ArrayList<Texture2D> remList = new ArrayList<Texture2D>();
	protected boolean isresume = true;
	protected static String PATH = "images/ingredients/";
	private PageControl pageControl;
	private Category cat;
	/**
	 * Both arrays have one slot per cup (71). A lock slot stays null for a cup that was free when
	 * initView ran.
	 */
	private Sprite[] lockshopItems; // 上锁图片
	private Sprite[] shopItems; // 商店购买列表

	public Step1(BaseOperateLayer mOperateParent, int cup) {
		super(mOperateParent);
		cupindex = cup;
		lockshopItems = new Sprite[71];
		shopItems = new Sprite[71];

	}

	public Step1(BaseOperateLayer mOperateParent, boolean initview) {
		super(mOperateParent);
		lockshopItems = new Sprite[71];
		shopItems = new Sprite[71];
		if (initview) {
			initView();
		}
	}

	public Step1(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		lockshopItems = new Sprite[71];
		shopItems = new Sprite[71];
	}

	/**
	 * Must run before resume, because it sets cat and fills both sprite arrays that resume reads.
	 */
	public void initView() {
		pageControl = PageControl.make();
		pageControl.setPageSpacing(DP(30));
		cat = InAppBilling.getCategory("cupfore");
		for (int i = 0; i < shopItems.length; i++) {
			shopItems[i] = (Sprite) Sprite.make(Texture2D.make("images/cups/cups" + i + ".png")).autoRelease();
			if (!cat.isFree(i)) {
				// The lock is added as a child of the cup page, at (50, 100), so it moves and
				// scales with that page.
				Sprite s = (Sprite) Sprite.make(Texture2D.make(PATH + "ui/ui02_lock.png")).autoRelease();
				s.setPosition(50.0f, 100.0f);
				shopItems[i].addChild(s);
				lockshopItems[i] = s;
			} else {
				lockshopItems[i] = null;
			}
			pageControl.addPage(shopItems[i]);
		}
		pageControl.setCallback(this);
		pageControl.setInitialPage(0);
		pageControl.setTouchPriority(500);
		pageControl.setAnchorX(0.5f);
		pageControl.setContentSize(800, 300);
		pageControl.setCenterX(240);
		pageControl.setPosition(0, 0);
		addChild(pageControl);
	}

	@Override
	public void resume(boolean isNew) {
		if (isresume) {
			isresume = false;
		}
		// 如果cup被购买，取消蒙板
		for (int i = 0; i < shopItems.length; i++) {
			// A cup bought after initView has a non-null lock that is hidden here rather than
			// removed.
			if (cat.isFree(i)) {
				if (lockshopItems[i] != null) {
					lockshopItems[i].setVisible(false);
				}
			}
		}

	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void End() {
		// Only textures gathered in remList are released; the pager's cup sprites were made
		// outside it.
		mTextureManagerUtil.recycle(remList, false);
	}

	@Override
	public void onPageChanged(int oldPage, int newPage) {
	}

	@Override
	public void onPageClicked(int pageControlPointer, final int index) {
		/*
		 * 判断是否已经购买，如果已经购买，跳入下一个界面， 否则直接进入购买界面
		 */
		if (!InAppBilling.getCategory("cupfore").isFree(index)) {
			ShopScene shop = new ShopScene(new ShopLayer());
			BaseActivity.changeScene(shop);
		} else {
			// 防止重复点击。
			if (shopItems[index].hasRunningAction()) {
				// A cup still wiggling from an earlier click is ignored, so Step2 is not started
				// twice.
				return;
			}
			cupindex = index;
			// Rotations of +10, -20 and +10 degrees cancel out, run twice over 0.8 s in total, so
			// the cup ends upright. onStart disables the pager so no other page can be clicked,
			// and onStop opens Step2 with cupindex.
			RotateBy rt = RotateBy.make(0.1f, 10f);
			RotateBy rt1 = RotateBy.make(0.2f, -20f);
			RotateBy rt2 = RotateBy.make(0.1f, 10f);
			Sequence seq= Sequence.make(rt, rt1,rt2,rt,rt1,rt2);
			seq.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int id, float t) {

				}

				@Override
				public void onStop(int id) {
					OperateEnd(new Step2(mOperateParent, cupindex));
				}

				@Override
				public void onStart(int id) {
					pageControl.setEnabled(false);
				}
			});
			shopItems[index].runAction(seq);
		}
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset) {
		// Pages grow as they near the centre: an offset of 0 gives scale 1.2, 50 gives 1.1, and
		// 100 or more gives 1.0.
		float width = 100;
		float rate = Math.abs(offset) / width;
		Node page = Node.from(pagePointer);
		page.setScale(1 + 0.2f * (1 - Math.min(1, rate)));
	}

}
