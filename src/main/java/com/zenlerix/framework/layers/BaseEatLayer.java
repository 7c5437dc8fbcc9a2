package com.zenlerix.framework.layers;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.RenderTexture;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The finished drink. Its buttons come from texturePaths at btnsX/btnsY: 0 back (preLayer),
 * 1 share, 2 album, 3 favourite, 4 home (startNewOne); a null path makes no button. The eat sprite
 * is shown over the layer, and a touch on it takes a bite: the eatShape area is cleared from it.
 */
public class BaseEatLayer extends BaseLayer {
	private static final String[] SELECTORS = { "preLayer", "onShareClick", "onAlbumClick", "onFavoriteClick",
			"startNewOne" };
	/** Operations reported to completeOperate. */
	public static final int ALBUM = 2, FAVORITE = 3;
	protected float[] btnsX, btnsY;
	protected String[] texturePaths;
	protected Node preLayer, startNew;
	/** The eat sprite. */
	protected Node eatSpriteLayer;
	private final Sprite eatSprite;
	private final Texture2D eatShape;
	private final Node eatSpriteParent;
	private final int eatSpriteZ;
	/** The last screenshot. */
	protected Bitmap picture;

	public BaseEatLayer(Sprite eatSprite, Texture2D eatShape) {
		initNecessaryInfo();
		this.eatSprite = eatSprite;
		this.eatShape = eatShape;
		eatSpriteParent = eatSprite.getParent();
		eatSpriteZ = eatSprite.getZOrder();
		if (eatSpriteParent != null)
			eatSpriteParent.removeChild(eatSprite, false);
		eatSpriteLayer = eatSprite;
		addChild(eatSprite, 2);
		bottomLayer = new Node();
		addChild(bottomLayer, 10);
		for (int i = 0; i < SELECTORS.length; i++) {
			if (texturePaths[i] == null)
				continue;
			Button button = Button.make(Sprite.make(mTextureManagerUtil.createTexture(texturePaths[i], null)), null, null,
					null, this, SELECTORS[i]);
			button.setPosition(btnsX[i], btnsY[i]);
			button.setTouchPriority(Integer.MAX_VALUE);
			bottomLayer.addChild(button);
			if (i == 0)
				preLayer = button;
			else if (i == 4)
				startNew = button;
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		WYPoint p = Director.getInstance().convertToGL(event.getX(), event.getY());
		if (eatSprite.isVisible() && eatSprite.isEnabled() && eatSprite.hitTest(p))
			bite(eatSprite.convertToNodeSpace(p.x, p.y));
		return true;
	}

	private void bite(WYPoint at) {
		Bitmap bitmap = eatSprite.getTexture().getBitmap();
		if (!bitmap.isMutable()) {
			bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			eatSprite.setTexture(Texture2D.make(bitmap));
		}
		Bitmap shape = eatShape.getBitmap();
		int left = (int) at.x - shape.getWidth() / 2, top = bitmap.getHeight() - (int) at.y - shape.getHeight() / 2;
		for (int x = 0; x < shape.getWidth(); x++)
			for (int y = 0; y < shape.getHeight(); y++)
				if (left + x >= 0 && left + x < bitmap.getWidth() && top + y >= 0 && top + y < bitmap.getHeight()
						&& (shape.getPixel(x, y) >>> 24) != 0)
					bitmap.setPixel(left + x, top + y, 0);
	}

	/** Back to the layer below. */
	public void preLayer() {
		gameScene.removeCurrentLayer();
	}

	@Override
	protected void destroy() {
		if (eatSpriteParent != null && eatSprite.getParent() == this) {
			removeChild(eatSprite, false);
			eatSpriteParent.addChild(eatSprite, eatSpriteZ);
		}
		onRemoved();
	}

	public void onRemoved() {
	}

	public void startNewOne() {
	}

	public void onShareClick() {
	}

	/** The picture of the drink (nothing is rendered: a blank screen-sized bitmap). */
	public void screenShot() {
		RenderTexture target = RenderTexture.make((int) getWidth(), (int) getHeight());
		target.beginRender();
		visit();
		target.endRender();
		picture = target.createTexture().getBitmap();
	}

	/** Saves the picture into the favourites folder. */
	public void onFavoriteClick() {
		screenShot();
		File[] saved = BaseFavoriteLayer.savedPictures(context);
		int next = saved.length == 0 ? 0 : Integer.parseInt(saved[saved.length - 1].getName().replace(".png", "")) + 1;
		File folder = BaseFavoriteLayer.favoritesFolder(context);
		boolean ok = false;
		if (folder.isDirectory() || folder.mkdirs()) {
			try (OutputStream out = new FileOutputStream(new File(folder, next + ".png"))) {
				ok = picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				ok = false;
			}
		}
		completeOperate(FAVORITE, ok);
	}

	/** Saves the picture into the device's picture gallery. */
	public void onAlbumClick() {
		screenShot();
		completeOperate(ALBUM, saveToGallery() != null);
	}

	private Uri saveToGallery() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "slushy" + System.currentTimeMillis() + ".png");
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		try {
			Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
				return picture.compress(Bitmap.CompressFormat.PNG, 100, out) ? uri : null;
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Reports a save (ALBUM) or a favourite (FAVORITE) and whether it worked. */
	public void completeOperate(int operateType, boolean isSuccess) {
	}

	/** Sends the picture with a subject and text to an app of the player's choice. */
	public void sharePicture(String subject, String text) {
		screenShot();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, saveToGallery());
		context.startActivity(intent);
	}

	/** The restart dialog's OK: the dialog closes and the game goes back home. */
	public void btnOkClick_new(Object dialog) {
		dialogOk(dialog, RESTART);
	}
}
