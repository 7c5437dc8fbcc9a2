package com.zenlerix.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.util.AsyncTaskFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The home screen: the background (slot 0 of spritePath) and the restore, shop, favourite,
 * more-games and start buttons (slots 1 to 5, none where the path is null) at spriteX/spriteY.
 * The buttons sit in uiLayer, which starts hidden. The icons of every decoration category load in
 * the background; completeLoad() runs once all are in.
 */
public class BaseHomeLayer extends BaseLayer {
	private static final String[] SELECTORS = { null, "onRestoreClicked", "onShopClicked", "onFavoriteClicked",
			"onMoreGameClicked", "onStartClicked" };
	protected String[] spritePath;
	protected int[] spriteX;
	protected int[] spriteY;
	protected Node uiLayer;
	protected Node startBtn;
	/** Icon tasks still running. */
	protected int endCount;

	public BaseHomeLayer() {
		mCategoriesNames = BaseActivity.getStringArray("categories");
		makeHomeLayer();
		Sprite bg = Sprite.make(Texture2D.make(spritePath[0]));
		bg.setAnchor(0, 0);
		bg.setPosition(spriteX[0], spriteY[0]);
		addChild(bg, -1);
		uiLayer = new Node();
		uiLayer.setVisible(false);
		addChild(uiLayer, 1);
		for (int i = 1; i < spritePath.length; i++) {
			if (spritePath[i] == null)
				continue;
			Button button = Button.make(Sprite.make(Texture2D.make(spritePath[i])), null, null, null, this, SELECTORS[i]);
			button.setPosition(spriteX[i], spriteY[i]);
			uiLayer.addChild(button);
			if (i == 5)
				startBtn = button;
		}
	}

	/** Fills spritePath, spriteX and spriteY. */
	public void makeHomeLayer() {
	}

	public void completeLoad() {
	}

	public void onRestoreClicked() {
		((BaseActivity) context).doRestore();
	}

	public void onShopClicked() {
	}

	public void onFavoriteClicked() {
	}

	public void onMoreGameClicked() {
	}

	public void onStartClicked() {
	}

	private static int number(String file) {
		String digits = file.replaceAll("\\D", "");
		return digits.isEmpty() ? -1 : Integer.parseInt(digits);
	}

	/**
	 * Loads the textures of every image in images/<category>/, in the order of their numbers, into
	 * BaseApplication.type_icons; the last one to finish calls completeLoad().
	 */
	public class GetIconTexThread implements Runnable, AsyncTaskFactory.OnTaskDone {
		private final String name;
		private final ArrayList<Texture2D> icons = new ArrayList<>();

		public GetIconTexThread(int index, String name) {
			this.name = name;
		}

		@Override
		public void run() {
			String dir = BaseApplication.IMAGE_PATH + name;
			try {
				String[] files = context.getAssets().list(dir);
				Arrays.sort(files, Comparator.comparingInt(BaseHomeLayer::number));
				for (String file : files)
					if (file.startsWith(name) && file.endsWith(".png"))
						icons.add(Texture2D.make(dir + "/" + file));
			} catch (IOException e) {
				throw new IllegalStateException("cannot list " + dir, e);
			}
		}

		@Override
		public void onTaskDone() {
			BaseApplication.type_icons.put(name, icons);
			if (--endCount == 0)
				completeLoad();
		}
	}
}
