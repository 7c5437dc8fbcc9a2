/*
 * Robolectric tests for the home screen, driven through the Player helper by taps at fixed points.
 * (580, 430) opens settings, (670, 430) opens the favourites gallery, (50, 430) opens more games,
 * and the back key opens the exit dialog. Music and sound switches are kept as ints under "Music"
 * and "sound" in the "music" preferences, with 0 meaning off. Dialog buttons sit at (310, 150) for
 * yes, (490, 150) for no, and (400, 150) for a one-button notice.
 */
package com.zalranex.android_summerslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Process;
import android.webkit.WebView;

import com.common.android.analyticscenter.AnalyticsCenter;
import com.prilenix.android_makerslushy_layer.HomeLayer;
import com.prilenix.android_makerslushy_layer.SettingLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.zenlerix.framework.app.base.MoreGamesActivity;
import com.zenlerix.framework.audio.Sound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** The home screen: settings, the exit dialog and more games. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	/**
	 * The path of the texture a button shows in its normal state, which is how the on and off
	 * images are told apart.
	 */
	private static String image(Button button) {
		return ((Sprite) button.getNormal()).getTexture().getPath();
	}

	private static SharedPreferences prefs(Player player) {
		// Mode 0 is Context.MODE_PRIVATE.
		return player.activity.getSharedPreferences("music", 0);
	}

	@Test
	public void settingsSwitchMusicAndSoundAndClose() {
		Player player = Player.start();
		HomeLayer home = (HomeLayer) Player.layer();
		player.tap(580, 430);
		SettingLayer settings = Player.field(home, "layer");
		assertTrue(settings.getParent() == Player.scene());
		assertFalse(home.isEnabled());

		player.tap(Player.<Button>field(settings, "musicBtn"));
		// The default of 1 makes this fail if nothing was written.
		assertEquals(0, prefs(player).getInt("Music", 1));
		assertEquals("images/homeUI/ui02_setting_off.png", image(Player.field(settings, "musicBtn")));
		MediaPlayer music = Player.field(HomeActivity.bgmusic, "player");
		assertEquals(0f, shadowOf(music).getLeftVolume(), 0);
		player.tap(Player.<Button>field(settings, "soundBtn"));
		assertEquals(0, prefs(player).getInt("sound", 1));

		player.tap(Player.<Button>field(settings, "closeBtn"));
		assertNull(settings.getParent());
		assertTrue(home.isEnabled());

		player.tap(580, 430);
		settings = Player.field(home, "layer");
		assertEquals("images/homeUI/ui02_setting_off.png", image(Player.field(settings, "musicBtn")));
		assertEquals("images/homeUI/ui02_setting_off.png", image(Player.field(settings, "soundBtn")));
		player.tap(Player.<Button>field(settings, "musicBtn"));
		assertEquals(1f, shadowOf(music).getLeftVolume(), 0);
		player.back();
		assertNull(settings.getParent());
		assertTrue(home.isEnabled());
		assertNull(Player.dialog());
	}

	@Test
	public void soundOffSilencesPlaySound() {
		Player player = Player.start();
		int[] played = new int[1];
		Sound sound = new Sound() {
			@Override
			public void play(float volume) {
				played[0]++;
			}

			@Override
			public void dispose() {
			}
		};
		HomeActivity.playSound(sound, 1f);
		player.tap(580, 430);
		SettingLayer settings = Player.field(Player.layer(), "layer");
		player.tap(Player.<Button>field(settings, "soundBtn"));
		HomeActivity.playSound(sound, 1f);
		assertEquals(1, played[0]);
		player.tap(Player.<Button>field(settings, "soundBtn"));
		HomeActivity.playSound(sound, 1f);
		assertEquals(2, played[0]);
	}

	@Test
	public void exitDialogNoKeepsPlaying() {
		Player player = Player.start();
		player.back();
		assertEquals(player.activity.getString(R.string.exit_title), Player.dialog().getTitle().getText());
		assertTrue(Player.dialogText().startsWith(player.activity.getString(R.string.exit_message)));
		player.tap(490, 150);
		assertNull(Player.dialog());
		assertTrue(Player.scene() instanceof MyHomeScene);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		player.tap(670, 430);
		assertFalse(Player.scene() instanceof MyHomeScene);
	}

	@Test
	public void backClosesAnOpenDialogAsNo() {
		Player player = Player.start();
		// A second back while the exit dialog is open closes it as a no, and the settings button
		// works afterwards.
		player.back();
		player.back();
		assertNull(Player.dialog());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		player.tap(580, 430);
		assertTrue(Player.<SettingLayer>field(Player.layer(), "layer").getParent() == Player.scene());
	}

	@Test
	public void exitDialogYesSavesAndEnds() {
		Player player = Player.start();
		Sprite anyTexture = Player.field(Player.layer(), "loading");
		player.back();
		player.tap(310, 150);
		assertNull(Player.dialog());
		assertTrue(player.activity.getSharedPreferences("myCustomSharedPrefs", 0).getBoolean("soundEnabled", false));
		assertTrue(anyTexture.getTexture().getBitmap().isRecycled());
		assertFalse(AnalyticsCenter.getInstace().isSessionOpen());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void moreGamesOpensThePageOnline() {
		Player player = Player.start();
		player.tap(50, 430);
		Intent intent = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(MoreGamesActivity.class.getName(), intent.getComponent().getClassName());
		MoreGamesActivity more = Robolectric.buildActivity(MoreGamesActivity.class, intent).setup().get();
		WebView web = (WebView) ((android.view.ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://localhost:8080/moregames.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void moreGamesOfflineShowsANotice() {
		Player player = Player.start();
		// Without a network no activity starts, and a no_network notice shows instead; closing it
		// leaves the scene in place.
		Player.offline();
		player.tap(50, 430);
		assertNull(shadowOf(player.activity).getNextStartedActivity());
		assertEquals(player.activity.getString(R.string.no_network), Player.dialogText());
		player.tap(400, 150);
		assertNull(Player.dialog());
		assertNotNull(Player.scene());
	}
}
