package com.zenlerix.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

/** A sprite whose texture is drawn at run time and must be saved and rebuilt around a pause. */
public interface DynamicSpriteInterface {
	Texture2D initDynamicTex();

	void startRender(float offSetX, float offSetY);

	void saveDynamicTex();

	void pauseDynamicTex();

	void restoreDynamicTex();
}
