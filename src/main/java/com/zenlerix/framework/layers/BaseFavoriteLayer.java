package com.zenlerix.framework.layers;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The saved favourite pictures (files "n.png" in the app's favorites folder), oldest first: texs
 * holds their textures and mFavoriteFileNames their paths. The delete dialog's OK deletes the
 * picture at currentPicIndex.
 */
public class BaseFavoriteLayer extends BaseLayer {
	private static final int DELETE = 3;
	protected ArrayList<Texture2D> texs = new ArrayList<>();
	protected ArrayList<String> mFavoriteFileNames = new ArrayList<>();
	protected int currentPicIndex;
	/** email subject and text, delete title and question, save ok and failed. */
	protected String[] texts;
	protected String[] btnPaths;
	protected float[] pointX, pointY, editPoint;
	protected String editPath;

	public BaseFavoriteLayer() {
		initNecessaryInfo();
		for (File file : savedPictures(context)) {
			texs.add(Texture2D.make(BitmapFactory.decodeFile(file.getPath())));
			mFavoriteFileNames.add(file.getPath());
		}
	}

	public static File favoritesFolder(Context context) {
		return new File(context.getFilesDir(), "favorites");
	}

	/** The saved pictures, by their numbers. */
	public static File[] savedPictures(Context context) {
		File[] files = favoritesFolder(context).listFiles((dir, name) -> name.matches("\\d+\\.png"));
		if (files == null)
			return new File[0];
		Arrays.sort(files, Comparator.comparingInt(f -> Integer.parseInt(f.getName().replace(".png", ""))));
		return files;
	}

	public void showDeleteDialog() {
		getDialog(texts[2], texts[3], DELETE).show(true);
	}

	@Override
	protected void onDialogOk(int type) {
		if (type == DELETE)
			deletePicture();
		else
			super.onDialogOk(type);
	}

	/** Deletes the picture at currentPicIndex and its texture; true when it did. */
	public boolean deletePicture() {
		if (currentPicIndex < 0 || currentPicIndex >= texs.size()
				|| !new File(mFavoriteFileNames.get(currentPicIndex)).delete())
			return false;
		mFavoriteFileNames.remove(currentPicIndex);
		TextureManager.getInstance().removeTexture(texs.remove(currentPicIndex), false);
		return true;
	}
}
