/*
 * Runs a 3x3 jigsaw step. Nine piece sprites stacked in a left column go onto a board, and once
 * all nine are placed a two-part end animation plays and the listener is told. The constructor
 * loads sounds and gamepath.properties, then loadView builds the board's cell rectangles, shuffles
 * the piece data and lays out the pieces. Each piece's touch callbacks reach onClickUpSprite,
 * which snaps the piece to its stop point and calls againPostion to close the gap in queuedPieces.
 * placedCount reaching nine starts puzzleEnd, and End frees the music and sounds.
 */
package com.prilenix.android_makerslushy_step;

import android.view.MotionEvent;

import com.prilenix.android_makerslushy_sprite.MyMkRectLimitSprite;
import com.prilenix.android_makerslushy_sprite.SpriteInfo;
import com.zalranex.android_summerslushy.HomeActivity;
import com.zenlerix.framework.audio.Music;
import com.zenlerix.framework.audio.Sound;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.layers.BaseOperateLayer;
import com.zenlerix.framework.sprtite.extend.MKRectLimitSprite;
import com.zenlerix.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

public class PuzzleGameLayer extends Step1 implements MKRectLimitSprite.BounceSpriteListener {
	private MKSprite animationSprite;
	private MKSprite bgSprite;
	private MKSprite leftMinBg;
	private MKSprite puzzleBg;
	/**
	 * Loaded from gamepath.properties on the class path; the entries of pathKeys are looked up in
	 * it.
	 */
	private Properties pro = new Properties();
	/**
	 * Frames of the first end animation, supplied by the caller; frame 0 is also animationSprite's
	 * starting texture.
	 */
	private ArrayList<Texture2D> firstAnimation = new ArrayList<Texture2D>();
	private ArrayList<MyMkRectLimitSprite> queuedPieces = new ArrayList<MyMkRectLimitSprite>();
	private ArrayList<MyMkRectLimitSprite> allPieces = new ArrayList<MyMkRectLimitSprite>();
	private ArrayList<SpriteInfo> infoList = new ArrayList<SpriteInfo>();
	/**
	 * Counts pieces released onto the board. Reaching 9 ends the puzzle, and at that point it is
	 * bumped once more, to 10.
	 */
	private int placedCount = 0;
	/**
	 * Stop coordinates per cell, in row-major order, indexed by the cell's position before the
	 * shuffle.
	 */
	private int[] minX;
	private int[] minY;
	private String[] pathKeys;
	private Music bgMusic;
	private Sound rightSound;
	private Sound wrongSound;
	private Sound victorySound;
	/**
	 * Holds the 3s delay built in puzzleEnd until callfunca, which CallFunc invokes by name with
	 * no arguments, can run it.
	 */
	private DelayTime endWait;

	private PuzzleGameListener gamelistener;

	public PuzzleGameListener getGamelistener() {
		return gamelistener;
	}

	public void setGamelistener(PuzzleGameListener gamelistener) {
		this.gamelistener = gamelistener;
	}

	/**
	 * arrayx and arrayy need at least 9 entries, in row-major cell order. pathKeys needs 4 keys
	 * into gamepath.properties: background, board, column background and piece path prefix.
	 * animation must not be empty because frame 0 is read at once.
	 */
	public PuzzleGameLayer(BaseOperateLayer mOperateParent, int[] arrayx,
			int[] arrayy, String[] pathKeys, ArrayList<Texture2D> animation) {
		super(mOperateParent);
		minX = arrayx;
		minY = arrayy;
		this.pathKeys = pathKeys;
		firstAnimation = animation;
		bgMusic = mAudio.newMusic("sounds/bg_game.mp3");
		rightSound = mAudio.newSound("sounds/right.mp3");
		wrongSound = mAudio.newSound("sounds/wrong.mp3");
		victorySound = mAudio.newSound("sounds/childernhappy.mp3");
		bgMusic.setLooping(true);
		// The volume follows the sound setting, but the music still plays; it is just silent when
		// sound is off.
		if (AppSettings.getInstance().getSoundEnabled()) {
			bgMusic.setVolume(1f);
		} else {
			bgMusic.setVolume(0f);
		}
		// try-with-resources closes the stream. An IOException is only printed, so keys that did
		// not load come back as null from getProperty.
		try (InputStream in = PuzzleGameLayer.class.getClassLoader()
				.getResourceAsStream("gamepath.properties")) {
			pro.load(in);

		} catch (IOException e) {
			e.printStackTrace();
		}
		loadView();
		// Calling resume here starts the background music as the layer is built, through the
		// isresume branch if that flag is still set.
		resume(false);

	}

	public void loadView() {
		animationSprite = new MKSprite(firstAnimation.get(0));
		// Hidden until the end sequence and drawn at z-order 3.
		animationSprite.setPosition(400, 240);
		animationSprite.setVisible(false);
		addChild(animationSprite, 3);

		bgSprite = new MKSprite(mTextureManagerUtil.createTexture(
				pro.getProperty(pathKeys[0]), remList));
		bgSprite.setPosition(400, 240);
		addChild(bgSprite);

		puzzleBg = new MKSprite(mTextureManagerUtil.createTexture(
				pro.getProperty(pathKeys[1]), remList));
		puzzleBg.setAnchor(0, 1);
		// Anchored at its top-left corner, so (320, 444) is the board's top-left, and the cell
		// grid below is measured downward from it.
		puzzleBg.setPosition(320, 444);
		addChild(puzzleBg);

		leftMinBg = new MKSprite(mTextureManagerUtil.createTexture(
				pro.getProperty(pathKeys[2]), remList));
		leftMinBg.setPosition(150, 240);
		addChild(leftMinBg);
		int cellIndex = 0;
		int cellWidth = 140;
		int cellHeight = 138;

		// The cell in row i, column j gets x = 320 + 140j and bottom y = 444 - 138(i+1). For
		// example, the bottom-right cell (i=2, j=2) is the rect at (600, 30), sized 140x138. Stop
		// points and image numbers (cellIndex+1, so 1 to 9) follow the same row-major order.
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				WYRect wy = WYRect.make(puzzleBg.getPositionX() + j * cellWidth,
						puzzleBg.getPositionY() - cellHeight - i * cellHeight,
						cellWidth, cellHeight);
				SpriteInfo si = new SpriteInfo();
				si.setMyRect(wy);
				si.setStopX(minX[cellIndex]);
				si.setStopY(minY[cellIndex]);
				si.setTextPath(pro.getProperty(pathKeys[3]) + (cellIndex + 1)
						+ ".png");
				infoList.add(si);
				cellIndex++;
			}
		}
		// Shuffling whole SpriteInfo objects keeps each piece's rect, stop point and image
		// together while randomizing the column order.
		Collections.shuffle(infoList);
		int slotY = 390;

		// Column slots start at y 390 and step down 150 per piece: 390, 240, 90, -60 and so on
		// down to -810. Tags 0 to 8 record each piece's slot at creation.
		for (int i = 0; i < 9; i++) {
			MyMkRectLimitSprite mls = new MyMkRectLimitSprite(
					mTextureManagerUtil.createTexture(infoList.get(i)
							.getTextPath(), remList), infoList.get(i)
							.getMyRect(), true);
			mls.setPosition(153, slotY);
			mls.setTag(i);
			mls.setOnMKSpriteTouchListener(this);
			mls.setBounceSpriteListener(this);
			// Called right after setPosition, so the column slot is what the sprite records.
			mls.savePosition();
			// Pieces show at 0.65 in the column; touch-down scales them from 0.8 to 1.0, and
			// placement sets 1.0.
			mls.setScale(0.65f);
			mls.setStopX(infoList.get(i).getStopX());
			mls.setStopY(infoList.get(i).getStopY());
			addChild(mls);
			// queuedPieces is the queue of pieces still in the column and shrinks as pieces are
			// placed. allPieces keeps all nine so they can be hidden at the end.
			queuedPieces.add(mls);
			allPieces.add(mls);
			slotY -= 150;
		}
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		// Tags run from 0 to 8, so every piece passes this check.
		if (tag <= 9) {
			sprite.runAction(ScaleTo.make(0.3f, 0.8f, 1.0f).autoRelease());
		}
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int count,
			MotionEvent event) {

	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		// The released piece is snapped to its stop point, its slide up the queue is stopped, and
		// it is disabled so it cannot be dragged again. It then leaves the queue and counts toward
		// completion.
		int i = queuedPieces.lastIndexOf(sprite);
		HomeActivity.playSound(rightSound, 1.0f);
		sprite.setScale(1.0f);
		sprite.setEnabled(false);
		sprite.stopAllActions();
		// The stop point is read through queuedPieces before againPostion removes the piece from
		// it.
		sprite.setPosition(queuedPieces.get(i).getStopX(), queuedPieces.get(i)
				.getStopY());
		againPostion(tag, queuedPieces.get(i));
		placedCount++;
		// On the ninth placement placedCount becomes 10 here and puzzleEnd starts.
		if (placedCount >= 9) {
			placedCount++;
			puzzleEnd();
		}

	}

	/**
	 * The end runs as one chain on animationSprite. First a 1s wait, whose stop hides the column,
	 * the board and all pieces and shows animationSprite. Then firstAnimation plays at 0.4s per
	 * frame, and callfunca hides the sprite and runs endWait on the layer. After endWait's 3s, the
	 * bowl animation plays on animationSprite, waits 1.5s and calls animationEnds.
	 */
	private void puzzleEnd() {
		HomeActivity.playSound(victorySound, 1.0f);
		Animation anim = new Animation(0, 0.4f);
		for (int i = 0; i < firstAnimation.size(); i++) {
			anim.addFrame(0.4f, firstAnimation.get(i));
		}
		Animate an = Animate.make(anim, true);

		// Not run here; it is kept in endWait so callfunca can start it after the first animation.
		DelayTime dt = DelayTime.make(3f);
		dt.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int count, float elapsed) {

			}

			@Override
			public void onStop(int count) {
				animationSprite.setVisible(true);
				// 另一个冰糕动画
				animationSprite.setTexture(mTextureManagerUtil
						.createTexture(PATH + "animation_ice/bowl1.png",
								remList));
				Animation anim = new Animation(
						2,
						0.6f,
						mTextureManagerUtil.createTexture(PATH
								+ "animation_ice/bowl1.png", remList),
						mTextureManagerUtil.createTexture(PATH
								+ "animation_ice/bowl2.png", remList),
						mTextureManagerUtil.createTexture(PATH
								+ "animation_ice/bowl3.png", remList),
						mTextureManagerUtil.createTexture(PATH
								+ "animation_ice/bowl4.png", remList),
						mTextureManagerUtil.createTexture(PATH
								+ "animation_ice/bowl5.png", remList));
				Animate ans = Animate.make(anim, true);
				DelayTime dts = DelayTime.make(1.5f);
				CallFunc calc = CallFunc
						.make(PuzzleGameLayer.this, "animationEnds");
				Sequence seqsc = Sequence.make(ans, dts, calc);
				animationSprite.runAction(seqsc);
			}

			@Override
			public void onStart(int count) {

			}
		});
		DelayTime dt1 = DelayTime.make(1f);
		dt1.setCallback(new Action.Callback() {

			@Override
			public void onUpdate(int count, float elapsed) {

			}

			@Override
			public void onStop(int count) {
				leftMinBg.setVisible(false);
				puzzleBg.setVisible(false);
				animationSprite.setVisible(true);
				for (int i = 0; i < allPieces.size(); i++) {
					allPieces.get(i).setVisible(false);
				}

			}

			@Override
			public void onStart(int count) {

			}
		});

		CallFunc cf = CallFunc.make(this, "callfunca");
		Sequence seq = Sequence.make(dt1, an, cf);
		animationSprite.runAction(seq);
		endWait = dt;
	}

	public void callfunca() {
		// Stops the finished sequence before hiding the sprite; endWait then runs on the layer,
		// not on animationSprite.
		animationSprite.stopAllActions();
		animationSprite.setVisible(false);
		runAction(endWait);
	}

	public void animationEnds() {
		if (gamelistener != null) {
			gamelistener.animationEnd();
		}
	}

	@Override
	public void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event) {
		// When a piece reports a bounce, it plays the wrong sound and shrinks the piece from 1.0
		// back to 0.8.
		if (sprite.getTag() <= 9) {
			sprite.runAction(ScaleTo.make(0.3f, 1.0f, 0.8f).autoRelease());
			HomeActivity.playSound(wrongSound, 1.0f);
		}
	}

	/**
	 * Removes the piece from the queue and slides every piece after it up to the slot of its new
	 * place in the queue, one slot (150) higher, over 0.4s. Each moved piece saves its new
	 * position when its move stops.
	 */
	public void againPostion(int tag, MyMkRectLimitSprite sp) {
		// i is the index before removal; after remove, every later piece sits one index lower. For
		// example, removing index 2 moves the piece that was at index 3 (y -60) to index 2 and
		// slides it to 390 - 150*2 = 90.
		int i = queuedPieces.lastIndexOf(sp);
		queuedPieces.remove(sp);
		for (; i < queuedPieces.size(); i++) {
			final MyMkRectLimitSprite moved = queuedPieces.get(i);
			MoveTo mt = (MoveTo) MoveTo.make(0.4f,
					moved.getPositionX(),
					moved.getPositionY(),
					moved.getPositionX(),
					390 - 150 * i).autoRelease();
			mt.setCallback(new Action.Callback() {

				@Override
				public void onUpdate(int count, float elapsed) {

				}

				@Override
				public void onStop(int count) {
					// The position is saved only when the slide finishes, so what is saved is the
					// new slot.
					moved.savePosition();
				}

				@Override
				public void onStart(int count) {

				}
			});
			moved.runAction(mt);
		}
	}

	@Override
	public void resume(boolean isNew) {
		// 播放背景音乐
		if (isresume) {
			isresume = false;
			bgMusic.play();
		}
		if (bgMusic.isPause())
			bgMusic.play();
	}

	@Override
	public void pause() {
		if (bgMusic.isPlaying())
			bgMusic.pause();
	}

	@Override
	public void End() {
		// Step1's teardown runs first, then the music and all three sounds are disposed.
		super.End();
		// 释放资源
		if (bgMusic != null) {
			bgMusic.dispose();
		}
		victorySound.dispose();
		rightSound.dispose();
		wrongSound.dispose();
	}

	/**
	 * animationEnd is called after the bowl animation and its 1.5s delay finish, and only if a
	 * listener was set.
	 */
	public interface PuzzleGameListener {
		public void animationEnd();
	}

}
