package com.zenlerix.framework.layers;

import android.graphics.Bitmap;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.app.iap.Category;
import com.zenlerix.framework.app.iap.InAppBilling;
import com.zenlerix.framework.widget.MKBaseAdapter;
import com.zenlerix.framework.widget.MKGridView;
import com.zenlerix.framework.widget.MKScrollView;
import com.zenlerix.framework.widget.MKSimpleAdapter;

import java.util.ArrayList;

/**
 * Decorating the drink: mListView holds the category tabs and mGridView the items of the open
 * category. A tab opens its category's grid, or closes it when it is open already; an item
 * closes the grid, and a free one is applied, a locked one leads to the shop.
 */
public class BaseDecorationLayer extends BaseLayer implements MKScrollView.MKOnViewItemClick {
	protected ArrayList<Texture2D> lvItems = new ArrayList<>();
	protected ArrayList<Texture2D> currentTexs;
	protected MKScrollView mListView;
	protected MKGridView mGridView;
	protected MKBaseAdapter gvAdapter;
	protected Node topLayer;
	protected Node btnNext, btnReset;
	/** A sprite holding the decorations, handed to the eat layer. */
	protected Sprite eatSpriteContainer;
	protected String nextPath, resetPath;
	protected float lvX, lvY, nextX, nextY, resetX, resetY;
	private int openCategory = -1;

	public BaseDecorationLayer() {
		initNecessaryInfo();
		topLayer = new Node();
		addChild(topLayer, 4);
		bottomLayer = new Node();
		addChild(bottomLayer);
		mListView = new MKScrollView();
		mListView.setOnViewItemClick(this);
		bottomLayer.addChild(mListView);
		mGridView = new MKGridView();
		mGridView.setOnViewItemClick(this);
		mGridView.setVisible(false);
		bottomLayer.addChild(mGridView);
		eatSpriteContainer.setPosition(BaseApplication.BASE_WIDTH / 2, BaseApplication.BASE_HEIGHT / 2);
		addChild(eatSpriteContainer, 5);
		btnNext = Button.make(Sprite.make(Texture2D.make(nextPath)), null, null, null, this, "next");
		btnNext.setPosition(nextX, nextY);
		addChild(btnNext, 10);
		btnReset = Button.make(Sprite.make(Texture2D.make(resetPath)), null, null, null, this, "btn_reset");
		btnReset.setPosition(resetX, resetY);
		addChild(btnReset, 10);
	}

	@Override
	public void onItemClick(int position, Button convertView) {
		if (mListView.isItem(convertView)) {
			if (mGridView.isVisible() && position == openCategory) {
				mGridView.setVisible(false);
			} else {
				openCategory = position;
				currentTexs = BaseApplication.type_icons.get(mCategoriesNames[position]);
				((MKSimpleAdapter) gvAdapter).changeContent(currentTexs, InAppBilling.getCategory(mCategoriesNames[position]));
				mGridView.setOffsetY(0);
				mGridView.setVisible(true);
			}
			clickListView(position);
			return;
		}
		String name = mCategoriesNames[openCategory];
		Category category = InAppBilling.getCategory(name);
		mGridView.setVisible(false);
		mListView.clearSelection();
		if (!category.isFree(position)) {
			gotoShop();
			return;
		}
		onGridViewItemClick(position, name);
		clickListView(openCategory);
	}

	/** A category tab was tapped; mGridView shows whether its grid is open. */
	public void clickListView(int position) {
	}

	public void onGridViewItemClick(int position, String categoriesName) {
	}

	public void gotoShop() {
	}

	/** The next button. */
	public void next() {
	}

	/** The reset button. */
	public void btn_reset() {
	}

	public void screenShotToNext(Bitmap bitmap) {
	}
}
