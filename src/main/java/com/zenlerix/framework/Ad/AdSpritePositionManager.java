package com.zenlerix.framework.Ad;

import com.wiyun.engine.nodes.Node;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.InAppBilling;

/** Nodes registered here are raised above the ad banner while ads show. */
public class AdSpritePositionManager {
	private static final AdSpritePositionManager INSTANCE = new AdSpritePositionManager();

	public static AdSpritePositionManager getInstance() {
		return INSTANCE;
	}

	public void addAdSprite(Node node) {
		if (InAppBilling.isShowADs())
			node.setPosition(node.getPositionX(), node.getPositionY() + BaseApplication.AD_HEIGHT);
	}
}
