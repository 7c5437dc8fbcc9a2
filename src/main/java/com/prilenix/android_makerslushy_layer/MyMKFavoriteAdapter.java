/*
 * Sets up the favorites adapter. It reads landscape from the activity's requested orientation,
 * then picks item sizes by orientation when no background id is given. Otherwise it records the id
 * as bgPath.
 */
package com.prilenix.android_makerslushy_layer;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.widget.MKFavoriteAdapter;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * My MKFavoriteAdapter App Specific
 * 
 * MKFavoriteAdapter
 */
public class MyMKFavoriteAdapter extends MKFavoriteAdapter {

	public MyMKFavoriteAdapter(BaseLayer layer, ArrayList<Texture2D> texs,
			String closeId, String bgId) {
		super(layer,texs, closeId, bgId);
		this.texs = texs;
		this.closeId = closeId;
		this.layer = layer;
		// True only for exactly SCREEN_ORIENTATION_LANDSCAPE; any other requested value takes the
		// portrait sizes.
		landscape = (((Activity) (Director.getInstance().getContext()))
				.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		if (bgId == null) {
			if (landscape) {
				setItem_width(391);
				setItem_height(272);
			} else {
				setItem_width(120);
				setItem_height(200);
			}
		} else {
			// With a background id, the item sizes are left as the base class set them.
			bgPath = bgId;
		}
	}

}
