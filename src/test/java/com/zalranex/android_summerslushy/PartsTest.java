/*
 * Robolectric tests for parts other code can use outside the usual making flow: extra steps, the
 * drink menu, the snapshot sprite, the grid adapters, the ad helpers and restoring purchases from
 * home. play() starts the operate layer and, when given a factory, queues the made step as the
 * next one and taps next, so the test then works on that step. Store state comes from
 * PlayStore.markPaid and InAppBilling, network state from the shadowed ConnectivityManager, and
 * notices are closed at (400, 150).
 */
package com.zalranex.android_summerslushy;

import static org.junit.Assert.*;
import static com.zalranex.android_summerslushy.Player.field;
import static com.zalranex.android_summerslushy.Player.setField;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.*;

import com.android.vending.billing.PlayStore;
import com.common.android.ads.tools.AdsTools;
import com.prilenix.android_makerslushy_adpter.*;
import com.prilenix.android_makerslushy_control.RotatePageControl;
import com.prilenix.android_makerslushy_layer.*;
import com.prilenix.android_makerslushy_layer.Menu;
import com.prilenix.android_makerslushy_sprite.*;
import com.prilenix.android_makerslushy_step.*;
import com.wiyun.engine.nodes.*;
import com.wiyun.engine.opengl.*;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.*;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.*;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.function.Function;

/** Parts offered to callers: steps, menu, snapshot sprite, adapters, AdsTools, restore from home. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	/**
	 * The product id that the tests mark as paid and then buy or restore.
	 */
	private static final String UNLOCK = "com.zalranex.summerslushy.unlockall";

	/** Taps play; hands a made step (if any) to the operate layer as its next one, taps next. */
	private static <T extends StepLayer> T play(Player p, Function<OperateLayer, T> make) {
		p.tap(Player.<Node>field(Player.layer(), "startBtn"));
		OperateLayer op = (OperateLayer) Player.layer();
		if (make != null) {
			// OperateEnd on the current step only hands over the step to come; the switch happens
			// on the btn_next tap that follows.
			Player.<StepLayer>field(op, "currentStep").OperateEnd(make.apply(op));
			p.tap(Player.<Node>field(op, "btn_next"));
		}
		return field(op, "currentStep");
	}

	/**
	 * Placed pieces are disabled, so the enabled piece with the highest y is the next one waiting
	 * in the queue; it is null once all are placed.
	 */
	private static MyMkRectLimitSprite top(PuzzleGameLayer puzzle) {
		MyMkRectLimitSprite top = null;
		for (Node n : puzzle.getChildren())
			if (n instanceof MyMkRectLimitSprite && n.isEnabled() && (top == null || n.getPositionY() > top.getPositionY()))
				top = (MyMkRectLimitSprite) n;
		return top;
	}

	@Test
	public void puzzlePiecesSnapToTheirCellsAndTheNinthEndsIt() {
		Player p = Player.start();
		int[] xs = new int[9], ys = new int[9], ends = { 0 };
		for (int i = 0; i < 9; i++) {
			xs[i] = 390 + 140 * (i % 3);
			ys[i] = 375 - 138 * (i / 3);
		}
		ArrayList<Texture2D> frames = new ArrayList<>(List.of(Texture2D.make("images/ingredients/animation_ice/bowl1.png")));
		PuzzleGameLayer puzzle = play(p, o -> new PuzzleGameLayer(o, xs, ys,
				new String[] { "background", "board", "column", "piece" }, frames));
		puzzle.setGamelistener(() -> ends[0]++);
		List<String> heard = new ArrayList<>();
		for (String name : new String[] { "rightSound", "wrongSound" })
			setField(puzzle, name, new Sound() {
				public void play(float volume) { heard.add(name); }
				public void dispose() { }
			});
		Set<String> shown = new HashSet<>();
		for (Node n : puzzle.getChildren())
			shown.add(((Sprite) n).getTexture().getPath().replace("images/puzzle/", ""));
		assertTrue(shown.containsAll(List.of("bg.jpg", "board.png", "column.png", "piece1.png", "piece9.png")));
		Music music = field(puzzle, "bgMusic");
		assertTrue(music.isPlaying());
		p.controller.pause();
		assertFalse(music.isPlaying());
		p.controller.resume();
		assertTrue(music.isPlaying());

		for (int placed = 0; placed < 9; placed++) {
			MyMkRectLimitSprite piece = top(puzzle);
			assertEquals(153, piece.getPositionX(), 0);
			if (placed != 2)
				assertEquals(390, piece.getPositionY(), 0);
			// The digits of the texture path, minus one, give the piece's cell: piece9.png gives
			// 8.
			int cell = Integer.parseInt(piece.getTexture().getPath().replaceAll("\\D", "")) - 1;
			if (placed == 0) {
				p.drag(153, 390, xs[(cell + 4) % 9], ys[(cell + 4) % 9]);
				assertEquals(390, piece.getPositionY(), 0);
				p.idle(400);
				assertEquals(0.8f, piece.getScale(), 0.01);
			}
			p.drag(153, piece.getPositionY(), xs[cell], ys[cell]);
			assertFalse(piece.isEnabled());
			// the third piece is placed while the queue still slides up
			p.idle(placed == 1 ? 200 : 500);
			assertEquals(xs[cell], piece.getPositionX(), 0);
			assertEquals(ys[cell], piece.getPositionY(), 0);
		}
		assertEquals(List.of("wrongSound", "rightSound"), heard.subList(0, 2));
		p.idle(1100);
		assertFalse(Player.<Node>field(puzzle, "puzzleBg").isVisible());
		p.idle(1000);
		assertFalse(Player.<Node>field(puzzle, "animationSprite").isVisible());
		assertEquals(0, ends[0]);
		p.idle(9000);
		assertEquals(1, ends[0]);
	}

	@Test
	public void sailingPlaysTheWavesThenStep1FollowsByItself() {
		Player p = Player.start();
		SailStep sail = play(p, SailStep::new);
		Music waves = field(sail, "wavesMusic");
		Node bg = field(sail, "spriteBg");
		p.idle(400);
		assertFalse(waves.isPlaying());
		p.idle(200);
		assertTrue(waves.isPlaying());
		p.controller.pause();
		assertFalse(waves.isPlaying());
		p.controller.resume();
		assertTrue(waves.isPlaying());
		p.idle(1700);
		assertEquals(15, Player.<Node>field(sail, "spriteSail").getRotation(), 0.5);
		p.idle(2000);
		assertEquals(1.4f, bg.getScale(), 0.01);
		assertEquals(200, bg.getPositionX(), 0.01);
		p.idle(600);
		assertNotNull(sail.getParent());
		p.idle(500);
		assertNull(sail.getParent());
		assertTrue(field(Player.layer(), "currentStep") instanceof Step1);
	}

	/** A gallery that refuses new pictures. */
	public static class FullGallery extends ContentProvider {
		/**
		 * Every insert returns null, which is what makes a gallery save report failure once this
		 * provider serves the "media" authority.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/** Opens the menu over the disabled drink, taps an item, checks and closes its notice. */
	private static void choose(Player p, Menu menu, EatLayer eat, int item, int notice) {
		// The drink is disabled while the menu is open; choosing an item must hide the menu and
		// enable the drink again. A notice of 0 means the item is expected to show no dialog.
		eat.setEnabled(false);
		menu.show();
		p.tap(menu.getChildren().get(0).getChildren().get(item));
		assertFalse(menu.isVisible());
		assertTrue(eat.isEnabled());
		if (notice != 0) {
			assertEquals(p.activity.getString(notice), Player.dialogText());
			p.tap(400, 150);
		}
		assertNull(Player.dialog());
	}

	@Test
	public void menuOnTheDrinkSavesSharesAndAddsToFavourites() {
		Player p = Player.start();
		play(p, null).OperateEndToDecoration(
				new DecorationLayer(0, new MKSprite(Texture2D.make("images/ingredients/flavor/cupbg2.png"))));
		p.tap(Player.<Node>field(Player.layer(), "btn_next"));
		p.tap(Player.<Node>field(Player.layer(), "btnNext"));
		EatLayer eat = (EatLayer) Player.layer();
		Menu menu = new Menu(null);
		for (String item : new String[] { "ui02_btn_home", "btn_share", "ui02_btn_fav" })
			menu.addItem("images/homeUI/" + item + ".png");
		menu.setOnMenuItemClickListener(eat);
		menu.create();
		Player.scene().addChild(menu, 20);
		assertFalse(menu.isVisible());

		choose(p, menu, eat, 0, R.string.save_ok);
		assertEquals(1, shadowOf(p.activity.getContentResolver()).getInsertStatements().size());
		choose(p, menu, eat, 1, 0);
		Intent share = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(p.activity.getString(R.string.email_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		int saved = BaseFavoriteLayer.savedPictures(p.activity).length;
		choose(p, menu, eat, 2, R.string.add_favorite_ok);
		assertEquals(saved + 1, BaseFavoriteLayer.savedPictures(p.activity).length);
		Robolectric.setupContentProvider(FullGallery.class, "media");
		choose(p, menu, eat, 0, R.string.save_failed);
	}

	@Test
	public void copySpriteIsRebuiltOnceAfterTheGameComesBack() {
		Player p = Player.start();
		Node node = new Node();
		node.setContentSize(120.7f, 60.4f);
		CopySprite copy = CopySprite.make(node);
		assertEquals(120, copy.getWidth(), 0);
		assertEquals(60, copy.getHeight(), 0);
		assertTrue(copy.isFlipY());
		Player.layer().addChild(copy);
		Texture2D first = copy.getTexture();
		p.controller.pause();
		assertNotNull(field(field(copy, "mrt"), "saved"));
		p.controller.resume();
		assertSame(first, copy.getTexture());
		p.idle(20);
		Texture2D rebuilt = copy.getTexture();
		assertNotSame(first, rebuilt);
		assertFalse(TextureManager.getInstance().contains(first));
		p.idle(500);
		assertSame(rebuilt, copy.getTexture());
	}

	private static boolean locked(Node item, Texture2D lock) {
		// An item counts as locked when one of its visible Sprite children shows the lock texture.
		for (Node n : item.getChildren())
			if (n.isVisible() && n instanceof Sprite && ((Sprite) n).getTexture() == lock)
				return true;
		return false;
	}

	@Test
	public void adaptersReportTapsAndLockTheItemsNotFree() {
		Player p = Player.start();
		ArrayList<Texture2D> straws = BaseApplication.type_icons.get("straws");
		Texture2D lock = Texture2D.make("images/ingredients/ui/ui02_lock.png");
		Category cat = InAppBilling.getCategory("straws");
		for (MKBaseAdapter adapter : new MKBaseAdapter[] { new MyAdapter(straws), new CastLockSimpleAdapter(straws, lock, lock, cat),
				new IAPMKTypeBtnAdapter(straws, cat, lock), new MyMkSimpleAdapter(straws, lock, lock, cat) }) {
			MKGridView grid = new MKGridView();
			grid.setSize(800, 480);
			grid.setColumn(3);
			grid.setPosition(400, 240);
			grid.setAdapter(adapter);
			Object[] got = { null };
			grid.setOnViewItemClick((position, button) -> got[0] = List.of(position, button));
			Player.scene().addChild(grid, 50);
			List<Node> items = grid.getScrollableChildren();
			p.tap(items.get(4));
			assertEquals(List.of(4, items.get(4)), got[0]);
			if (adapter instanceof IAPMKTypeBtnAdapter || adapter instanceof MyMkSimpleAdapter)
				for (int i = 0; i < 6; i++)
					assertEquals(i >= 3, locked(items.get(i), lock));
			if (adapter instanceof MyMkSimpleAdapter) {
				PlayStore.getInstance().markPaid(UNLOCK);
				assertTrue(InAppBilling.getInstance().purchase(UNLOCK));
				adapter.notifyDataSetChanged();
				assertEquals(items, grid.getScrollableChildren());
				for (Node item : items)
					assertFalse(locked(item, lock));
			}
			Player.scene().removeChild(grid, true);
		}

		// Robolectric does not apply the manifest's screenOrientation="landscape"; a device does.
		p.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// The favourites row steps items 391 apart with 272-high items in landscape and 120 apart
		// with 200-high items in portrait, each item's centre sitting half its height below 300.
		// The orientation is switched at the end of the first pass, so the second pass runs in
		// portrait.
		for (int[] size : new int[][] { { 391, 272 }, { 120, 200 } }) {
			MKScrollView row = new MKScrollView();
			row.setHorizontal(true);
			row.setSize(800, 300);
			row.setAdapter(new MyMKFavoriteAdapter(Player.layer(), straws, null, null));
			List<Node> items = row.getScrollableChildren();
			assertEquals(size[0], items.get(1).getPositionX() - items.get(0).getPositionX(), 0.01);
			assertEquals(300 - size[1] / 2f, items.get(0).getPositionY(), 0.01);
			p.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// A 150-point drag to the left from the centre turns to page 1, and a tap at the centre
		// then clicks page 1.
		RotatePageControl pages = new RotatePageControl();
		for (int i = 0; i < 3; i++)
			pages.addPage(Sprite.make(straws.get(i)));
		pages.setPageSpacing(100);
		pages.setContentSize(800, 300);
		int[] seen = { -1, -1 };
		pages.setCallback(new PageControl.IPageControlCallback() {
			public void onPageChanged(int c, int i) { seen[0] = i; }
			public void onPageClicked(int c, int i) { seen[1] = i; }
			public void onPagePositionChanged(int c, int page, float offset) { }
		});
		Player.scene().addChild(pages, 50);
		p.drag(400, 150, 250, 150);
		p.tap(400, 150);
		assertArrayEquals(new int[] { 1, 1 }, seen);
	}

	@Test
	public void adsToolsReadVersionsMetaDataScreenSizeAndPackages() {
		Player p = Player.start();
		assertEquals("AdsSDK:V1.2.5|Chartboost:6.4.1|InMobi:7.2.7|MMSDK:5.4.0-c325424f.a|Mopub:4.4.1|Fyber:8.1.2"
				+ "|Adcolony:v2.3.0_r3|Vungle:3.3.4|Unity:1.5.6-r1", AdsTools.getVersion());
		assertEquals("phone-banner-unit", AdsTools.getMetaData(p.activity, "MoPub_phone_banner"));
		assertNull(AdsTools.getMetaData(p.activity, "no_such_key"));
		shadowOf(p.activity.getPackageManager()).getInternalMutablePackageInfo(p.activity.getPackageName()).applicationInfo.metaData = null;
		assertNull(AdsTools.getMetaData(p.activity, "MoPub_phone_banner"));
		Context app = RuntimeEnvironment.getApplication();
		assertFalse(AdsTools.isTablet(app));
		RuntimeEnvironment.setQualifiers("+large");
		assertTrue(AdsTools.isTablet(app));
		RuntimeEnvironment.setQualifiers("+xlarge");
		assertTrue(AdsTools.isTablet(app));
		for (String pkg : new String[] { "p.one", null, "p.two", "p.one" })
			AdsTools.addActivitiesPkgs(pkg);
		assertEquals(List.of("p.one", "p.two"), AdsTools.getActivitiesPkg());
	}

	@Test
	public void restoreFromHomeNeedsTheNetworkAndAsksTheStore() {
		Player p = Player.start();
		ConnectivityManager cm = (ConnectivityManager) p.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		PlayStore.getInstance().markPaid(UNLOCK);
		((HomeLayer) Player.layer()).onRestoreClicked();
		assertEquals(p.activity.getString(R.string.str_networkclose), Player.dialogText());
		assertFalse(InAppBilling.isOwned(UNLOCK));
		p.tap(400, 150);

		shadowOf(cm).setActiveNetworkInfo(online);
		((HomeLayer) Player.layer()).onRestoreClicked();
		assertNull(Player.dialog());
		assertTrue(InAppBilling.isOwned(UNLOCK));
	}
}
