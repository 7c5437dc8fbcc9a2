/*
 * Shows a three-column scrolling grid of 12 flavors over a second grid of four plate images, for
 * the cup chosen earlier, with plate images fixed on top. Flavors already picked (flavor1 to
 * flavor3, -1 when unset) get their "_1" image. Clicking a flavor that is not free opens the shop.
 * Otherwise a flavor already in SlushyApplication.chosen opens Step6, and a new one is added to
 * that set and opens Step5, each with the flavors already held. Scrolling the flavor grid copies
 * its vertical offset to the plate grid, so both move together.
 */
package com.prilenix.android_makerslushy_step;

import com.prilenix.android_makerslushy_layer.ShopLayer;
import com.zalranex.android_summerslushy.SlushyApplication;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKGridView;
import com.zenlerix.framework.widget.MKScrollView;
import com.zenlerix.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.ScrollableLayer;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * 选择口味
 * 
 */
public class Step3 extends Step1 implements MKScrollView.MKOnViewItemClick, ScrollableLayer.IScrollableLayerCallback {
	/**
	 * -1 marks an unused slot. The constructors fill the slots in order, starting with flavor1.
	 */
	public int flavor1 = -1, flavor2 = -1, flavor3 = -1;
	private MKGridView bottomGridView, cupGridView;
	private MKSimpleAdapter cupAdapter, bottomAdapter;
	private MKSprite centerBg;
	/* 底层背景列表 ，重用 */

	private ArrayList<Texture2D> cupTexture;
	private ArrayList<Texture2D> bottomTexture;
	private MKSprite centerBg_ice;

	/**
	 * Each constructor sets cupindex and the flavors before loadView, because changeImage reads
	 * them there.
	 */
	public Step3(BaseOperateLayer mOperateParent, int cup, int flavor1) {
		super(mOperateParent);
		cupindex = cup;
		this.flavor1 = flavor1;
		loadView();
	}

	public Step3(BaseOperateLayer mOperateParent, int cup, int flavor1, int flavor2) {
		super(mOperateParent);
		cupindex = cup;
		this.flavor1 = flavor1;
		this.flavor2 = flavor2;
		loadView();
	}

	public Step3(BaseOperateLayer mOperateParent, int cup) {
		super(mOperateParent);
		cupindex = cup;
		loadView();
	}

	/**
	 * 当flavor 有被选择的， 直接换个图片做背景显示。
	 */
	public void changeImage() {
		if (flavor1 != -1) {
			// Swaps in place so the list keeps 12 entries. For flavor1 = 5, the new texture goes
			// in at 5, the old one shifts to 6, and index 6 is removed.
			cupTexture.add(flavor1, mTextureManagerUtil.createTexture(
					PATH + "flavor/flavor/flavor" + flavor1 + "_1.png", remList));
			cupTexture.remove(flavor1 + 1);
		}
		if (flavor2 != -1) {
			cupTexture.add(flavor2, mTextureManagerUtil.createTexture(
					PATH + "flavor/flavor/flavor" + flavor2 + "_1.png", remList));
			cupTexture.remove(flavor2 + 1);
		}
		if (flavor3 != -1) {
			cupTexture.add(flavor3, mTextureManagerUtil.createTexture(
					PATH + "flavor/flavor/flavor" + flavor3 + "_1.png", remList));
			cupTexture.remove(flavor3 + 1);
		}
	}

	/**
	 * The 12 base textures must exist before changeImage swaps some of them, and both must be done
	 * before cupAdapter takes the list.
	 */
	public void loadView() {
		cupTexture = new ArrayList<Texture2D>();
		bottomTexture = new ArrayList<Texture2D>();
		/* 12种flavor */
		for (int i = 0; i < 12; i++) {
			cupTexture.add(mTextureManagerUtil.createTexture(PATH + "flavor/flavor/flavor" + i + ".png", remList));
		}
		changeImage();
		/* 4种 */
		for (int i = 0; i < 4; i++) {
			// Four copies of the same plate texture, one per row of the plate grid.
			bottomTexture.add(mTextureManagerUtil.createTexture(PATH + "flavor/banzi2.png", remList));
		}
		cupAdapter = new MKSimpleAdapter(cupTexture, mTextureManagerUtil.createTexture("images/ingredients/ui/lock.png", null), mTextureManagerUtil.createTexture(PATH + "flavor/cupbg.png", remList), InAppBilling.getCategory("flavor"));

		// The plate adapter uses the "flavors" category, while the flavor grid uses "flavor".
		bottomAdapter = new MKSimpleAdapter(bottomTexture, mTextureManagerUtil.createTexture("images/ingredients/ui/lock.png", null), mTextureManagerUtil.createTexture(PATH + "flavor/buttombg.png", remList), InAppBilling.getCategory("flavors"));

		cupGridView = new MKGridView();
		cupGridView.setRelativeAnchorPoint(true);
		cupGridView.setVertical(true);
		cupGridView.setPosition(400f, 240f);
		cupGridView.setSize(576f, 390f);
		cupGridView.setSpace(100f);
		cupGridView.setH_space(30f);
		cupGridView.setLeftMargin(30f);
		cupGridView.setColumn(3);
		cupGridView.setBottomMargin(0);
		cupGridView.setAdapter(cupAdapter);
		cupGridView.setOnViewItemClick(this);
		cupGridView.setCallback(this);
		// The flavor grid sits at z 2, above the plate grid at z 1, so flavors show over their
		// plates.
		addChild(cupGridView,2);

		bottomGridView = new MKGridView();
		bottomGridView.setRelativeAnchorPoint(true);
		bottomGridView.setH_space(115f);
		bottomGridView.setColumn(1);
		bottomGridView.setHorizontal(true);
		bottomGridView.setTopMargin(130f);
		bottomGridView.setPosition(400f, 240f);
		bottomGridView.setSize(576f, 410f);
		bottomGridView.setAdapter(bottomAdapter);
		addChild(bottomGridView,1);

		centerBg = new MKSprite(mTextureManagerUtil.createTexture(PATH + "flavor/banzi1.png", remList));
		centerBg.setPosition(400f, 240f);
		addChild(centerBg);

		centerBg_ice = new MKSprite(mTextureManagerUtil.createTexture(PATH + "flavor/banzi3.png", remList));
		centerBg_ice.setPosition(400f, 240f);
		// At z 10 this image is drawn above both grids.
		addChild(centerBg_ice,10);
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		// 判断是否已经被购买，如果未被购买，则跳入购买界面
		if (!InAppBilling.getCategory("flavor").isFree(position)) {
			ShopScene shop = new ShopScene(new ShopLayer());
			BaseActivity.changeScene(shop);
		} else {
			// 如果已经存在了这个flavor 则进行删除操作
			if (SlushyApplication.chosen.contains(position)) {
				// A flavor already in the set goes to Step6 with the held flavors: flavor1 and
				// flavor2 are passed when both are set, flavor1 alone when only it is set, and
				// otherwise only the clicked position.
				if (flavor1 != -1 && flavor2 == -1 && flavor3 == -1) {
					OperateEnd(new Step6(mOperateParent, cupindex, flavor1, position));
				} else if (flavor1 != -1 && flavor2 != -1 && flavor3 == -1) {
					OperateEnd(new Step6(mOperateParent, cupindex, flavor1, flavor2, position));
				} else {
					OperateEnd(new Step6(mOperateParent, cupindex, position));
				}
			} else {
				// 否则进行添加操作
				SlushyApplication.chosen.add(position);
				// A new flavor goes to Step5 with the flavors already held plus the clicked one.
				// With all three slots set, none of these branches starts a step.
				if (flavor1 == -1 && flavor2 == -1 && flavor3 == -1) {
					OperateEnd(new Step5(mOperateParent, cupindex, position));
				} else if (flavor1 != -1 && flavor2 == -1 && flavor3 == -1) {
					OperateEnd(new Step5(mOperateParent, cupindex, flavor1, position));
				} else if (flavor1 != -1 && flavor2 != -1 && flavor3 == -1) {
					OperateEnd(new Step5(mOperateParent, cupindex, flavor1, flavor2, position));
				}
			}
			// Runs after OperateEnd in both branches, but not when the shop is opened.
			mOperateParent.btnClick();
		}
	}

	@Override
	public void resume(boolean isNew) {
		if (cupAdapter != null) {
			// Only the flavor grid is refreshed, with the same texture list and a fresh lookup of
			// the "flavor" category.
			cupAdapter.changeContent(cupTexture, InAppBilling.getCategory("flavor"));
		}
	}

	@Override
	public void onStartFling(int direction) {
	
	}

	@Override
	public void onEndFling(int direction) {
		
	}

	@Override
	public void onScrollOffsetChanged(int offset) {
		// Keeps the plate grid aligned with the flavor grid on every scroll step.
		bottomGridView.setOffsetY(cupGridView.getOffsetY());
	}

	@Override
	public void onScrollableChildNotVisible(int childIndex, int visibility) {

	}
}
