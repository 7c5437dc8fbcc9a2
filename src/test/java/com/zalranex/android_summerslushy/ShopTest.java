/*
 * Drives the shop screen through Player as a user would. Each test starts the game fresh, opens
 * the shop by tapping the home button placed at design position (760, 430), taps rows of the shop
 * list, and checks row images, the "iap" preferences, the ad flag and which category items are
 * free. Whether a purchase or restore succeeds is set beforehand on PlayStore's shared instance
 * with markPaid and setFailing. Player.start resets that instance, so each test begins with
 * nothing paid. Rows 0 to 3 are products and row 4 is restore.
 */
package com.zalranex.android_summerslushy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.android.vending.billing.PlayStore;
import com.prilenix.android_makerslushy_layer.ShopLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.widget.MKScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The shop: opening it, buying, restoring, and what purchases unlock. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * Listed in the order of shop rows 0 to 3, the same order the products array in the last test
	 * relies on.
	 */
	private static final String ALL = "com.zalranex.summerslushy.unlockall",
			FLAVORS = "com.zalranex.summerslushy.allflavors", STICKERS = "com.zalranex.summerslushy.allstickers",
			SCENES = "com.zalranex.summerslushy.allscenes";
	/**
	 * Paired by index with FREE: CATEGORIES[i] has FREE[i] free items at indices 0 to FREE[i]-1,
	 * so "flavor" has items 0 to 5 free and item 6 locked.
	 */
	private static final String[] CATEGORIES = { "cupfore", "lids", "flavor", "flavors", "straws", "stickers",
			"backgrounds" };
	private static final int[] FREE = { 10, 10, 6, 4, 3, 3, 3 };

	/**
	 * Reassigned in paidPurchaseUnlocksEverythingForGood when the game is started a second time.
	 */
	private Player player;

	@Before
	public void setUp() {
		// The flag is static and outlives a test in the same JVM, so it is cleared before each
		// test to make the restore checks see only this test's taps.
		ShopLayer.isRestoreClicked = false;
		player = Player.start();
	}

	/**
	 * Matches the button by its exact position; if nothing matches, no tap happens and the scene
	 * check below fails.
	 */
	private ShopLayer openShop() {
		Node ui = Player.field(Player.layer(), "uiLayer");
		for (Node button : ui.getChildren())
			if (button.getPositionX() == 760 && button.getPositionY() == 430)
				player.tap(button);
		assertTrue(Player.scene() instanceof ShopScene);
		return (ShopLayer) Player.layer();
	}

	private static List<Node> rows(ShopLayer shop) {
		return Player.<MKScrollView>field(shop, "shopList").getScrollableChildren();
	}

	private static String image(Node row) {
		// Assumes every row is a Button whose normal image is a Sprite; a bought product shows as
		// a change of this texture path.
		return ((Sprite) ((Button) row).getNormal()).getTexture().getPath();
	}

	private static boolean free(String category, int index) {
		return InAppBilling.getCategory(category).isFree(index);
	}

	/**
	 * Index 50 is above every free count (at most 10), so this is true only when the category is
	 * unlocked past its free items.
	 */
	private static boolean allFree(String category) {
		return free(category, 0) && free(category, 50);
	}

	/** Taps the only button of the open dialog and checks it closed. */
	private void closeDialog() {
		// Design coordinates where the single button of the open dialog is expected.
		player.tap(400, 150);
		assertNull(Player.dialog());
	}

	@Test
	public void shopOpensFromHomeAndBackReturns() {
		ShopLayer shop = openShop();
		assertEquals("images/homeUI/ui04_pink_shop_bg_960.jpg",
				((Sprite) shop.getChildren().get(0)).getTexture().getPath());
		List<Node> rows = rows(shop);
		assertEquals(5, rows.size());
		assertEquals("images/ingredients/ui/ui04_unlock all.png", image(rows.get(0)));
		assertEquals("images/ingredients/ui/ui04_all flavors.png", image(rows.get(1)));
		assertEquals("images/ingredients/ui/ui04_all stickers.png", image(rows.get(2)));
		assertEquals("images/ingredients/ui/ui04_all scenes.png", image(rows.get(3)));
		assertEquals("images/homeUI/ui04_restore.png", image(rows.get(4)));
		// The last Button among the layer's direct children is taken as the back button.
		Node back = null;
		for (Node child : shop.getChildren())
			if (child instanceof Button)
				back = child;
		assertEquals("images/homeUI/ui02_btn_back.png", image(back));

		player.tap(back);
		assertTrue(Player.scene() instanceof MyHomeScene);
		openShop();
		// The back key must lead to the same home screen as the back button.
		player.back();
		assertTrue(Player.scene() instanceof MyHomeScene);
		assertTrue(Player.<Node>field(Player.layer(), "uiLayer").isVisible());
	}

	@Test
	public void unpaidPurchaseChangesNothing() {
		ShopLayer shop = openShop();
		// No product is marked paid, so each purchase answers unpaid and the row image must not
		// change.
		for (int row = 0; row < 4; row++) {
			String before = image(rows(shop).get(row));
			player.tap(rows(shop).get(row));
			assertEquals(before, image(rows(shop).get(row)));
		}
		assertTrue(player.activity.getSharedPreferences("iap", 0).getAll().isEmpty());
		assertTrue(InAppBilling.isShowADs());
		for (String category : CATEGORIES)
			assertFalse(category, allFree(category));
	}

	@Test
	public void paidPurchaseUnlocksEverythingForGood() {
		PlayStore.getInstance().markPaid(ALL);
		ShopLayer shop = openShop();
		player.tap(rows(shop).get(0));
		assertTrue(player.activity.getSharedPreferences("iap", 0).getBoolean(ALL, false));
		assertUnlockedByAll(shop);
		// started again: the store stand-in forgets, the stored purchase stays
		player.controller.pause().stop().destroy();
		player = Player.start();
		assertUnlockedByAll(openShop());
	}

	private static void assertUnlockedByAll(ShopLayer shop) {
		// Buying everything switches only row 0 to its "_h" image; row 1 keeps its plain image.
		assertEquals("images/ingredients/ui/ui04_unlock all_h.png", image(rows(shop).get(0)));
		assertEquals("images/ingredients/ui/ui04_all flavors.png", image(rows(shop).get(1)));
		for (String category : CATEGORIES)
			assertTrue(category, allFree(category));
		assertFalse(InAppBilling.isShowADs());
	}

	@Test
	public void offlinePurchaseShowsNoNetwork() {
		PlayStore.getInstance().markPaid(ALL);
		ShopLayer shop = openShop();
		// The network is cut after the shop opened, so only the purchase tap sees it missing.
		Player.offline();
		player.tap(rows(shop).get(0));
		assertEquals(player.activity.getString(R.string.no_network), Player.dialogText());
		closeDialog();
		assertFalse(InAppBilling.isOwned(ALL));
		assertEquals("images/ingredients/ui/ui04_unlock all.png", image(rows(shop).get(0)));
	}

	@Test
	public void restoreAnswersEachStoreReply() {
		ShopLayer shop = openShop();
		Node restore = rows(shop).get(4);
		player.tap(restore);
		// The trailing newlines are part of the expected text: two for no data and success, three
		// for failure.
		assertEquals(player.activity.getString(R.string.restore_no_data) + "\n\n", Player.dialogText());
		closeDialog();
		assertTrue(InAppBilling.isShowADs());

		// With failing set, queryOwned throws, so restore fails even though STICKERS is marked
		// paid.
		PlayStore.getInstance().setFailing(true);
		PlayStore.getInstance().markPaid(STICKERS);
		player.tap(restore);
		assertEquals(player.activity.getString(R.string.restore_faild) + "\n\n\n", Player.dialogText());
		closeDialog();
		assertFalse(allFree("stickers"));

		// Same paid set without failing: restore now receives STICKERS alone, so backgrounds stay
		// locked.
		PlayStore.getInstance().setFailing(false);
		player.tap(restore);
		assertEquals(player.activity.getString(R.string.restore_success) + "\n\n", Player.dialogText());
		closeDialog();
		assertTrue(InAppBilling.isOwned(STICKERS));
		assertTrue(allFree("stickers"));
		assertFalse(allFree("backgrounds"));
		assertFalse(ShopLayer.isRestoreClicked);
	}

	@Test
	public void offlineRestoreSendsNoRequest() {
		PlayStore.getInstance().markPaid(SCENES);
		ShopLayer shop = openShop();
		Player.offline();
		player.tap(rows(shop).get(4));
		assertEquals(player.activity.getString(R.string.no_network), Player.dialogText());
		closeDialog();
		// An offline restore must not set the flag either.
		assertFalse(ShopLayer.isRestoreClicked);
		assertFalse(InAppBilling.isOwned(SCENES));
	}

	@Test
	public void categoriesLockAboveTheirFreeCountUntilTheirProductIsBought() {
		// Checks both sides of each boundary: the last free index and the first locked one.
		for (int i = 0; i < CATEGORIES.length; i++) {
			assertTrue(CATEGORIES[i], free(CATEGORIES[i], FREE[i] - 1));
			assertFalse(CATEGORIES[i], free(CATEGORIES[i], FREE[i]));
		}
		String[] products = { FLAVORS, STICKERS, SCENES };
		String[][] unlocks = { { "flavor", "flavors" }, { "stickers" }, { "backgrounds" } };
		List<String> unlocked = new ArrayList<>();
		ShopLayer shop = openShop();
		// Rows 1 to 3 are bought in turn and the expected unlocks accumulate; for example, after
		// row 2, flavor, flavors and stickers are free, while cupfore, lids, straws and
		// backgrounds stay locked.
		for (int row = 1; row <= 3; row++) {
			PlayStore.getInstance().markPaid(products[row - 1]);
			player.tap(rows(shop).get(row));
			unlocked.addAll(Arrays.asList(unlocks[row - 1]));
			for (String category : CATEGORIES)
				assertEquals(category, unlocked.contains(category), allFree(category));
		}
	}
}
