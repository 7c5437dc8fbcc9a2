/*
 * Checks how the game starts through Player.launch: the settings made at start (dialog button
 * image, banner height by screen density and network, an open analytics session), the loading
 * screen giving way to the home buttons, and background music following activity pause and resume
 * and the screen lock broadcasts. Banner height is read from BaseApplication.AD_HEIGHT: 70 by
 * default, 90 at ldpi, 50 at xhdpi and 0 offline.
 */
package com.zalranex.android_summerslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;

import com.common.android.analyticscenter.AnalyticsCenter;
import com.prilenix.android_makerslushy_layer.HomeLayer;
import com.wiyun.engine.nodes.Node;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.widget.MKDialogFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starting the game. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startsToTheHomeScreenWithMusic() {
		// launch, not start, so the loading screen is still up when the first checks run.
		Player player = Player.launch();
		assertEquals("images/homeUI/btn_ok.png", MKDialogFactory.getInstance().btnOkPath);
		assertEquals(70, BaseApplication.AD_HEIGHT);
		assertTrue(AnalyticsCenter.getInstace().isSessionOpen());
		assertTrue(Player.scene() instanceof MyHomeScene);
		HomeLayer home = (HomeLayer) Player.layer();
		Node loading = Player.field(home, "loading");
		Node ui = Player.field(home, "uiLayer");
		assertNotNull(loading.getParent());
		assertFalse(ui.isVisible());

		// Waits for the loading work to end: three icon groups loaded and the home layer's
		// endCount back to zero.
		player.waitUntil(() -> BaseApplication.type_icons.size() == 3 && Player.<Integer>field(home, "endCount") == 0);
		assertEquals(6, BaseApplication.type_icons.get("straws").size());
		// The home buttons appear between 1900 ms and 2100 ms after loading ends: still hidden
		// here, shown after 200 ms more.
		player.idle(1900);
		assertFalse(ui.isVisible());
		player.idle(200);
		assertNull(loading.getParent());
		assertTrue(ui.isVisible());
		assertEquals(5, ui.getChildren().size());
		Node play = Player.field(home, "startBtn");
		assertEquals(400, play.getPositionX(), 0);
		assertEquals(200, play.getPositionY(), 0);
		assertTrue(play.hasRunningAction());

		// Reads the MediaPlayer held inside bgmusic by reflection so looping and volume can be
		// checked through its Robolectric shadow.
		MediaPlayer music = Player.field(HomeActivity.bgmusic, "player");
		assertTrue(HomeActivity.bgmusic.isPlaying());
		assertTrue(music.isLooping());
		assertEquals(1f, shadowOf(music).getLeftVolume(), 0);
		player.controller.pause();
		assertFalse(HomeActivity.bgmusic.isPlaying());
		player.controller.resume();
		assertTrue(HomeActivity.bgmusic.isPlaying());
	}

	@Test
	public void musicPlaysAgainOnceTheUserIsPresent() throws Exception {
		Player player = Player.start();
		// SDK 35 registers no lock screen receiver, so the started activity registers it here.
		java.lang.reflect.Method init = BaseActivity.class.getDeclaredMethod("initLockScreenReceiver");
		init.setAccessible(true);
		init.invoke(player.activity);
		player.controller.pause();
		// The screen goes off while paused, so the following resume must not start the music.
		player.activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		player.idle(100);
		player.controller.resume();
		assertFalse(HomeActivity.bgmusic.isPlaying());
		// as in a process whose first resume came while locked, no music is made yet
		HomeActivity.bgmusic = null;
		player.controller.pause();
		// Pause and resume alone are not asserted here; the USER_PRESENT broadcast must create the
		// music and start it.
		player.controller.resume();
		player.activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		player.idle(100);
		assertTrue(HomeActivity.bgmusic.isPlaying());
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void lowDensityReservesTheTallestBanner() {
		Player.launch();
		assertEquals(90, BaseApplication.AD_HEIGHT);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void highDensityReservesTheShortestBanner() {
		Player.launch();
		assertEquals(50, BaseApplication.AD_HEIGHT);
	}

	@Test
	public void offlineReservesNoBanner() {
		// Cut before launch, so the banner height is chosen with no active network.
		Player.offline();
		Player.launch();
		assertEquals(0, BaseApplication.AD_HEIGHT);
	}
}
