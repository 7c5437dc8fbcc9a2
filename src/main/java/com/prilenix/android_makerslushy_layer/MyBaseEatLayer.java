/*
 * Abstract base for eating layers. It redraws the visible sprites of a given list as fresh
 * sprites, plays the eat sound on every touch that begins, and disposes of that sound when
 * removed.
 */
package com.prilenix.android_makerslushy_layer;

import android.view.MotionEvent;

import com.zalranex.android_summerslushy.HomeActivity;
import com.zalranex.android_summerslushy.SlushyApplication;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseEatLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class MyBaseEatLayer extends BaseEatLayer {
	protected MKSprite bg;
	protected Sound soundEat;
	protected Sound selectSound;

	protected ArrayList<Texture2D> recoverList = new ArrayList<Texture2D>();
	protected HashMap<String, Integer> mMap = new HashMap<String, Integer>();
	protected ArrayList<MKSprite> nolist=new ArrayList<MKSprite>();

	/**
	 * nolists may be null, in which case no extra sprites are drawn.
	 */
	public MyBaseEatLayer(Sprite eatSprite, Texture2D eatShape,ArrayList<MKSprite> nolists) {
		super(eatSprite, eatShape);
		// Must be assigned before notEatSprite runs, since that method reads nolist.
		nolist=nolists;
		// Integer.MAX_VALUE as the touch priority.
		setTouchPriority(Integer.MAX_VALUE);
		notEatSprite();
		soundEat = mAudio.newSound("sounds/eat.mp3");
		selectSound = mAudio.newSound("sounds/next.mp3");
	}

	@Override
	public void onRemoved()
	{
		super.onRemoved();
		if (soundEat != null)
			soundEat.dispose();
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// The sound plays before the base class handles the touch, whatever it returns.
		HomeActivity.playSound(soundEat, SlushyApplication.soundVolume);
		return super.wyTouchesBegan(event);
	}

	public void preLayer() {
		super.preLayer();
	}

	protected void notEatSprite()
	{
		if(nolist!=null){
		for(int i=0;i<nolist.size();i++){
			// Each copy takes the original's texture, position and visibility, and is added at the
			// original's z-order only if visible.
			MKSprite sprite=new MKSprite(nolist.get(i).getTexture());
			sprite.setPosition(nolist.get(i).getPositionX(), nolist.get(i).getPositionY());
			sprite.setVisible(nolist.get(i).isVisible());
			if(nolist.get(i).isVisible()){
				addChild(sprite,nolist.get(i).getZOrder());
			}
		}
		
		}
	}

}
