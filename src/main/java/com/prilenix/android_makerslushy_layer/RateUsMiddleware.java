/*
 * Lazily creates a single holder of a HomeActivity. The first getSingleton(home) call fixes the
 * activity, and later calls ignore their argument. The no-argument getSingleton returns null until
 * the first one has run.
 */
package com.prilenix.android_makerslushy_layer;

import com.zalranex.android_summerslushy.HomeActivity;

public class RateUsMiddleware {
	private static RateUsMiddleware rateus;
	private HomeActivity home;

	private RateUsMiddleware(HomeActivity home) {
		this.home = home;
	}

	public synchronized static RateUsMiddleware getSingleton(HomeActivity home) {
		if (rateus == null) {
			rateus = new RateUsMiddleware(home);
		}
		return rateus;
	}

	public synchronized static RateUsMiddleware getSingleton(){
		return rateus;
	}
	public void showRateUs() {
	}

}
