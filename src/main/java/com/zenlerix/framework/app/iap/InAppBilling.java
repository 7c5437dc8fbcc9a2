package com.zenlerix.framework.app.iap;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.vending.billing.PlayStore;
import com.common.android.PurchaseBean;
import com.wiyun.engine.nodes.Director;
import com.zenlerix.framework.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Purchases through the app store. Only a paid answer from the store unlocks anything; owned
 * products are kept in the preferences "iap".
 */
public class InAppBilling {
	public interface IABQueryListener {
		void Query_Succeeded(List<PurchaseBean> list);

		void Query_Failed(int errorCode);
	}

	private static final InAppBilling INSTANCE = new InAppBilling();
	private IABQueryListener mQueryListener;
	private String publicKey;

	public static InAppBilling getInstance() {
		return INSTANCE;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public void setmQueryListener(IABQueryListener listener) {
		mQueryListener = listener;
	}

	/** Buys a product; true when the store answered paid, and the product is then kept. */
	public boolean purchase(String productId) {
		if (!PlayStore.getInstance().purchase(productId))
			return false;
		prefs().edit().putBoolean(productId, true).commit();
		return true;
	}

	/** Asks the store for the owned products, keeps them and reports them to the listener. */
	public void restore(boolean debug) {
		List<PurchaseBean> beans = new ArrayList<>();
		try {
			for (String productId : PlayStore.getInstance().queryOwned()) {
				prefs().edit().putBoolean(productId, true).commit();
				beans.add(new PurchaseBean(productId));
			}
		} catch (PlayStore.BillingException e) {
			if (mQueryListener != null)
				mQueryListener.Query_Failed(e.code);
			return;
		}
		if (mQueryListener != null)
			mQueryListener.Query_Succeeded(beans);
	}

	/** A category from the string array of that name: free count first, then its products. */
	public static Category getCategory(String name) {
		String[] array = BaseActivity.getStringArray(name);
		return new Category(Integer.parseInt(array[0].trim()), Arrays.copyOfRange(array, 1, array.length));
	}

	public static boolean isOwned(String productId) {
		return prefs().getBoolean(productId, false);
	}

	/** Ads show until anything is owned. */
	public static boolean isShowADs() {
		return prefs().getAll().isEmpty();
	}

	private static SharedPreferences prefs() {
		return Director.getInstance().getContext().getSharedPreferences("iap", Context.MODE_PRIVATE);
	}
}
