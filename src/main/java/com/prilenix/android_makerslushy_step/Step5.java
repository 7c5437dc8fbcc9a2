/*
 * Drives one interactive step of the scene: tapping the left bowl puts a flavor layer on the
 * center cup, tapping the right bowl changes that layer, and a tap on a small area under the cup
 * plays a two-frame animation before handing over to a new Step6 with the same flavors. The
 * constructors store the last flavor given in flIndex and then call judgeIndex, which builds the
 * whole layout. onClickUpSprite moves through the stages by sprite tag, while wyTouchesEnded
 * handles the button area. Both share the isclick flag and the centerFruit sprite.
 */
package com.prilenix.android_makerslushy_step;

import android.view.MotionEvent;

import com.zalranex.android_summerslushy.HomeActivity;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class Step5 extends Step3 {
	private WYRect buttonrect;
	private MKSprite centerCup,centerCup_h;
	private MKSprite centerFruit;
	private Sound iceSound;
	private MKSprite leftFruit;
	private MKRectLimitSprite leftBowl,rightBowl;
	private MKSprite leftBowl_h;
	private WYRect rect;
	private Sound sodaSound;
	/**
	 * Set to the last flavor passed in. It selects texture names such as flavor/bowl<flIndex>.png
	 * and picks the left-bowl layout, where 3 takes the pouring path.
	 */
	public int flIndex = -1;
	/**
	 * Set only by a tap on the right bowl (tag 100) and cleared on the first button hit, so the
	 * finishing animation starts once and only after centerFruit exists.
	 */
	private boolean isclick = false;
	public Step5(BaseOperateLayer mOperateParent, int cup, int flavor) {
		super(mOperateParent, cup,flavor);
		setTouchEnabled(true);
		flIndex = flavor;
		judgeIndex();	
	}
	
	/**
	 * flIndex follows the last flavor, so with two flavors the second one decides which bowl is
	 * shown.
	 */
	public Step5(BaseOperateLayer mOperateParent, int cup, int flavor1,int flavor2) {
		super(mOperateParent, cup,flavor1);
		setTouchEnabled(true);
		flIndex = flavor2;
		this.flavor2 = flavor2;
		judgeIndex();		
	}

	public Step5(BaseOperateLayer mOperateParent, int cup, int flavor1,
			int flavor2, int flavor3) {
		super(mOperateParent, cup, flavor1);
		setTouchEnabled(true);
		flIndex = flavor3;
		this.flavor2 = flavor2;
		this.flavor3 = flavor3;	
		judgeIndex();
	}
	
	public void judgeIndex(){
		loadView1();
		// Any flavor other than 3 gets an empty bowl with two child layers anchored at (0,0),
		// position (0,0), so their lower-left corners match the bowl's.
		if(flIndex != 3){
			leftBowl = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH+"flavor/bowl-0.png",remList), rect, true);
			leftBowl.setOnMKSpriteTouchListener(this);
			leftBowl.setTag(200);		
			leftBowl.setPosition(150, 150);
			leftBowl.savePosition();	
			leftBowl.setBringToFront(false);
			addChild(leftBowl);
			leftFruit = new MKSprite(mTextureManagerUtil.createTexture(PATH+"flavor/bowl"+flIndex+".png",remList));
			leftFruit.setAnchor(0, 0);
			leftFruit.setPosition(0, 0);
			leftBowl.addChild(leftFruit);
			leftBowl_h = new MKSprite(mTextureManagerUtil.createTexture(PATH+"flavor/bowl-1.png",remList));
			leftBowl_h.setAnchor(0, 0);
			leftBowl_h.setPosition(0, 0);
			leftBowl.addChild(leftBowl_h);
		}else{
			leftBowl = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH+"flavor/bowl3.png",remList), rect, true);
			leftBowl.setOnMKSpriteTouchListener(this);
			leftBowl.setTag(300);		
			leftBowl.setBringToFront(false);
			leftBowl.setPosition(160, 200);
			leftBowl.savePosition();			
			addChild(leftBowl);
		}
	}
	/**
	 * Left empty; the layout is built by loadView1 through judgeIndex, after the constructor has
	 * already set flIndex and the flavor fields.
	 */
	@Override
	public void loadView() {
		
	}

	public void loadView1() {
		iceSound = mAudio.newSound("sounds/pourtheice.mp3");
		sodaSound = mAudio.newSound("sounds/addwater.mp3");		
		centerCup = new MKSprite(
				mTextureManagerUtil.createTexture(PATH + "flavor/1.png", remList));
		centerCup.setPosition(400, 230);
		addChild(centerCup);
		centerCup_h = new MKSprite(
				mTextureManagerUtil.createTexture(PATH + "flavor/blnder_fore.png", remList));
		centerCup_h.setPosition(centerCup.getPositionX(), centerCup.getPositionY());
		addChild(centerCup_h,10);	
		
		// With the cup at (400,230), rect starts at (300,180) and is 200 by 200. buttonrect is a
		// 40 by 40 box from (380,90), centred under the cup and 100 to 140 units below its centre.
		rect = WYRect.make(centerCup.getPositionX()-100, centerCup.getPositionY()-50, 200, 200);
		buttonrect = WYRect.make(centerCup.getPositionX()-20, centerCup.getPositionY()-140, 40, 40);
		rightBowl = new MKRectLimitSprite(mTextureManagerUtil.createTexture(PATH+"flavor/bowl_zuhe.png",remList), rect, true);
		rightBowl.setOnMKSpriteTouchListener(this);
		rightBowl.setTag(100);
		// Disabled until a flavor is in the cup, meaning the tag 200 tap or the end of the tag 300
		// pour. This guarantees centerFruit exists when case 100 retextures it.
		rightBowl.setEnabled(false);
		rightBowl.setBringToFront(false);
		rightBowl.setPosition(650, 150);
		rightBowl.savePosition();
		addChild(rightBowl);			
	}
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Converts the touch into GL coordinates, the same space buttonrect was built in.
		WYPoint point = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		// Snap the left bowl back to its home position
		if(flIndex != 3){
			if(leftBowl.getPositionX()!=150 && leftBowl.getPositionY() != 150){
				leftBowl.setPosition(150,150);
			}
		}else{
			// The isEnabled check keeps the poured flavor-3 bowl at (200,410) once it is disabled.
			// In both branches the reset happens only when both x and y differ from home.
			if(leftBowl.isEnabled() && leftBowl.getPositionX() !=160&&leftBowl.getPositionY()!=200){
				leftBowl.setPosition(160,200);
			}
		}
		
		if (buttonrect.containsPoint(point) && isclick) {
			isclick = false;		
			centerCup.setTexture(mTextureManagerUtil.createTexture(PATH + "flavor/0-1-1_1.png", remList));
			Animation anim = new Animation(0, 1.f, mTextureManagerUtil.createTexture(
					PATH + "flavor/flavorchange/flavor"+flIndex+"_3.png", remList),mTextureManagerUtil.createTexture(
							PATH + "flavor/flavorchange/flavor"+flIndex+"_4.png", remList));
			Animate an = Animate.make(anim,true);
			an.setCallback(new Action.Callback() {			
				@Override
				public void onUpdate(int step, float progress) {		
				}				
				@Override
				public void onStop(int step) {
					// Picks the Step6 constructor by how many flavor fields are set. Any
					// combination that is not one or two set flavors goes to the three-flavor
					// form.
					if(flavor1!=-1&&flavor2==-1&&flavor3==-1){
						OperateEnd(new Step6(mOperateParent, cupindex, flavor1));
					}else if(flavor1!=-1&&flavor2!=-1&&flavor3==-1){
						OperateEnd(new Step6(mOperateParent, cupindex, flavor1,flavor2));
					}else{
						OperateEnd(new Step6(mOperateParent, cupindex, flavor1,flavor2,flavor3));
					}
				}			
				@Override
				public void onStart(int step) {			
				}
			});
			// centerFruit is non-null here because isclick becomes true only after the right bowl,
			// which is enabled only once centerFruit is created.
			centerFruit.runAction(an);	
		}
		return super.wyTouchesEnded(event);
	}
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
	public void onMoveSprite(MKSprite sprite, int tag, int pointId,
			MotionEvent event) {
		
	}
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		switch (tag) {
		case 100:
			HomeActivity.playSound(iceSound, 1.0f);
			sprite.setVisible(false);
			centerFruit.setTexture(mTextureManagerUtil.createTexture(
					PATH + "flavor/flavorchange/flavor"+flIndex+"_2.png", remList));
			isclick = true;
			break;
		case 200:
			HomeActivity.playSound(sodaSound, 1.0f);
			sprite.setEnabled(false);
			sprite.setVisible(false);
			centerFruit = new MKSprite(mTextureManagerUtil.createTexture(
					PATH + "flavor/flavorchange/flavor"+flIndex+"_1.png", remList));
			centerFruit.setPosition(centerCup.getPositionX(),centerCup.getPositionY());
			// Z order 1 keeps the flavor layer above the cup but below the overlay added at 10.
			addChild(centerFruit, 1);
			rightBowl.setEnabled(true);
			break;
		case 300:
			// Moved to (200,410) and disabled so it can't be dragged or tapped again during the
			// pour. This also stops wyTouchesEnded from snapping it back.
			sprite.setPosition(200,410);
			sprite.setEnabled(false);		
			Animate an = Animate.make( new Animation(0, .3f,mTextureManagerUtil.createTexture(PATH+"flavor/pourcola/cola_1.png",remList),
					mTextureManagerUtil.createTexture(PATH+"flavor/pourcola/cola_2.png",remList),
					mTextureManagerUtil.createTexture(PATH+"flavor/pourcola/cola_3.png",remList),
					mTextureManagerUtil.createTexture(PATH+"flavor/pourcola/cola_4.png",remList)), true);
			an.setCallback(new Action.Callback() {		
				@Override
				public void onUpdate(int step, float progress) {
				}
				@Override
				public void onStop(int step) {		
					HomeActivity.playSound(sodaSound, 1.0f);
					MKSprite flow = new MKSprite(
							mTextureManagerUtil.createTexture(
									Step1.PATH + "flavor/pourcola/pouringcola.png", remList));
					flow.setPosition(295, -35);
					// The stream is a child of the bowl, so hiding the bowl in hideflow removes it
					// too.
					sprite.addChild(flow);
					rightBowl.setEnabled(true);
					centerFruit = new MKSprite(mTextureManagerUtil.createTexture(
							Step1.PATH + "flavor/flavorchange/flavor3_1.png", remList));
					centerFruit.setPosition(centerCup.getPositionX(),centerCup.getPositionY());
					addChild(centerFruit, 1);
				}
				@Override
				public void onStart(int step) {
				}
			});

			DelayTime dt = DelayTime.make(1f);
			// CallFunc finds the method by its name string, so renaming hideflow breaks this call.
			// The sequence runs the pour animation, waits 1 second, then hides the bowl.
			CallFunc cf = CallFunc.make(this,"hideflow");
			Sequence seq = Sequence.make(an,dt,cf);
			sprite.runAction(seq);
			break;
		default:
			break;
		}		
	}
	
	public void hideflow(){
		if(leftBowl!=null) leftBowl.setVisible(false);
	}
	@Override
	public void resume(boolean isNew) {
		
	}
	@Override
	public void End() {
		super.End();
		// Both sounds were created in loadView1, which every constructor reaches through
		// judgeIndex. They are released after the superclass ends.
		iceSound.dispose();
		sodaSound.dispose();
	}
}
