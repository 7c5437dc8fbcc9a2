package com.zenlerix.framework.app.iap;

/**
 * Purchase state of one category of items: the first items are free, and owning any of the
 * category's products makes all of them free.
 */
public class Category {
	private final int freeCount;
	private final String[] products;

	Category(int freeCount, String[] products) {
		this.freeCount = freeCount;
		this.products = products;
	}

	public boolean isFree(int index) {
		if (index < freeCount)
			return true;
		for (String product : products)
			if (InAppBilling.isOwned(product))
				return true;
		return false;
	}
}
