/*
 * Robolectric tests that drive the decoration, drinking and favourites screens the way a user
 * would, through the Player helper: taps and drags at screen points, key presses, and idle time
 * for running actions. Private fields of the game layers are read or replaced by name with
 * Player.field and setField. decorate() builds a DecorationLayer in its own GameScene and makes it
 * current, and drink() taps its next button to reach the EatLayer. Kept pictures go in the
 * "favorites" folder under the activity's files directory, which favorites() names and
 * savePicture() fills for the gallery tests.
 */
package com.zalranex.android_summerslushy;

import static com.zalranex.android_summerslushy.Player.field;
import static com.zalranex.android_summerslushy.Player.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import com.android.vending.billing.PlayStore;
import com.prilenix.android_makerslushy_layer.DecorationLayer;
import com.prilenix.android_makerslushy_layer.EatLayer;
import com.prilenix.android_makerslushy_step.Step2;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.scene.FavoriteScene;
import com.zenlerix.framework.scene.GameScene;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.widget.MKScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Decorating the drink, drinking it, keeping the picture and the favourites gallery. */
@RunWith(RobolectricTestRunner.class)
public class DecorateTest {
	/**
	 * Set by decorate() or directly by the gallery tests; every helper that taps or drags uses it,
	 * so it must be assigned first.
	 */
	private Player player;

	/** The decoration layer as Step6 hands it on, with the drink of the making run. */
	private DecorationLayer decorate() {
		player = Player.start();
		// Set before the layer is built, because the layer reads it for its lid image; 2 gives
		// lids2.png, as decoratesTheDrink checks.
		Step2.lidIndex = 2;
		// The cup background sprite is handed in from outside, the same way the making steps hand
		// theirs on.
		DecorationLayer layer = new DecorationLayer(1, new MKSprite(Texture2D.make("images/ingredients/flavor/cupbg2.png")));
		GameScene scene = new GameScene(layer);
		layer.setGameScene(scene);
		// Making the scene current lets Player.layer() return this layer and lets touches reach
		// it.
		BaseActivity.changeScene(scene);
		return layer;
	}

	private EatLayer drink() {
		DecorationLayer deco = decorate();
		// btnNext replaces the decoration layer with the drinking layer as the top layer, so
		// Player.layer() now returns an EatLayer.
		player.tap(field(deco, "btnNext"));
		return (EatLayer) Player.layer();
	}

	/**
	 * Only Sprite nodes work here; any other node type throws ClassCastException on the cast.
	 */
	private static String path(Node sprite) {
		return ((Sprite) sprite).getTexture().getPath();
	}

	/** Taps a tab, then (when item >= 0) an item of the grid. */
	private void pick(DecorationLayer deco, int tab, int item) {
		// Tab indices follow the order of mListView's buttons: 0 straws, 1 stickers, 2
		// backgrounds, as the paths asserted below show. Tapping the open tab again closes its
		// grid, so two calls with item -1 toggle it open and then shut.
		player.tap(((MKScrollView) field(deco, "mListView")).getScrollableChildren().get(tab));
		if (item >= 0)
			player.tap(grid(deco).getScrollableChildren().get(item));
	}

	private static MKScrollView grid(DecorationLayer deco) {
		return field(deco, "mGridView");
	}

	private File favorites() {
		// Only names the folder; it is not created here, and aFailedSaveSaysSo puts a plain file
		// at this path.
		return new File(player.activity.getFilesDir(), "favorites");
	}

	@Test
	public void decoratesTheDrink() {
		DecorationLayer deco = decorate();
		MKSprite straw = field(deco, "strawsSprite"), bg = field(deco, "background");
		// The drink is a child of the cup, so it moves and draws together with the cup.
		assertSame(deco.cupSprite, deco.drinkSprite.getParent());
		assertEquals("images/cups/cups1.png", path(deco.cupSprite));
		assertEquals("images/cupfore/cups_cover1.png", path(deco.cupSprite_h));
		assertEquals("images/lids/lids2.png", path(deco.lidSprite));
		assertEquals("images/straws/straws0.png", path(straw));
		assertEquals("images/ingredients/ui/bg3_iphone_christmas.jpg", path(bg));

		MKScrollView tabs = field(deco, "mListView");
		assertEquals(3, tabs.getScrollableChildren().size());
		// Item -1 only opens the sticker tab; the tab button switches to its _h image while open.
		pick(deco, 1, -1);
		assertEquals("images/ingredients/ui/ui02_icon_sticker_h.png", path(((Button) tabs.getScrollableChildren().get(1)).getNormal()));
		List<Node> items = grid(deco).getScrollableChildren();
		assertTrue(grid(deco).isVisible());
		// While the grid is open the straw stops taking touches, so taps on the grid cannot drag
		// it.
		assertFalse(straw.isTouchEnabled());
		assertEquals(BaseApplication.type_icons.get("stickers").size(), items.size());
		for (int i = 0; i < items.size(); i++) {
			assertSame(BaseApplication.type_icons.get("stickers").get(i), ((Sprite) items.get(i).getChildren().get(0)).getTexture());
			// Items 0 to 2 hold only their icon, and items from 3 on carry a second child;
			// aLockedItemClosesTheGridOnTheWayToTheShop shows that child going away once the
			// stickers are bought.
			assertEquals(i < 3 ? 1 : 2, items.get(i).getChildren().size());
		}
		// A second tap on the open tab closes the grid and gives the straw its touches back.
		pick(deco, 1, -1);
		assertFalse(grid(deco).isVisible());
		assertTrue(straw.isTouchEnabled());

		pick(deco, 1, 2);
		assertFalse(grid(deco).isVisible());
		MKSprite sticker = field(deco, "extrasSprite");
		assertEquals("images/stickers/stickers2.png", path(sticker));
		// A placed sticker takes touches and is listed in nolist together with the straw, so the
		// drag that follows moves it.
		assertTrue(sticker.isTouchEnabled() && deco.nolist.contains(sticker));
		player.drag(405, 200, 100, 20);
		assertEquals(200, sticker.getPositionX(), 0);
		assertEquals(100, sticker.getPositionY(), 0);
		// Choosing another sticker swaps the texture of the sprite already placed and does not add
		// a second sprite.
		pick(deco, 1, 0);
		assertSame(sticker, field(deco, "extrasSprite"));
		assertEquals("images/stickers/stickers0.png", path(sticker));
		pick(deco, 0, 1);
		assertEquals("images/straws/straws1.png", path(straw));
		pick(deco, 2, 2);
		assertEquals("images/backgrounds/backgrounds2.png", path(bg));

		// Straw item 3 is locked, so it opens the shop. Back returns to the same decoration layer
		// instance, not a rebuilt one.
		pick(deco, 0, 3);
		assertTrue(Player.scene() instanceof ShopScene);
		player.back();
		assertSame(deco, Player.layer());

		// Reset asks first; (310, 150) is the confirming button, the same point that confirms the
		// exit and restart dialogs.
		player.tap(field(deco, "btnReset"));
		assertEquals(player.activity.getString(R.string.reset_title), Player.dialog().getTitle().getText());
		assertEquals(player.activity.getString(R.string.reset_message), Player.dialogText());
		player.tap(310, 150);
		assertNull(Player.dialog());
		// After reset the straw and background are back to their defaults, the sticker is gone,
		// and nolist keeps only the straw.
		assertEquals("images/straws/straws0.png", path(straw));
		assertEquals("images/ingredients/ui/bg3_iphone_christmas.jpg", path(bg));
		assertNull(field(deco, "extrasSprite"));
		assertEquals(List.of(straw), deco.nolist);

		pick(deco, 1, 1);
		// The decoration layer is hidden rather than removed, which lets the eat layer's preLayer
		// button show it again in drinksWhileHeld.
		player.tap(field(deco, "btnNext"));
		EatLayer eat = (EatLayer) Player.layer();
		assertFalse(deco.isVisible());
		// Collects the texture paths of the eat layer's own MKSprite children; the drink screen
		// shows the chosen straw and sticker as sprites of its own.
		List<String> shown = eat.getChildren().stream().filter(n -> n instanceof MKSprite).map(DecorateTest::path).toList();
		assertTrue(shown.contains("images/straws/straws0.png") && shown.contains("images/stickers/stickers1.png"));
	}

	@Test
	public void aLockedItemClosesTheGridOnTheWayToTheShop() {
		// Picking a locked sticker opens the shop with the grid already closed and the straw
		// movable again. After the sticker pack is paid and bought from shop item 2, reopening the
		// tab shows item 4 with only its icon.
		DecorationLayer deco = decorate();
		pick(deco, 1, 4);
		assertFalse(grid(deco).isVisible());
		assertTrue(Player.<MKSprite>field(deco, "strawsSprite").isTouchEnabled());
		PlayStore.getInstance().markPaid("com.zalranex.summerslushy.allstickers");
		player.tap(Player.<MKScrollView>field(Player.layer(), "shopList").getScrollableChildren().get(2));
		player.back();
		assertSame(deco, Player.layer());
		assertFalse(grid(deco).isVisible());
		pick(deco, 1, -1);
		assertEquals(1, grid(deco).getScrollableChildren().get(4).getChildren().size());
	}

	@Test
	public void theFirstHoldAfterAMissDrinks() {
		EatLayer eat = drink();
		player.tap(405, 150);
		player.press(445, 368);
		player.idle(1000);
		assertTrue(Player.<Float>field(eat, "drinkDegree") > 0);
	}

	@Test
	public void drinksWhileHeld() {
		EatLayer eat = drink();
		assertFalse(Player.<Boolean>field(eat, "isresume"));
		int[] sips = { 0 };
		setField(eat, "drinkSound", new Sound() {
			public void play(float volume) {
				sips[0]++;
			}

			public void dispose() {
			}
		});
		Node cup = field(eat, "cupSprite2");
		player.press(445, 368);
		player.idle(1000);
		float degree = field(eat, "drinkDegree");
		assertTrue(degree >= 8 && degree <= 10);
		assertEquals(cup.getHeight() - degree, cup.getClipRect().height, 0);
		assertEquals(1, sips[0]);
		player.release(445, 368);
		player.idle(1000);
		assertEquals(degree, field(eat, "drinkDegree"), 0);
		player.press(445, 368);
		player.idle(30000);
		player.release(445, 368);
		assertEquals(210, field(eat, "drinkDegree"), 0);
		assertEquals(cup.getHeight() - 210, cup.getClipRect().height, 0);
		assertEquals(30, sips[0]);

		Node drink = field(eat, "drinkSprite");
		// preLayer goes back to the hidden decoration layer and hands the drink sprite back to its
		// cup.
		player.tap(field(eat, "preLayer"));
		DecorationLayer deco = (DecorationLayer) Player.layer();
		assertTrue(deco.isVisible());
		assertSame(deco.cupSprite, drink.getParent());

		player.tap(field(deco, "btnNext"));
		eat = (EatLayer) Player.layer();
		// startNew asks before restarting; (490, 150) declines and keeps the drink screen. The
		// back key opens the same dialog, and (310, 150) accepts and returns to the home scene.
		player.tap(field(eat, "startNew"));
		assertEquals(player.activity.getString(R.string.restart_message), Player.dialogText());
		player.tap(490, 150);
		assertNull(Player.dialog());
		player.back();
		assertEquals(player.activity.getString(R.string.restart_title), Player.dialog().getTitle().getText());
		player.tap(310, 150);
		assertTrue(Player.scene() instanceof MyHomeScene);
	}

	@Test
	public void keepsAndSharesThePicture() {
		drink();
		player.tap(626, 405);
		assertEquals(player.activity.getString(R.string.add_favorite_ok), Player.dialogText());
		assertTrue(new File(favorites(), "0.png").isFile());
		player.tap(400, 150);
		assertNull(Player.dialog());

		player.tap(536, 405);
		Intent send = shadowOf(player.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(player.activity.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(player.activity.getString(R.string.email_content), send.getStringExtra(Intent.EXTRA_TEXT));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void aFailedSaveSaysSo() throws Exception {
		drink();
		// A plain file named favorites keeps the folder from being made, so the save fails and the
		// save_failed notice shows.
		assertTrue(favorites().createNewFile());
		player.tap(626, 405);
		assertEquals(player.activity.getString(R.string.save_failed), Player.dialogText());
	}

	/**
	 * Writes a 50-pixel-high PNG; the tests give each picture a different width so its gallery
	 * page can be told by picture width.
	 */
	private void savePicture(String name, int width) throws Exception {
		favorites().mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(favorites(), name))) {
			Bitmap.createBitmap(width, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static float pictureWidth(PageControl pages, int page) {
		// The picture is the first child of each gallery page.
		return pages.getChildren().get(page).getChildren().get(0).getWidth();
	}

	@Test
	public void favouritesShowsAndDeletesPictures() throws Exception {
		player = Player.start();
		savePicture("10.png", 120);
		savePicture("2.png", 100);
		player.tap(670, 430);
		assertTrue(Player.scene() instanceof FavoriteScene);
		Node layer = Player.layer();
		PageControl pages = field(layer, "pageControl");
		Node delete = field(layer, "deleteBtn");
		assertEquals(2, pages.getPageCount());
		assertEquals(100, pictureWidth(pages, 0), 0);
		assertTrue(delete.isVisible());
		Texture2D first = Player.<List<Texture2D>>field(layer, "texs").get(0);

		player.tap(delete);
		assertEquals(player.activity.getString(R.string.menu_item_delete), Player.dialog().getTitle().getText());
		assertEquals(player.activity.getString(R.string.delete_fav_content), Player.dialogText());
		player.tap(310, 150);
		assertFalse(new File(favorites(), "2.png").exists());
		assertFalse(TextureManager.getInstance().contains(first));
		assertEquals(1, pages.getPageCount());
		assertEquals(120, pictureWidth(pages, 0), 0);
		assertTrue(delete.isVisible());

		player.tap(60, 430);
		assertTrue(Player.scene() instanceof MyHomeScene);
	}

	@Test
	public void deletingTheLastPictureHidesDelete() throws Exception {
		player = Player.start();
		savePicture("0.png", 100);
		player.tap(670, 430);
		Node layer = Player.layer();
		player.tap((Node) field(layer, "deleteBtn"));
		player.tap(310, 150);
		assertFalse(new File(favorites(), "0.png").exists());
		assertEquals(0, Player.<PageControl>field(layer, "pageControl").getPageCount());
		assertFalse(Player.<Node>field(layer, "deleteBtn").isVisible());
		player.back();
		assertTrue(Player.scene() instanceof MyHomeScene);
		player.tap(670, 430);
		assertFalse(Player.<Node>field(Player.layer(), "deleteBtn").isVisible());
	}
}
