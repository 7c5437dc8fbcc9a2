/*
 * Shows the in-app purchase shop: a background chosen by screen height, a vertical list built by
 * MyShopAdapter from the two image arrays, and a back button that pops the scene. Taps on the list
 * go to BaseShopLayer's purchase handling, except the last entry, which starts a restore; both
 * paths first check the network and show a dialog if there is none. The layer registers itself as
 * the billing query listener. The static isRestoreClicked flag, set in restore(), decides whether
 * a query result shows a dialog, and is cleared after either result.
 */
package com.prilenix.android_makerslushy_layer;

import com.prilenix.android_makerslushy_ad.MoPubViewManager;
import com.common.android.PurchaseBean;
import com.zalranex.android_summerslushy.R;
import com.zalranex.android_summerslushy.tool.MyShopAdapter;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.layers.BaseShopLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.util.Utils;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店界面
 * 
 */
public class ShopLayer extends BaseShopLayer implements InAppBilling.IABQueryListener {
	/**
	 * Static, so all ShopLayer instances share it. It is set only in restore() and cleared by
	 * Query_Succeeded or Query_Failed, so it both blocks repeat restore requests and marks query
	 * results as belonging to a restore the user asked for.
	 */
	public static boolean isRestoreClicked = false;
	/**
	 * Every texture created for this layer is added here so destroy() can recycle them together.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/**
	 * Normal images for the list entries, indexed by list position; the last entry is the restore
	 * button and the others are purchase items.
	 */
	private String[] itemIds = {
			"images/ingredients/ui/ui04_unlock all.png",// 0
			"images/ingredients/ui/ui04_all flavors.png",// 1
			"images/ingredients/ui/ui04_all stickers.png",// 2
			"images/ingredients/ui/ui04_all scenes.png", // 3
			"images/homeUI/ui04_restore.png" };// 4
	/**
	 * Pressed-state images, parallel to itemIds; the restore entry uses the same image in both
	 * states.
	 */
	private String[] itemHIds = {
			"images/ingredients/ui/ui04_unlock all_h.png",// 0
			"images/ingredients/ui/ui04_all flavors_h.png",// 1
			"images/ingredients/ui/ui04_all stickers_h.png",// 2
			"images/ingredients/ui/ui04_all scenes_h.png", // 3
			"images/homeUI/ui04_restore.png" };// 4
	private MyShopAdapter adapter;

	public ShopLayer() {
		MKSprite bg;
		// Design height 800 uses the plain shop background; any other height uses the pink one.
		if (BaseApplication.BASE_HEIGHT == 800f) {
			bg = new MKSprite(mTextureManagerUtil.createTexture(
					"images/homeUI/ui04_shop_bg_960.jpg", cacheList));
		} else {
			bg = new MKSprite(mTextureManagerUtil.createTexture(
					"images/homeUI/ui04_pink_shop_bg_960.jpg", cacheList));
		}
		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		bg.autoRelease();
		addChild(bg, 0);

		shopList.setAnchor(0.5f, 0);
		shopList.setPosition(BaseApplication.BASE_WIDTH / 2, 35);
		// A design width of 480 gets a taller, narrower 422x600 list; any other width gets
		// 488x350.
		if (BaseApplication.BASE_WIDTH == 480f) {
			shopList.setSize(422, 600);
		} else {
			shopList.setSize(488, 350);
		}
		shopList.setVertical(true);
		shopList.setSpace(0);
		adapter = new MyShopAdapter(itemIds, itemHIds);
		shopList.setAdapter(adapter);
		// This registration is how Query_Succeeded and Query_Failed below get called after a
		// restore.
		InAppBilling.getInstance().setmQueryListener(this);

		Button backSprite = Button.make(Sprite.make(mTextureManagerUtil
				.createTexture("images/homeUI/ui02_btn_back.png", cacheList)),
				null, null, null, this, "backClick");
		backSprite.setAnchor(0, 1);
		backSprite.setPosition(20, 460);
		addChild(backSprite, 3);

	}

	public void backClick() {
		BaseActivity.popScene();
	}

	@Override
	public void initNecessaryInfo() {
		// Fills BaseShopLayer's description and package-name arrays from string-array resources,
		// plus its dialog labels.
		packagePurchaseInfo = Director.getInstance().getContext()
				.getResources().getStringArray(R.array.DescribeInfo);
		showPackageNames = Director.getInstance().getContext().getResources()
				.getStringArray(R.array.showPacakgeNames);
		labelCancel = Label.make(" NO");
		labelOk = Label.make(" Ok");
	}

	@Override
	public void resume(boolean isNew) {
		super.resume(isNew);
		// Redraws the list each time the layer resumes, the same refresh IAB_Succeeded does after
		// a purchase.
		adapter.notifyDataSetChanged();
		if (InAppBilling.isShowADs()) {
			MoPubViewManager.getInstance().hideAd();
		}
	}

	@Override
	public void IAB_Succeeded() {
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void destroy() {
		mTextureManagerUtil.recycle(cacheList, false);
		super.destroy();
	}

	/**
	 * 点击restore之后的动作
	 */
	public void restore() {
		// With no network, a one-button no_network dialog is shown and nothing is sent to billing.
		if (!Utils.checkNetwork(Director.getInstance().getContext())) {
			// 没有网络
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.no_network));
			Label lok = (Label) Label.make(" ").autoRelease();
			Button bok = (Button) Button.make(
					Sprite.make(mTextureManagerUtil
							.createTexture(MKDialogFactory.getInstance()
									.btnOkPath, cacheList)), null, null,
					null).autoRelease();
			d.addButton(bok, lok, null);
			d.show(true);
			return;
		}
		// 可能会多次点击下面的操作，但只需做一次
		if (isRestoreClicked == false) {
			isRestoreClicked = true;
			// The flag stays true until a query callback arrives, so taps in between do nothing.
			InAppBilling.getInstance().restore(BaseApplication.DEBUG_INFO);
			return;
		}
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		if (!Utils.checkNetwork(context)) {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.no_network));
			// The button gets a blank label when the factory defines a cancel image; otherwise it
			// gets the " Ok" label from initNecessaryInfo.
			if (MKDialogFactory.getInstance().btnCancelPath != null) {
				d.addButton(btnYes, (Label) Label.make(" ").autoRelease(), null);
			} else {
				d.addButton(btnYes, labelOk, null);
			}
			d.show(true);
			return;
		}
		// With five entries, positions 0 to 3 go to the base purchase flow and position 4 calls
		// restore(); any other position does nothing.
		if (position <= itemIds.length - 2) {
			super.onItemClick(position, convertView);
		} else {
			if (position == itemIds.length - 1) {
				restore();
				return;
			}
		}

	}

	@Override
	public void Query_Succeeded(List<PurchaseBean> list) {
		// Defaults to the success message, and a null or empty list switches it to
		// restore_no_data. Results that arrive while isRestoreClicked is false show nothing.
		int info = R.string.restore_success;
		if (isRestoreClicked) {
			if (null == list || list.size() == 0) {
				info = R.string.restore_no_data;
			}

			Dialog d = MKDialogFactory.getInstance().createDialog(
					null,
					context.getString(info) + "\n\n");
			Label lok = (Label) Label.make(" ").autoRelease();
			Button bok = (Button) Button.make(
					Sprite.make(Texture2D.make(MKDialogFactory.getInstance()
							.btnPath)), null, null, null).autoRelease();
			d.addButton(bok, lok, null);
			d.show(true);
			// Clearing the flag lets restore() send another request.
			isRestoreClicked = false;
		}
	}

	@Override
	public void Query_Failed(int errorCode) {
		// Shows restore_faild only for a restore the user started, then re-enables restore.
		if (isRestoreClicked) {

			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.restore_faild) + "\n\n\n");
			Label lok = (Label) Label.make(" ").autoRelease();
			Button bok = (Button) Button.make(
					Sprite.make(Texture2D.make(MKDialogFactory.getInstance()
							.btnPath)), null, null, null).autoRelease();
			d.addButton(bok, lok, null);
			d.show(true);
			isRestoreClicked = false;
		}
	}
}
