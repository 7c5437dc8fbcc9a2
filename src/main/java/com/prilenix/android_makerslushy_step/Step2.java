/*
 * Picks a lid for the chosen cup with a carousel of 71 lid sprites, drawn around the cup. Five
 * lids sit on fixed spots and the rest are parked below the screen. activeSpriteIndex lists the
 * seven lids taking part, with the centre lid first. Touching a side lid calls startAnimation:
 * each listed lid moves to its neighbour's spot, the index ring shifts one step, and the new
 * centre lid starts pulsing. Touching the free centre lid stores it in lidIndex, drops it 60 units
 * and opens Step3. Touching a locked lid (per the "lids" category) opens the shop.
 */
package com.prilenix.android_makerslushy_step;

import android.view.MotionEvent;

import com.prilenix.android_makerslushy_layer.ShopLayer;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.ScrollableLayer;

import java.util.ArrayList;

public class Step2 extends Step1 {
	/*
	 * 盖子使用转盘样式，三个位子不断切换左右。
	 */
	/* 被选择的杯子图片 */
	private MKSprite cupSprite;
	/* 盖子列表 */
	private String[] ids;
	/**
	 * Static, so the chosen lid is kept outside this instance; Step3 is constructed with only the
	 * cup index.
	 */
	public static int lidIndex = 0;
	private final int DIR_CW = -1; // 顺时针旋转
	private final int DIR_CCW = 1; // 逆时针旋转
	/**
	 * Spots 0 to 4 are the centre top and the visible ring. Spot 5, at (400, -100), is the parking
	 * place below the screen.
	 */
	private float[] spriteX, spriteY;// 盖子的位置列表
	/*
	 * 更新盖子的种类只需要修改这个索引，改变下面动态生成盖子的循环条件。
	 */
	private int[] spriteIndexs = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22,
			23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49,
			50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70 };
	// 当前参与转盘的盖子索引，第一个为中间位置
	private int[] activeSpriteIndex = { 0, 1, 2, 3, 68, 69, 70 };
	private ArrayList<MKSprite> spriteCups = new ArrayList<MKSprite>();
	private Category category;
	public ScrollableLayer scrollableLayer = ScrollableLayer.make();
	private MKSprite centerSprite;

	private ArrayList<MKSprite> lockList = new ArrayList<MKSprite>();

	/**
	 * Uses the Step1 constructor that does not call initView, so no cup pager is built here.
	 */
	public Step2(BaseOperateLayer mOperateParent, int cup) {
		super(mOperateParent, cup);
		loadView();
	}

	public void loadView() {
		/* 杯子 */
		cupSprite = new MKSprite(mTextureManagerUtil.createTexture("images/cups/cups" + cupindex + ".png", remList));
		cupSprite.setPosition(400f, 160f);
		addChild(cupSprite);
		/* 初始化位置 */
		spriteX = new float[]{ 400f, 600f, 560f, 240f, 200f, 400f };
		spriteY = new float[]{ 320f, 200f, 80f, 80f, 200f, -100f };
		/* 初始化各个盖子 */
		loadimageid();

		category = InAppBilling.getCategory("lids");
		MKSprite mks;
		for (int i = 0; i < 71; i++) {
			mks = new MKSprite(mTextureManagerUtil.createTexture(ids[i], remList));
			mks.setTag(i);
			mks.setOnMKSpriteTouchListener(this);
			addChild(mks);
			// Lids 0, 1 and 2 take spots 0 to 2. Lids 69 and 70 take spots 3 and 4 (69 - 66 = 3).
			// Lids 3 to 68 wait on spot 5.
			if (i < 3) {
				mks.setPosition(spriteX[i], spriteY[i]);
			} else if (i > 68) {
				mks.setPosition(spriteX[i - 66], spriteY[i - 66]);
			} else {
				mks.setPosition(spriteX[5], spriteY[5]);
			}
			// Locks are kept in lockList at the lid's own index, with null for free lids, so
			// resume can look them up by index.
			if (!category.isFree(i)) {
				MKSprite mkslock = new MKSprite(mTextureManagerUtil.createTexture("images/ingredients/ui/lock.png", remList));
				mkslock.setPosition(40f, 60f);
				mks.addChild(mkslock);
				lockList.add(mkslock);
			} else {
				lockList.add(null);
			}
			spriteCups.add(mks);
		}
		centerAnimation();

	}

	// 更新盖子的种类只需要修改这个地方
	private void loadimageid() {
		ids = new String[71];
		for (int i = 0; i < 71; i++) {
			ids[i] = "images/ingredients/ui/lids" + i + ".png";
		}
	}

	public void purchaseClick() {
	}

	@Override
	public void resume(boolean isNew) {
		if (isresume) {
			isresume = false;
		}
		// Reads category, which loadView sets, and hides locks of lids that are free now.
		for (int i = 0; i < 71; i++) {
			if (category.isFree(i)) {
				if (lockList.get(i) != null)
					lockList.get(i).setVisible(false);
			}
		}
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, final int tag, MotionEvent event) {
		// A zero result means the centre lid was touched. Any other result rotates the carousel
		// instead of selecting a lid.
		int result = getRotateDir(sprite);
		if (result != 0) {
			// A lid still moving from the previous turn ignores the touch, so moves do not pile
			// up.
			if (sprite.hasRunningAction()) {
				return;
			}
			startAnimation(result);
			return;
		} else {
			// 判断是否是购买的盖子,否则跳入购买界面.
			if (!category.isFree(tag)) {
				ShopScene shop = new ShopScene(new ShopLayer());
				BaseActivity.changeScene(shop);

			} else {
				/* 点击中间位置，结束 */
				lidIndex = tag;
				// All lids are disabled so no further touch starts a turn or a second selection
				// while the centre lid drops.
				for (int i = 0; i < spriteCups.size(); i++) {
					spriteCups.get(i).setEnabled(false);
				}
				centerSprite.stopAllActions();
				centerSprite.scale(1f);
				// Drops the centre lid 60 units over 0.6 s. Step3 is opened only when this move
				// stops.
				MoveTo mo = MoveTo.make(0.6f,centerSprite.getPositionX(),centerSprite.getPositionY(),centerSprite.getPositionX(),centerSprite.getPositionY()-60f);
				mo.setCallback(new Action.Callback() {

					@Override
					public void onUpdate(int id, float t) {

					}

					@Override
					public void onStop(int id) {
						OperateEnd(new Step3(mOperateParent, cupindex));
					}

					@Override
					public void onStart(int id) {

					}
				});
				centerSprite.runAction(mo);

			}

		}
	}

	/**
	 * Only the x position is compared, and the comparison is exact: x 400 is the centre, and so is
	 * the parked spot at (400, -100).
	 */
	public int getRotateDir(MKSprite sprite) {
		int result = 0;
		if (sprite.getPositionX() == 400f)
			result = 0;
		else if (sprite.getPositionX() > 400f)
			result = DIR_CW; // 右侧顺时针
		else
			result = DIR_CCW; // 左侧逆时针
		return result;
	}

	/**
	 * The switch tests the negated direction. A CW turn (-1) therefore adds 1, and a CCW turn (+1)
	 * subtracts 1. With CW, {0,1,2,3,68,69,70} becomes {1,2,3,4,69,70,0}, so lid 1, which moved
	 * from the right into the centre, is first. Both branches wrap within 0 to 70.
	 */
	public void indexOperate(final int result) {
		/*
		 * 修改 activeSpriteIndex[] 索引数组
		 */
		for (int k = 0; k < 7; k++) {
			switch (-result) {
			case DIR_CW:
				activeSpriteIndex[k] += DIR_CW;
				if (activeSpriteIndex[k] < 0) {
					activeSpriteIndex[k] = 70;
				}
				break;
			case DIR_CCW:
				activeSpriteIndex[k] = (activeSpriteIndex[k] + DIR_CCW) % 71;
				break;
			default:
				break;
			}

		}
	}

	public void centerAnimation() {
		// Pulses between scale 1 and 0.7 every 0.4 s, forever, until startAnimation or a selection
		// stops it.
		ScaleTo st = ScaleTo.make(0.4f, 1f, 0.7f);
		ScaleTo st2 = (ScaleTo) st.reverse();
		Sequence seq = Sequence.make(st, st2);
		// spriteIndexs maps each index to itself, so this picks lid activeSpriteIndex[0].
		centerSprite = spriteCups.get(spriteIndexs[activeSpriteIndex[0]]);
		centerSprite.runActionForever(seq);
	}

	/* 开始执行转盘 */
	public void startAnimation(final int result) {
		// The pulse is stopped and the scale reset to 1 first, so the old centre lid does not
		// travel while shrunk.
		if (centerSprite != null) {
			centerSprite.stopAllActions();
			centerSprite.scale(1f);
		}
		// The moves are started with the old index ring; indexOperate then shifts the ring so that
		// centerAnimation picks the lid now heading for the centre.
		for (int i = 0; i < 7; i++) {
			moveAction(spriteCups.get(spriteIndexs[activeSpriteIndex[i]]), spriteIndexs[activeSpriteIndex[i]], result);
		}
		indexOperate(result);
		centerAnimation();
	}

	public void moveAction(MKSprite sprite, int index, final int result) {
		// The target is the current spot of the lid at index + result, wrapping 0 to 70. With CCW
		// (+1), lid 70 at the left goes to lid 0's centre spot (71 % 71 = 0).
		index += result;
		/*
		 * 持续左移到达左边界，从右边移回来
		 */
		if (index < 0) {
			index = 70;
		} else {
			index = index % 71;
		}
		sprite.runAction(MoveTo.make(0.3f, sprite.getPositionX(), sprite.getPositionY(),
				spriteCups.get(index).getPositionX(), spriteCups.get(index).getPositionY()).autoRelease());
	}

	@Override
	public void End() {
		super.End();
	}
}
