/*
 * The callback Menu calls with the clicked item's zero-based index, after it has hidden itself.
 */
package com.prilenix.android_makerslushy_layer;

/**
 * OnMenuItemClick
 */
public interface OnMenuClickListener {
	public void onMenuClick(int index);
}
