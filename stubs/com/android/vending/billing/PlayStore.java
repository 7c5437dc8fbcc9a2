/*
 * Stand-in for the app store's billing service (Google Play), which cannot be reached here. Every
 * purchase answers "not paid" and no item is owned, unless a test's own call marks an item paid
 * or makes the store fail. See README.md.
 */
package com.android.vending.billing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PlayStore {
	private static final PlayStore INSTANCE = new PlayStore();
	private final Set<String> paid = new LinkedHashSet<>();
	private boolean failing;

	public static PlayStore getInstance() {
		return INSTANCE;
	}

	/** Whether the purchase of a product was paid. */
	public boolean purchase(String productId) {
		return !failing && paid.contains(productId);
	}

	/** The products this user owns; throws when the store cannot be reached. */
	public List<String> queryOwned() throws BillingException {
		if (failing)
			throw new BillingException(6);
		return new ArrayList<>(paid);
	}

	/** For tests only: the store answers this product as paid. */
	public void markPaid(String productId) {
		paid.add(productId);
	}

	/** For tests only: the store fails every request. */
	public void setFailing(boolean failing) {
		this.failing = failing;
	}

	/** For tests only: back to answering unpaid. */
	public void reset() {
		paid.clear();
		failing = false;
	}

	public static class BillingException extends Exception {
		public final int code;

		public BillingException(int code) {
			super("billing error " + code);
			this.code = code;
		}
	}
}
