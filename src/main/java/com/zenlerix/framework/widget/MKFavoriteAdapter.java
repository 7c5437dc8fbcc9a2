/*
 * Serves favourite textures to an MKScrollView, one item per texture. Each item is a fresh button
 * whose tap calls the view's onItemClick with its position.
 */
package com.zenlerix.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;
import com.zenlerix.framework.layers.BaseLayer;

import java.util.ArrayList;

/** The saved favourite pictures as items. */
public class MKFavoriteAdapter extends MKBaseAdapter {
	protected BaseLayer layer;
	protected ArrayList<Texture2D> texs;
	protected String closeId;
	protected String bgPath;
	protected boolean landscape;

	public MKFavoriteAdapter(BaseLayer layer, ArrayList<Texture2D> texs, String closeId, String bgId) {
		this.layer = layer;
		this.texs = texs;
		this.closeId = closeId;
		bgPath = bgId;
	}

	@Override
	public int getCount() {
		return texs.size();
	}

	@Override
	public Button getView(int position, Button convertView, Node parent) {
		// convertView is ignored, so every reload builds new buttons. The selector targets
		// mMKScrollView, which setAdapter sets before reloadData asks for views.
		return Button.make(Sprite.make(texs.get(position)), null, null, null,
				new TargetSelector(mMKScrollView, "onItemClick(int)", new Object[] { position }));
	}
}
