/*
 * Builds shop row buttons on demand: every call rereads the product list from the resources, asks
 * the billing class whether that row's product is owned, and loads a fresh texture from the chosen
 * path.
 */
package com.zalranex.android_summerslushy.tool;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.zalranex.android_summerslushy.R;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.widget.MKBaseAdapter;

/** The shop rows: row i sells product i of showPacakgeNames and shows its _h image once owned. */
public class MyShopAdapter extends MKBaseAdapter {
	private final String[] itemIds;
	private final String[] itemHIds;

	public MyShopAdapter(String[] itemIds, String[] itemHIds) {
		this.itemIds = itemIds;
		this.itemHIds = itemHIds;
	}

	@Override
	public int getCount() {
		return itemIds.length;
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		String[] products = Director.getInstance().getContext().getResources().getStringArray(R.array.showPacakgeNames);
		// Rows past the end of the product list count as not owned, and the length check keeps the
		// index in range: with 3 products, rows 3 and 4 always show their itemIds image.
		boolean owned = position < products.length && InAppBilling.isOwned(products[position]);
		Texture2D image = Texture2D.make(owned ? itemHIds[position] : itemIds[position]);
		if (convertView != null) {
			convertView.setTexture(image, null, null, null);
			return convertView;
		}
		return Button.make(Sprite.make(image), null, null, null,
				new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
	}
}
