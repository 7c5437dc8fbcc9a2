/*
 * Robolectric tests for making a slushy under the operate layer: the home startBtn opens it, its
 * currentStep field holds the shown step, and btn_next at (750, 240) moves on. The helpers chain
 * toLids, toFlavours and toPouring, each waiting long enough for the step's animation to end
 * before next appears. Step6.fillPercent, drinkSprite, pourTag, pourZOrder, Step2.lidIndex and
 * SlushyApplication.chosen are static, so they carry over between steps and are checked after a
 * restart.
 */
package com.zalranex.android_summerslushy;

import static org.junit.Assert.*;

import com.android.vending.billing.PlayStore;
import com.prilenix.android_makerslushy_layer.DecorationLayer;
import com.prilenix.android_makerslushy_layer.HomeLayer;
import com.prilenix.android_makerslushy_layer.OperateLayer;
import com.prilenix.android_makerslushy_step.*;
import com.wiyun.engine.nodes.*;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.zenlerix.framework.layers.StepLayer;
import com.zenlerix.framework.scene.ShopScene;
import com.zenlerix.framework.sprtite.extend.MKSprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Making a slushy: steps 1 to 6 under the operate layer, the next button, restart. */
@RunWith(RobolectricTestRunner.class)
public class MakingTest {
	private Player player;

	/**
	 * Starts the game once per test, then opens the operate layer; it is also safe to call when
	 * player is already set.
	 */
	private void play() {
		if (player == null)
			player = Player.start();
		player.tap(Player.<Node>field(Player.layer(), "startBtn"));
	}

	/**
	 * Reads a field of the current step by name; the cast to T is unchecked, so a wrong type fails
	 * only where the value is used.
	 */
	private static <T> T get(String name) {
		return Player.field(step(), name);
	}

	private static StepLayer step() {
		return Player.field(Player.layer(), "currentStep");
	}

	private static boolean nextShown() {
		return Player.<Node>field(Player.layer(), "btn_next").isVisible();
	}

	private void next() {
		// Checked first because tapping a hidden button would silently do nothing and the test
		// would fail later, far from the cause.
		assertTrue(nextShown());
		player.tap(750, 240);
	}

	private void tapCup(int i) {
		// Drags the cup pages 600 points left until the cup's world x is 700 or less, then taps
		// it.
		Node page = MakingTest.<Sprite[]>get("shopItems")[i];
		while (page.convertToWorldSpace(0, 0).x > 700)
			player.drag(700, 150, 100, 150);
		player.tap(page);
	}

	private void toLids() {
		play();
		tapCup(0);
		// 900 ms covers the whole wobble of a free cup: it is still running at 700 ms and settled
		// by 900 ms in the cup test.
		player.idle(900);
		next();
	}

	private void toFlavours() {
		toLids();
		player.tap(MakingTest.<List<MKSprite>>get("spriteCups").get(0));
		// 700 ms lets the chosen lid drop from 320 to 260.
		player.idle(700);
		next();
	}

	private void tapFlavour(int i) {
		player.tap(Player.<List<Button>>field(get("cupGridView"), "views").get(i));
	}

	/** Step5: fruit (or cola) into the blender, then the ice, then the blend button. */
	private void blend() {
		// The fruit bowl is dropped on the blender at (400, 250) and needs 2500 ms before the ice
		// is taken. The ice is dragged from (650, 150), the blend button is at (400, 110), and
		// 2100 ms is the blend time after which next appears.
		Node bowl = get("leftBowl");
		player.drag(bowl.getPositionX(), bowl.getPositionY(), 400, 250);
		player.idle(2500);
		player.drag(650, 150, 400, 250);
		player.tap(400, 110);
		player.idle(2100);
		next();
	}

	private void toPouring(int flavour) {
		toFlavours();
		tapFlavour(flavour);
		blend();
	}

	private void hold(String name, long millis) {
		// Presses at the node's position, waits, then releases at the same point.
		Node node = get(name);
		player.press(node.getPositionX(), node.getPositionY());
		player.idle(millis);
		player.release(node.getPositionX(), node.getPositionY());
	}

	private static boolean pouring() {
		// Pouring means the cup is not yet full and the pour loop is playing; after a release, or
		// once the cup is full, it is false.
		return Step6.fillPercent < 100 && MakingTest.<com.zenlerix.framework.audio.Music>get("pourMusic").isPlaying();
	}

	private static void assertReleased(List<Texture2D> textures) {
		// The list is copied before next, and it must not be empty so the loop below cannot pass
		// with nothing checked.
		assertFalse(textures.isEmpty());
		for (Texture2D texture : textures)
			assertFalse(texture.getPath(), TextureManager.getInstance().contains(texture));
	}

	private void shopAndBack() {
		assertTrue(Player.scene() instanceof ShopScene);
		player.back();
		assertFalse(Player.scene() instanceof ShopScene);
	}

	@Test
	public void choosingACupOpensTheShopForALockedOneAndWobblesAFreeOne() {
		play();
		Step1 step = (Step1) step();
		assertEquals(71, MakingTest.<PageControl>get("pageControl").getPageCount());
		Sprite[] locks = get("lockshopItems");
		assertNull(locks[9]);
		assertTrue(locks[10].isVisible());
		tapCup(10);
		assertTrue(Player.scene() instanceof ShopScene);
		PlayStore.getInstance().markPaid("com.zalranex.summerslushy.unlockall");
		player.tap(Player.<List<Button>>field(Player.field(Player.layer(), "shopList"), "views").get(0));
		player.back();
		assertSame(step, step());
		assertFalse(locks[10].isVisible());

		tapCup(10);
		Node cup = MakingTest.<Sprite[]>get("shopItems")[10];
		player.idle(300);
		assertEquals(-10, cup.getRotation(), 2);
		player.idle(400);
		assertTrue(cup.hasRunningAction());
		assertFalse(nextShown());
		player.idle(200);
		assertEquals(0, cup.getRotation(), 0.01);
		next();
		assertTrue(step() instanceof Step2);
		assertEquals("images/cups/cups10.png", MakingTest.<Sprite>get("cupSprite").getTexture().getPath());
	}

	@Test
	public void choosingALidTurnsTheRingAndDropsTheCentreOne() {
		toLids();
		List<MKSprite> lids = get("spriteCups");
		player.tap(lids.get(70));
		player.idle(400);
		assertArrayEquals(new int[] { 70, 0, 1, 2, 67, 68, 69 }, get("activeSpriteIndex"));
		assertEquals(400, lids.get(70).getPositionX(), 0);
		assertEquals(600, lids.get(0).getPositionX(), 0);
		assertTrue(lids.get(70).hasRunningAction());
		player.tap(lids.get(70));
		shopAndBack();
		player.tap(lids.get(0));
		player.idle(400);
		player.tap(lids.get(1));
		player.idle(400);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 69, 70, 0 }, get("activeSpriteIndex"));
		MKSprite lid = lids.get(1);
		assertEquals(320, lid.getPositionY(), 0);
		player.tap(lid);
		assertEquals(1, Step2.lidIndex);
		assertFalse(lids.get(2).isEnabled());
		player.idle(300);
		assertEquals(290, lid.getPositionY(), 3);
		assertFalse(nextShown());
		player.idle(400);
		assertEquals(260, lid.getPositionY(), 0);
		assertEquals(1, lid.getScale(), 0);
		List<Texture2D> textures = new ArrayList<>(get("remList"));
		next();
		assertTrue(step() instanceof Step3);
		assertReleased(textures);
	}

	@Test
	public void choosingAFlavourStartsTheBlendAtOnce() {
		toFlavours();
		ScrollableLayer cups = get("cupGridView"), boards = get("bottomGridView");
		List<Button> items = Player.field(cups, "views");
		assertEquals(12, items.size());
		assertEquals(1, items.get(5).getChildren().size());
		assertEquals(2, items.get(6).getChildren().size());
		player.drag(400, 60, 400, 260);
		assertEquals(200, cups.getOffsetY(), 1);
		assertEquals(cups.getOffsetY(), boards.getOffsetY(), 0);
		tapFlavour(6);
		shopAndBack();
		tapFlavour(4);
		assertTrue(SlushyApplication.chosen.contains(4));
		assertFalse(nextShown());
		Step5 blend = (Step5) step();
		assertEquals(4, blend.flIndex);
		assertEquals(4, blend.flavor1);
	}

	@Test
	public void blendingTakesTheFruitThenTheIceThenTheButton() {
		toFlavours();
		tapFlavour(0);
		Node bowl = get("leftBowl"), ice = get("rightBowl");
		player.drag(650, 150, 400, 250);
		assertEquals(650, ice.getPositionX(), 0);
		player.drag(150, 150, 600, 400);
		assertEquals(150, bowl.getPositionX(), 0);
		assertTrue(bowl.isVisible());
		player.drag(150, 150, 400, 250);
		assertFalse(bowl.isVisible());
		Sprite fruit = get("centerFruit");
		assertEquals("images/ingredients/flavor/flavorchange/flavor0_1.png", fruit.getTexture().getPath());
		player.drag(650, 150, 400, 250);
		assertFalse(ice.isVisible());
		assertEquals("images/ingredients/flavor/flavorchange/flavor0_2.png", fruit.getTexture().getPath());
		player.tap(400, 110);
		player.idle(500);
		assertEquals("images/ingredients/flavor/flavorchange/flavor0_3.png", fruit.getTexture().getPath());
		assertFalse(nextShown());
		player.idle(1600);
		next();
		Step6 pour = (Step6) step();
		assertEquals(0, pour.flavor1);
		assertEquals(-1, pour.flavor2);
	}

	@Test
	public void flavourThreePoursColaFromTheBottle() {
		toFlavours();
		tapFlavour(3);
		Node bottle = get("leftBowl");
		player.drag(160, 200, 400, 280);
		assertEquals(200, bottle.getPositionX(), 0);
		assertEquals(410, bottle.getPositionY(), 0);
		assertNull(get("centerFruit"));
		player.idle(1300);
		assertEquals("images/ingredients/flavor/flavorchange/flavor3_1.png",
				MakingTest.<Sprite>get("centerFruit").getTexture().getPath());
		assertTrue(MakingTest.<Node>get("rightBowl").isEnabled());
		assertEquals(1, bottle.getChildren().size());
		assertTrue(bottle.isVisible());
		player.idle(1000);
		assertFalse(bottle.isVisible());
	}

	@Test
	public void pouringFillsTheCupFlavourByFlavourAndLeadsToTheDecoration() {
		toPouring(0);
		Node cup = get("cupSprite"), cover = get("cupSprite_h");
		player.drag(405, 130, 250, 300);
		assertEquals(228, cup.getPositionX(), 0);
		assertEquals(130, cup.getPositionY(), 0);
		assertEquals(228, cover.getPositionX(), 0);
		hold("switchSprite2", 1000);
		assertEquals(0, Step6.fillPercent);
		player.drag(228, 130, 380, 130);
		assertEquals(405, cup.getPositionX(), 0);

		// half a pour adds its part and keeps it
		player.press(400, 340);
		assertTrue(MakingTest.<Node>get("flowSprite1").isVisible());
		player.idle(5000);
		assertTrue(pouring());
		assertTrue(Player.<android.media.MediaPlayer>field(get("pourMusic"), "player").isLooping());
		player.release(400, 340);
		assertFalse(MakingTest.<Node>get("flowSprite1").isVisible());
		assertFalse(pouring());
		assertEquals(50, Step6.fillPercent, 1);
		ProgressTimer part = (ProgressTimer) Step6.drinkSprite.getChild(0);
		assertEquals(50, part.getPercentage(), 1);

		// a second flavour already chosen goes straight back here
		player.tap(MakingTest.<Node>get("flavorButton1"));
		assertTrue(step() instanceof Step3);
		tapFlavour(0);
		Step6 second = (Step6) step();
		assertEquals(0, second.flavor2);
		assertSame(Step6.drinkSprite.getParent(), get("cupSprite"));
		assertTrue(MakingTest.<Node>get("switchSprite1").isEnabled());

		player.tap(MakingTest.<Node>get("flavorButton3"));
		tapFlavour(2);
		assertEquals(2, ((Step5) step()).flIndex);
		blend();
		Step6 third = (Step6) step();
		assertEquals(2, third.flavor3);
		Sprite flow = get("flowSprite3");
		assertNull(flow.getTexture().getPath());
		assertNotEquals(Texture2D.make("images/ingredients/flavor/bg3/flow1.png").getBitmap().getPixel(5, 5),
				flow.getTexture().getBitmap().getPixel(5, 5));
		player.drag(405, 130, 250, 130);
		hold("switchSprite1", 1000);
		int fillPercent = Step6.fillPercent;
		assertTrue(fillPercent > 50 && fillPercent < 100);
		player.drag(228, 130, 600, 130);
		assertEquals(587, MakingTest.<Node>get("cupSprite").getPositionX(), 0);
		player.press(585, 340);
		assertTrue(flow.isVisible());
		player.idle((100 - fillPercent) * 100 + 200);
		assertEquals(100, Step6.fillPercent);
		assertFalse(pouring());
		for (String name : new String[] { "switchSprite1", "switchSprite2", "switchSprite3", "flavorButton1",
				"flavorButton2", "flavorButton3" })
			assertFalse(name, MakingTest.<Node>get(name).isEnabled());
		player.release(585, 340);
		OperateLayer operate = (OperateLayer) Player.layer();
		next();
		DecorationLayer decoration = (DecorationLayer) Player.layer();
		assertNull(operate.getParent());
		assertSame(Step6.drinkSprite, decoration.drinkSprite);
		assertSame(decoration.cupSprite, Step6.drinkSprite.getParent());
	}

	@Test
	public void aSecondPourAddsThePartTheBarGrew() {
		toPouring(0);
		hold("switchSprite2", 4900);
		int first = Step6.fillPercent;
		// half of the second pour, which lasts (100 - fillPercent) / 10 s
		hold("switchSprite2", (100 - first) * 50);
		float shown = 0;
		for (Node part : Step6.drinkSprite.getChildren())
			shown = Math.max(shown, ((ProgressTimer) part).getPercentage());
		assertEquals(first + (100 - first) / 2f, shown, 1);
		assertEquals(shown, Step6.fillPercent, 1);
	}

	@Test
	public void backDuringTheMakingOffersARestartThatStartsAfresh() {
		toPouring(0);
		hold("switchSprite2", 1000);
		assertEquals(10, Step6.fillPercent, 1);
		List<Texture2D> textures = new ArrayList<>(get("remList"));
		player.back();
		assertEquals(player.activity.getString(R.string.restart_title), Player.dialog().getTitle().getText());
		assertEquals(player.activity.getString(R.string.restart_message), Player.dialogText());
		player.tap(490, 150);
		assertNull(Player.dialog());
		assertTrue(step() instanceof Step6);
		player.back();
		player.tap(310, 150);
		assertTrue(Player.layer() instanceof HomeLayer);
		assertReleased(textures);
		assertEquals(0, Step6.fillPercent);
		assertNull(Step6.drinkSprite);
		assertEquals(0, Step6.pourTag);
		assertEquals(1000, Step6.pourZOrder);

		assertEquals(List.of(0), SlushyApplication.chosen);
		toLids();
		assertTrue(SlushyApplication.chosen.isEmpty());
		assertEquals(0, MakingTest.<int[]>get("activeSpriteIndex")[0]);
	}
}
