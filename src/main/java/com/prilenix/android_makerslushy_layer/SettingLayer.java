/*
 * A settings dialog over a translucent black layer: a banner holding close, music and sound toggle
 * buttons. Both toggles live in the "music" SharedPreferences under the keys "Music" and "sound",
 * and both default to 1 (on). Each click reads the stored value, flips it, swaps the button image
 * and writes it back. closeClick removes the layer, then runs the GoBack callback from the
 * constructor.
 */
package com.prilenix.android_makerslushy_layer;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalranex.android_summerslushy.HomeActivity;
import com.zalranex.android_summerslushy.tool.GoBack;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

/**
 * 设置Layer
 */
public class SettingLayer extends BaseLayer
{
	private String path="images/homeUI/";
	/**
	 * Gathers every texture created through mTextureManagerUtil for this layer.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	
	private MKSprite bannerSprite;
	private Button closeBtn,musicBtn,soundBtn;
	
	private GoBack goBack;

	public SettingLayer(GoBack goBack)
	{
		// An alpha of 125 out of 255 dims the screen behind the dialog to roughly half.
		super(new WYColor4B(0, 0, 0, 125));
		this.goBack = goBack;

		initLayer();
	}

	/* 初始化Layer */
	private void initLayer()
	{
		// 菜单背景
		bannerSprite = new MKSprite(mTextureManagerUtil.createTexture(path + "ui02_setting_bg.png", cacheList));
		bannerSprite.setPosition(BaseApplication.BASE_WIDTH / 2.0F, BaseApplication.BASE_HEIGHT / 2.0F);
		addChild(bannerSprite, 1);

		// 关闭按钮
		closeBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(path
				+ "ui02_btn_close.png", cacheList)), null, null, null, this, "closeClick");

		// The position is relative to bannerSprite, since the button is added as its child; the
		// same holds for the music and sound buttons.
		closeBtn.setPosition(344, 191);

		bannerSprite.addChild(closeBtn, 2);
		
		
		SharedPreferences musicShare = Director.getInstance().getContext()
				.getSharedPreferences("music", Context.MODE_PRIVATE);

		// The keys are case-sensitive ("sound" and "Music"); a missing key reads as 1, so a fresh
		// install shows both toggles on.
		int soundSetting = musicShare.getInt("sound", 1);
		
		int musicSetting = musicShare.getInt("Music", 1);
		
		//是否打开音乐的string
		String musicPath;
		if(musicSetting==1)
			musicPath=path + "ui02_setting_on.png";
		else
			musicPath=path + "ui02_setting_off.png";
		
		musicBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(musicPath	
				, cacheList)), null, null, null, this, "musicClick");
		
		musicBtn.setPosition(240, 103);
		
		bannerSprite.addChild(musicBtn, 2);
		
		
		
		String soundPath;
		if(soundSetting==1)
			soundPath=path + "ui02_setting_on.png";
		else
			soundPath=path + "ui02_setting_off.png";
		
		soundBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(soundPath
		, cacheList)), null, null, null, this, "soundClick");
		
		soundBtn.setPosition(240, 42);
		
		bannerSprite.addChild(soundBtn, 2);

	}

	// 关闭按钮执行
	public void closeClick()
	{

		// Needs the layer to still have a parent. It is removed before goBack runs, so the
		// callback sees it gone.
		getParent().removeChild(this, true);
		goBack.goBack();

	}
	
	public void musicClick()
	{
	
		SharedPreferences musicShare = Director.getInstance().getContext()
				.getSharedPreferences("music", Context.MODE_PRIVATE);

			int musicSetting = musicShare.getInt("Music", 1);
			// Example: a stored 1 becomes 0, the off image is shown, 0 is committed and the
			// background music volume is set to 0.
			if(musicSetting==1)
			{
				musicSetting=0;
				musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList),null,null,null);
				musicShare.edit().putInt("Music", 0).commit();
			}
			else
			{
				musicSetting=1;
				musicBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList),null,null,null);
				musicShare.edit().putInt("Music", 1).commit();
			}
			// The volume is set to 0 or 1, matching the new setting.
			HomeActivity.bgmusic.setVolume(musicSetting);
	}
	
	public void soundClick()
	{

		SharedPreferences musicShare = Director.getInstance().getContext()
				.getSharedPreferences("music", Context.MODE_PRIVATE);

		int soundSetting = musicShare.getInt("sound", 1);
		// Unlike musicClick, this flips only the stored flag and the image; no volume changes
		// here.
		if(soundSetting==1)
		{
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_off.png", cacheList),null,null,null);
			musicShare.edit().putInt("sound", 0).commit();
		}
		else
		{
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path + "ui02_setting_on.png", cacheList),null,null,null);
			musicShare.edit().putInt("sound", 1).commit();
		}
	}
	
	

}
