/*
 * Turns a node into a still sprite: make() renders the node once into an off-screen RenderTexture
 * of its size and wraps the resulting texture. The sprite keeps that RenderTexture and registers
 * with DynamicSpriteFactory, which gives it saveDynamicTex and restoreDynamicTex callbacks. Save
 * writes the render buffer. Restore, deferred through scheduleOnce, copies a new texture out of
 * the RenderTexture and swaps it in for the current one.
 */
package com.prilenix.android_makerslushy_sprite;

import com.zenlerix.framework.sprtite.extend.DynamicSpriteFactory;
import com.zenlerix.framework.sprtite.extend.DynamicSpriteInterface;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

public class CopySprite extends Sprite implements DynamicSpriteInterface {

	private RenderTexture mrt;
	public int dynamic_width;
	public int dynamic_height;

	private CopySprite(Texture2D tex) {
		super(tex);
	}

	@Override
	public Texture2D initDynamicTex() {

		return null;
	}

	public static CopySprite make(Node node) {
		// The node size is truncated to whole pixels; the same values are stored on the sprite for
		// the later copy in restore().
		int dynamic_width = (int) node.getWidth();
		int dynamic_height = (int) node.getHeight();
		RenderTexture mrt = RenderTexture.make(dynamic_width, dynamic_height);
		mrt.beginRender();
		node.visit();
		mrt.endRender();
		Texture2D tex = mrt.createTexture();
		CopySprite sprite = new CopySprite(tex);
		sprite.setFlipY(true);
		sprite.dynamic_width = dynamic_width;
		sprite.dynamic_height = dynamic_height;
		sprite.setMrt(mrt);
		DynamicSpriteFactory.getInstance().registerDynamicSprite(sprite);
		return sprite;
	}

	@Override
	public void startRender(float offSetX, float offSetY) {

	}

	@Override
	public void saveDynamicTex() {
		mrt.saveBuffer(0, 0);
	}

	@Override
	public void restoreDynamicTex() {
		scheduleOnce(new TargetSelector(this, "restore", null));

	}

	public void restore() {
		Texture2D copy = mrt.copyTexture(dynamic_width, dynamic_height);
		// The current texture is removed from TextureManager before the fresh copy replaces it.
		TextureManager.getInstance().removeTexture(getTexture(), true);
		setTexture(copy);

	}

	@Override
	public void pauseDynamicTex() {

	}

	public void setMrt(RenderTexture mrt) {
		this.mrt = mrt;
	}

}
