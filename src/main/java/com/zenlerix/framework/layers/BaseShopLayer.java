/*
 * Sells packages from a scrolling list. The constructor first lets a subclass fill its fields
 * through initNecessaryInfo, then adds shopList and listens to it. A tapped row's position picks
 * the package to buy.
 */
package com.zenlerix.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.widget.MKScrollView;

/** The shop: shopList rows buy showPackageNames in order; a paid purchase calls IAB_Succeeded(). */
public class BaseShopLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick {
	protected String[] packagePurchaseInfo;
	protected String[] showPackageNames;
	protected MKScrollView shopList;

	public BaseShopLayer() {
		initNecessaryInfo();
		shopList = new MKScrollView();
		shopList.setOnViewItemClick(this);
		addChild(shopList, 2);
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		// The row position indexes showPackageNames directly, so the list rows must follow that
		// array's order. IAB_Succeeded runs only when purchase returns true.
		if (InAppBilling.getInstance().purchase(showPackageNames[position]))
			IAB_Succeeded();
	}

	public void IAB_Succeeded() {
	}
}
