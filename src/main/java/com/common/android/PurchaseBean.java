package com.common.android;

/** A product the store reports as owned. */
public class PurchaseBean {
	public final String productId;

	public PurchaseBean(String productId) {
		this.productId = productId;
	}
}
