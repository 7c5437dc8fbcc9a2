package com.zalranex.android_summerslushy.tool;

/** Called when an overlay closes. */
public interface GoBack {
	void goBack();
}
