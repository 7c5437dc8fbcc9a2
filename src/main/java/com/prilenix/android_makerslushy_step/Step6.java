/*
 * Runs the slushy-pouring screen: a machine with up to three tinted dispensers, a cup the player
 * drags between three slots, and switches that pour the dispenser's colour into the cup while a
 * progress bar fills. Each constructor calls Step3's constructor and builds the scene with
 * loadView1. It then records any extra flavours and unlocks the matching buttons and switches, and
 * finally calls setBgAnimation, which tints the dispenser and stream animations with HSV values
 * read from hsv.xml. Pressing a switch over the cup starts drinkAnimation, which stacks a new
 * progress timer in the static drinkSprite; releasing stops it, and ProgressToCall adds the poured
 * amount to the static fillPercent. At 100 percent the drink goes to a DecorationLayer, while the
 * side flavour buttons go back to Step3 to choose another flavour. The static fields pourTag,
 * pourZOrder, fillPercent and drinkSprite are shared by every Step6, and nothing here resets them.
 */
package com.prilenix.android_makerslushy_step;

import android.view.MotionEvent;

import com.prilenix.android_makerslushy_layer.DecorationLayer;
import com.zalranex.android_summerslushy.HomeActivity;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.zenlerix.framework.util.HSVUtils;
import com.zenlerix.framework.util.HsvXmlReader;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.ProgressTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.ProgressTimer;

import java.util.ArrayList;

/**
 * 饮料的制作
 * 更换杯子
 * 更换口味
 * 制作一杯饮料
 */
public class Step6 extends Step3 {


	
	/**
	 * Machine body at z 3, drawn above the dispenser animations, which are added without a z
	 * order.
	 */
	private MKSprite machineSprite;
	
	public static float shijian = 10.0F;
	
	/**
	 * Tag of the progress timer for the current pour; release handlers stop the child with this
	 * tag and then move it on by one.
	 */
	public static int pourTag = 0;
	/**
	 * Z order for the next pour's timer inside drinkSprite; it starts at 1000 and falls by one per
	 * pour.
	 */
	public static int pourZOrder = 1000;

	private MKSprite lidSprite;

	private MKSprite cupSprite;
	/**
	 * Cup front at z 8, over the drink and the streams; it carries the lid and is moved together
	 * with cupSprite.
	 */
	private MKSprite cupSprite_h;
	
	private MKSprite flavorButton1;
	private MKSprite flavorButton2;
	private MKSprite flavorButton3;
	
	/**
	 * Per-flavour HSV values from hsv.xml, indexed by flavour number; every flavour index used
	 * here must be a valid index into this list.
	 */
	public ArrayList<float[]> hsvlist;
	
	/**
	 * Pour switches for the left, center and right dispensers, tags 500, 501 and 502. The left and
	 * right ones start disabled and are enabled only by the constructors that receive flavor2 or
	 * flavor3.
	 */
	private MKSprite switchSprite1;
	private MKSprite switchSprite2;
	private MKSprite switchSprite3;
	

	private Music pourMusic;

	/**
	 * Stream under the center dispenser, shown by switch 501; flowSprite2 is the left stream and
	 * flowSprite3 the right.
	 */
	private MKSprite flowSprite1;
	
	private MKSprite flowSprite2;
	private MKSprite flowSprite3;
	
	/**
	 * Fill level in whole percent, 0 to 100, shared by all pours and all Step6 instances;
	 * ProgressToCall raises it when a pour stops, and each new pour's bar starts from it.
	 */
	public static int fillPercent = 0;
	
	/**
	 * Single-flavour screen: only the center switch works, and the left flavour button blinks so a
	 * second flavour can be picked.
	 */
	public Step6(BaseOperateLayer mOperateParent, int cup, int flavor1) {
		super(mOperateParent, cup,flavor1);
		loadView1();
		setBgAnimation();
	}

	/**
	 * Two-flavour screen: the left slot shows flavor2's icon and the left switch is unlocked,
	 * while the right button takes over the blinking prompt for a third flavour. flavor2 must be
	 * set before setBgAnimation, which builds the left dispenser only when it is not -1.
	 */
	public Step6(BaseOperateLayer mOperateParent, int cup, int flavor1,
			int flavor2) {
		super(mOperateParent, cup, flavor1);
		loadView1();
		this.flavor2 = flavor2;
		flavorButton1.setEnabled(false);
		flavorButton3.setEnabled(true);
		// Stops the blinking started in loadView1, so the flavour icon set next stays on screen.
		flavorButton1.stopAllActions();
		switchSprite1.setEnabled(true);
		flavorButton1.setTexture(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/flavor"
				+ (this.flavor2 + 1) + ".png", remList));
		// The same two-frame ChooseFlavor blink that loadView1 gives the left button, now placed
		// on the right one.
		final Animation anim2 = new Animation(0, 0.3f, mTextureManagerUtil
				.createTexture(PATH + "flavor/button/ChooseFlavor.png",
						remList), mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/ChooseFlavor_1.png", remList));
		final Animate an2 = Animate.make(anim2, true);
		flavorButton3.runActionForever(an2);
		setBgAnimation();
	}

	/**
	 * Three-flavour screen: both side icons show their flavours and both side switches are
	 * unlocked. Neither side button can be tapped any more, so no flavour change remains.
	 */
	public Step6(BaseOperateLayer mOperateParent, int cup, int flavor1,
			int flavor2, int flavor3) {
		super(mOperateParent, cup, flavor1);
		loadView1();
		this.flavor2 = flavor2;
		this.flavor3 = flavor3;
		flavorButton1.setEnabled(false);
		flavorButton3.setEnabled(false);
		flavorButton1.stopAllActions();
		flavorButton3.stopAllActions();
		switchSprite1.setEnabled(true);
		switchSprite3.setEnabled(true);
		flavorButton1.setTexture(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/flavor"
				+ (this.flavor2 + 1) + ".png", remList));
		flavorButton3.setTexture(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/flavor"
				+ (this.flavor3 + 1) + ".png", remList));
		setBgAnimation();
	}

	
	
	/**
	 * Builds one tinted dispenser animation and one hidden stream for each flavour that is not -1,
	 * at x 406 for flavor1, 223 for flavor2 and 590 for flavor3. Each texture is recoloured
	 * through HSVUtils.applyHSB with that flavour's hsvlist entry, so all frames of one dispenser
	 * share one tint.
	 */
	public void setBgAnimation() {
		// Reloaded on each call; drinkAnimation reads this list later, so it has to be filled
		// before any pour.
		hsvlist = HsvXmlReader.getHsvFromXml(context, "hsv.xml");

		if (flavor1 != -1) {
			
			// Center dispenser, tinted with flavor1 and paired with switch 501.
			MKSprite bganimationSprite = new MKSprite(HSVUtils.applyHSB(
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/slushyinmachine_1.png", remList),
					hsvlist.get(flavor1)));
			bganimationSprite.setPosition(406f, 365f);
			addChild(bganimationSprite);

			// The stream sits at z 3, level with the machine, and is visible only while the center
			// switch pours.
			flowSprite1 = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil
					.createTexture(PATH + "flavor/flow1.png", remList), hsvlist
					.get(flavor1)));
			flowSprite1.setPosition(406f, 170f);
			addChild(flowSprite1, 3);

			Animate an1 = Animate.make(new Animation(0, 0.3f, HSVUtils
					.applyHSB(mTextureManagerUtil.createTexture(PATH
							+ "flavor/slushyinmachine_1.png", remList),
							hsvlist.get(flavor1)), HSVUtils.applyHSB(
							mTextureManagerUtil.createTexture(PATH
									+ "flavor/slushyinmachine_2.png", remList),
							hsvlist.get(flavor1)), HSVUtils.applyHSB(
							mTextureManagerUtil.createTexture(PATH
									+ "flavor/slushyinmachine_3.png", remList),
							hsvlist.get(flavor1))), true);
			
			
			bganimationSprite.runActionForever(an1);

			Animate an1_1 = Animate.make(new Animation(0, 0.3f, HSVUtils
					.applyHSB(mTextureManagerUtil.createTexture(PATH
							+ "flavor/flow1.png", remList), hsvlist
							.get(flavor1)), HSVUtils.applyHSB(
							mTextureManagerUtil.createTexture(
									PATH + "flavor/flow2.png", remList),
							hsvlist.get(flavor1)), HSVUtils.applyHSB(
							mTextureManagerUtil.createTexture(
									PATH + "flavor/flow3.png", remList),
							hsvlist.get(flavor1)), HSVUtils.applyHSB(
							mTextureManagerUtil.createTexture(
									PATH + "flavor/flow4.png", remList),
							hsvlist.get((flavor1)))), true);
			flowSprite1.runActionForever(an1_1);
			// Its frames keep running while it is hidden, so the stream is already animating when
			// a switch shows it.
			flowSprite1.setVisible(false);

		}

		// Left dispenser, with assets under bg1, paired with switch 500.
		if (flavor2 != -1) {
			
			MKSprite bganimationSprite1 = new MKSprite(HSVUtils.applyHSB(
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/bg1/slushyinmachine_1.png", remList),
					hsvlist.get(flavor2)));
			bganimationSprite1.setPosition(223f, 365f);
			addChild(bganimationSprite1);
			Animate an2 = Animate.make(new Animation(0, 0.3f, HSVUtils
					.applyHSB(mTextureManagerUtil.createTexture(PATH
							+ "flavor/bg1/slushyinmachine_1.png", remList),
							hsvlist.get(flavor2)), HSVUtils.applyHSB(
							mTextureManagerUtil.createTexture(PATH
									+ "flavor/bg1/slushyinmachine_2.png",
									remList), hsvlist.get(flavor2)), HSVUtils
							.applyHSB(mTextureManagerUtil.createTexture(PATH
									+ "flavor/bg1/slushyinmachine_3.png",
									remList), hsvlist.get(flavor2))), true);
			bganimationSprite1.runActionForever(an2);

			flowSprite2 = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil
					.createTexture(PATH + "flavor/bg1/flow1.png", remList),
					hsvlist.get(flavor2)));
			flowSprite2.setPosition(223f, 170f);
			addChild(flowSprite2, 3);

			Animate an1_1 = Animate.make(new Animation(0, 0.3f, HSVUtils
					.applyHSB(mTextureManagerUtil.createTexture(PATH
							+ "flavor/bg1/flow1.png", remList), hsvlist
							.get(flavor2)), HSVUtils.applyHSB(
							mTextureManagerUtil.createTexture(PATH
									+ "flavor/bg1/flow2.png", remList),
							hsvlist.get(flavor2)), HSVUtils.applyHSB(
							mTextureManagerUtil.createTexture(PATH
									+ "flavor/bg1/flow3.png", remList),
							hsvlist.get(flavor2)), HSVUtils.applyHSB(
							mTextureManagerUtil.createTexture(PATH
									+ "flavor/bg1/flow4.png", remList),
							hsvlist.get(flavor2)))
					, true);
			flowSprite2.runActionForever(an1_1);
			flowSprite2.setVisible(false);

		}

		// Right dispenser, with assets under bg3, paired with switch 502.
		if (flavor3 != -1) {
			
			MKSprite bganimationSprite2 = new MKSprite(HSVUtils.applyHSB(
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/bg3/slushyinmachine_1.png", remList),
					hsvlist.get(flavor3)));
			bganimationSprite2.setPosition(590f, 365f);
			addChild(bganimationSprite2);
			Animate an3 = Animate.make(new Animation(0, 0.3f, HSVUtils.applyHSB(
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/bg3/slushyinmachine_1.png", remList),
					hsvlist.get(flavor3)), HSVUtils.applyHSB(mTextureManagerUtil
					.createTexture(PATH + "flavor/bg3/slushyinmachine_2.png",
							remList), hsvlist.get(flavor3)), HSVUtils.applyHSB(
					mTextureManagerUtil.createTexture(PATH
							+ "flavor/bg3/slushyinmachine_3.png", remList),
					hsvlist.get(flavor3))), true);
			bganimationSprite2.runActionForever(an3);

			flowSprite3 = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil
					.createTexture(PATH + "flavor/bg3/flow1.png", remList),
					hsvlist.get(flavor3)));
			flowSprite3.setPosition(590f, 170f);
			addChild(flowSprite3, 3);

			Animate an1_1 = Animate.make(
					new Animation(0, 0.3f, HSVUtils.applyHSB(mTextureManagerUtil
									.createTexture(PATH + "flavor/bg3/flow1.png",
											remList), hsvlist.get(flavor3)), HSVUtils
									.applyHSB(mTextureManagerUtil.createTexture(
											PATH + "flavor/bg3/flow2.png", remList),
											hsvlist.get(flavor3)), HSVUtils.applyHSB(
											mTextureManagerUtil.createTexture(
													PATH + "flavor/bg3/flow3.png",
													remList), hsvlist.get(flavor3)),
									HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg3/flow4.png", remList),
											hsvlist.get(flavor3))), true);
			flowSprite3.runActionForever(an1_1);
			flowSprite3.setVisible(false);
		}

	}

	/**
	 * Left empty; Step6 builds its scene in loadView1, which each constructor calls right after
	 * super.
	 */
	@Override
	public void loadView() {

	}

	/**
	 * Builds the fixed scene: the machine, three switches, the draggable cup with its front and
	 * lid, three flavour buttons and the drink base. The constructors use the buttons and switches
	 * right after this call, so it must run first.
	 */
	public void loadView1() {
		
		setTouchEnabled(true);

		// One looping water sound shared by all three switches; each release path stops it.
		pourMusic = mAudio.newMusic("sounds/watergun.mp3");
		pourMusic.setLooping(true);

		machineSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/machine.png", remList));

		machineSprite.setPosition(400, 240);
		addChild(machineSprite,3);

		switchSprite1 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button.png", remList));
		switchSprite1.setPosition(220, 338);
		switchSprite1.setEnabled(false);
		switchSprite1.setOnMKSpriteTouchListener(this);
		switchSprite1.setTag(500);
		addChild(switchSprite1, 4);

		switchSprite2 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button.png", remList));
		switchSprite2.setPosition(400, 340);
		switchSprite2.setOnMKSpriteTouchListener(this);
		switchSprite2.setTag(501);
		addChild(switchSprite2, 4);

		switchSprite3 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button.png", remList));
		switchSprite3.setPosition(585, 340);
		switchSprite3.setEnabled(false);
		switchSprite3.setOnMKSpriteTouchListener(this);
		switchSprite3.setTag(502);
		addChild(switchSprite3, 4);

		// Draggable cup that starts at the center slot, x 405. Tag 102 sends its drags to
		// onMoveSprite and its releases to onClickUpSprite.
		cupSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/cups/cups" + cupindex + ".png", remList), true);
		cupSprite.setPosition(405, 130);
		cupSprite.setMovefrequency(0);
		cupSprite.setOnMKSpriteTouchListener(this);
		cupSprite.setTag(102);
		cupSprite.setBringToFront(false);
		addChild(cupSprite, 5);

		cupSprite_h = new MKSprite(mTextureManagerUtil.createTexture(
				"images/cupfore/cups_cover" + cupindex + ".png", remList));
		cupSprite_h.setPosition(405, 130);
		addChild(cupSprite_h, 8);

		
		lidSprite = new MKSprite(mTextureManagerUtil.createTexture(
				"images/lids/lids" + Step2.lidIndex + ".png", remList));
		// This position is relative to cupSprite_h, so the lid moves with the cup front.
		lidSprite.setPosition(74, 210);
		cupSprite_h.addChild(lidSprite);

		flavorButton1 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/ChooseFlavor.png", remList));
		flavorButton1.setPosition(223, 420);
		flavorButton1.setOnMKSpriteTouchListener(this);
		flavorButton1.setEnabled(true);
		flavorButton1.setTag(700);
		addChild(flavorButton1, 5);
		// The center icon shows flavor1 and is never enabled, so tag 701 has no case in the
		// release handler.
		flavorButton2 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/flavor"
				+ (flavor1 + 1) + ".png", remList));
		flavorButton2.setPosition(405, 420);
		flavorButton2.setOnMKSpriteTouchListener(this);
		flavorButton2.setEnabled(false);
		flavorButton2.setTag(701);
		addChild(flavorButton2, 5);

		
		flavorButton3 = new MKSprite(mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/ChooseFlavor.png", remList));
		flavorButton3.setPosition(588, 420);
		flavorButton3.setOnMKSpriteTouchListener(this);
		flavorButton3.setTag(702);
		flavorButton3.setEnabled(false);
		addChild(flavorButton3, 5);

		final Animation anim2 = new Animation(0, 0.3f, mTextureManagerUtil
				.createTexture(PATH + "flavor/button/ChooseFlavor.png",
						remList), mTextureManagerUtil.createTexture(PATH
				+ "flavor/button/ChooseFlavor_1.png", remList));
		final Animate an2 = Animate.make(anim2, true);
		flavorButton1.runActionForever(an2);
		
		// drinkSprite is static: the first Step6 creates it, and later ones adopt the existing
		// sprite together with its earlier pours. End detaches it from the old cup so it can be
		// added to this one.
		if (drinkSprite == null) {
			drinkSprite = new MKSprite(mTextureManagerUtil.createTexture(PATH
					+ "flavor/cupbg2.png", remList));

			// Anchored at its corner on the cup's origin, the same placement every pour timer
			// uses, so all layers line up.
			drinkSprite.setAnchor(0, 0);
			drinkSprite.setPosition(0, 0);
			cupSprite.addChild(drinkSprite);

		} else {

			cupSprite.addChild(drinkSprite);

		}
	}

	/**
	 * A switch press always shows its pulled-down texture, but it pours only when the cup sits in
	 * that switch's range: x below 300 for the left, between 300 and 500 for the center, above 500
	 * for the right. The cup is disabled during a pour so it cannot be dragged away.
	 */
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		if (tag == 500) {
			if (cupSprite.getPositionX() < 300) {
				flowSprite2.setVisible(true);
				drinkAnimation(1);
				HomeActivity.playMusic(pourMusic,true,1.0f);
				cupSprite.setEnabled(false);
			}
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/button_pulldown.png", remList));
		} else if (tag == 501) {
			if (cupSprite.getPositionX() > 300
					&& cupSprite.getPositionX() < 500) {
				flowSprite1.setVisible(true);
				HomeActivity.playMusic(pourMusic,true,1.0f);
				drinkAnimation(2);
				cupSprite.setEnabled(false);
			}
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/button_pulldown.png", remList));
		} else if (tag == 502) {
			if (cupSprite.getPositionX() > 500) {
				flowSprite3.setVisible(true);
				drinkAnimation(3);
				HomeActivity.playMusic(pourMusic,true,1.0f);
				cupSprite.setEnabled(false);
			}
			sprite.setTexture(mTextureManagerUtil.createTexture(PATH
					+ "flavor/button_pulldown.png", remList));
		}
	}

	public static MKSprite drinkSprite;

	/**
	 * 饮料动画
	 * 
	 * @param i
	 *            1:左 2:中 3:右
	 */
	public void drinkAnimation(int i) {
		// Picks the slushy texture and tint for the slot; any i other than 1 or 2 takes the right
		// dispenser.
		MKSprite mks;
		if (i == 1) {
			mks = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg1/slushy_2.png", null),
					hsvlist.get(flavor2)));
		} else if (i == 2) {
			mks = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/slushy_2.png", null),
					hsvlist.get(flavor1)));
		} else {
			mks = new MKSprite(HSVUtils.applyHSB(mTextureManagerUtil.createTexture(PATH + "flavor/bg3/slushy_2.png", null),
					hsvlist.get(flavor3)));
		}

		mks.setPosition(0, 0);
		// Wraps the tinted slushy in a progress timer, so the visible part grows with the pour.
		// The bar starts at fillPercent, and because it sits beneath earlier bars, their colour
		// stays on top where they overlap.
		ProgressTimer pourTimer = ProgressTimer.make(mks);
		pourTimer.setStyle(5);
		pourTimer.setAnchor(0, 0);
		pourTimer.setPosition(0, 0);
		// Each pour gets its own timer under the current pourTag. pourZOrder drops by one per
		// pour, so a later pour is drawn beneath earlier ones.
		drinkSprite.addChild(pourTimer, pourZOrder, pourTag);
		pourZOrder--;

		// The bar grows 10 percent a second: with fillPercent at 35 the pour lasts 6.5 seconds,
		// and a full pour from 0 lasts 10. The bar always runs from the current fillPercent to 100.
		ProgressTo pt = ProgressTo.make((100 - fillPercent) / 10f, fillPercent, 100);
		// A new callback for each pour, so lastFraction starts at 0 every time.
		pt.setCallback(new ProgressToCall());
		pourTimer.runAction(pt);

	}

	
	
	class ProgressToCall implements Action.Callback {

		public float lastFraction = 0;

		@Override
		public void onStart(int id) {

		}

		/**
		 * Runs when a release stops the action or when it ends by itself. A pour stopped before
		 * any update adds nothing, because lastFraction is still 0.
		 */
		@Override
		public void onStop(int id) {
			// lastFraction is the last fraction reported by onUpdate. A value of exactly 1 means
			// the pour ran to its end, so the cup counts as full.
			if (lastFraction == 1) {
				fillPercent = 100;
			} else {
				// The bar ran from fillPercent to 100, so the part it grew, lastFraction of
				// (100 - fillPercent), is added in whole percent. For example, 0.5 from 49 adds
				// 25 and gives 74.
				fillPercent += (int) (lastFraction * (100 - fillPercent));
			}

			// Once fillPercent reaches 100, the sound stops and the filled drink is handed to the
			// decoration layer. Every switch and flavor button is then disabled so no further pour
			// can start.
			if (fillPercent >= 100) {
				pourMusic.stop();
				OperateEndToDecoration(new DecorationLayer(cupindex, drinkSprite));
				
				switchSprite1.setEnabled(false);
				switchSprite2.setEnabled(false);
				switchSprite3.setEnabled(false);
				flavorButton1.setEnabled(false);
				flavorButton2.setEnabled(false);
				flavorButton3.setEnabled(false);
			}
		}

		@Override
		public void onUpdate(int id, float t) {
			// t is the fraction of this pour's own range, from 0 to 1, not a fraction of the whole
			// cup.
			lastFraction = t;
		}

	}



	/**
	 * Keeps a dragged cup on the y = 130 line and clamps x to 150..650, then moves the cup front
	 * to match so both stay aligned.
	 */
	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {
		if(tag==102){//可滑动杯子
			sprite.setPosition(sprite.getPositionX(), 130f);
			if(sprite.getPositionX()<150){
				sprite.setPosition(150, 130f);
			}
			if(sprite.getPositionX()>650){
				sprite.setPosition(650, 130f);
			}
			cupSprite_h.setPosition(sprite.getPositionX(), sprite.getPositionY());
			
		}

		
	}

	/**
	 * Release handler. A released cup snaps to the slot for its range: 228 below 300, 405 between
	 * 300 and 500, and 587 otherwise.
	 */
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		switch (tag) {
		case 102:
			if (sprite.getPositionX() < 300) {
				sprite.setPosition(228, 130);
				cupSprite_h.setPosition(228, 130);
			} else if (sprite.getPositionX() > 300
					&& sprite.getPositionX() < 500) {
				sprite.setPosition(405, 130);
				cupSprite_h.setPosition(405, 130);
			} else {
				sprite.setPosition(587, 130);
				cupSprite_h.setPosition(587, 130);
			}
			break;
			
			
		case 500:
			flowSprite2.setVisible(false);
			sprite.setTexture(mTextureManagerUtil.createTexture(
					PATH + "flavor/button.png", remList));
			// Stops the pour this switch started and moves pourTag on, so the next pour adds a new
			// timer instead of reusing this tag.
			if (drinkSprite.getChild(pourTag) != null) {
				drinkSprite.getChild(pourTag).stopAllActions();
				pourTag++;
			}
			pourMusic.stop();
			cupSprite.setEnabled(true);
			break;
		// Center switch release, handled like the left one but with the center stream.
		case 501:
			flowSprite1.setVisible(false);
			sprite.setTexture(mTextureManagerUtil.createTexture(
					PATH + "flavor/button.png", remList));
			if (drinkSprite.getChild(pourTag) != null) {
				drinkSprite.getChild(pourTag).stopAllActions();
				pourTag++;
			}
			pourMusic.stop();
			cupSprite.setEnabled(true);
			break;
		// Right switch release, handled like the left one but with the right stream.
		case 502:
			flowSprite3.setVisible(false);
			sprite.setTexture(mTextureManagerUtil.createTexture(
					PATH + "flavor/button.png", remList));
			if (drinkSprite.getChild(pourTag) != null) {
				drinkSprite.getChild(pourTag).stopAllActions();

				pourTag++;
			}
			pourMusic.stop();
			cupSprite.setEnabled(true);
			break;
		// Left flavour button: returns to Step3 with only flavor1, so the second flavour can be
		// chosen again.
		case 700:
			OperateEnd(new Step3(mOperateParent, cupindex, flavor1));
			mOperateParent.btnClick();
			break;

		// Right flavour button: returns to Step3 keeping flavor1 and flavor2.
		case 702:
			OperateEnd(new Step3(mOperateParent, cupindex, flavor1, flavor2));
			mOperateParent.btnClick();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean wyTouchesEnded(MotionEvent me) {
		// Re-enables the cup and hides each stream that exists; the null checks cover dispensers
		// that setBgAnimation skipped for a flavour of -1.
		cupSprite.setEnabled(true);
		if (flowSprite1 != null) {
			flowSprite1.setVisible(false);
		}
		if (flowSprite2 != null) {
			flowSprite2.setVisible(false);
		}
		if (flowSprite3 != null) {
			flowSprite3.setVisible(false);
		}
		// Any touch release ends a pour, even when the finger left the switch first. pourTag is
		// not advanced here.
		if (drinkSprite.getChild(pourTag) != null) {
			drinkSprite.getChild(pourTag).stopAllActions();
		}
		pourMusic.stop();

		// The same slot snapping as a cup release in onClickUpSprite, applied to every touch end.
		if (cupSprite.getPositionX() < 300) {
			cupSprite.setPosition(228, 130);
			cupSprite_h.setPosition(228, 130);
		} else if (cupSprite.getPositionX() > 300
				&& cupSprite.getPositionX() < 500) {
			cupSprite.setPosition(405, 130);
			cupSprite_h.setPosition(405, 130);
		} else {
			cupSprite.setPosition(587, 130);
			cupSprite_h.setPosition(587, 130);
		}

		return super.wyTouchesEnded(me);
	}

	@Override
	public void resume(boolean isNew) {

	}

	@Override
	public void End() {
		super.End();
		// Detaches the shared static drinkSprite from this cup, so a later Step6 can add it to its
		// own cup in loadView1.
		cupSprite.removeChild(drinkSprite, false);
	}

	@Override
	protected void destroy() {
		super.destroy();
	}

}
