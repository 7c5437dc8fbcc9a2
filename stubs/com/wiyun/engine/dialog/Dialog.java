/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.dialog;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.TargetSelector;

/**
 * A modal dialog over the running scene: while shown it takes every touch, and the back key closes
 * it as a button without a selector would (Director.onBack). Its background is
 * centred on the screen, the title and message above the buttons; one button sits at (400, 150),
 * two at (310, 150) and (490, 150). A button with a selector calls it; one without closes the
 * dialog.
 */
public class Dialog extends Node {
	public static final float BUTTON_Y = 150, BUTTON_GAP = 90;
	private final Label title, message;

	public Dialog(Node background, Label title, Label message) {
		setContentSize(Director.DESIGN_WIDTH, Director.DESIGN_HEIGHT);
		setRelativeAnchorPoint(false);
		setTouchEnabled(true);
		this.title = title;
		this.message = message;
		place(background, 400, 240);
		place(title, 400, 340);
		place(message, 400, 260);
	}

	public Label getTitle() {
		return title;
	}

	public Label getMessage() {
		return message;
	}

	private void place(Node node, float x, float y) {
		if (node == null)
			return;
		if (node.getParent() != null)
			node.getParent().removeChild(node, false);
		node.setPosition(x, y);
		addChild(node, 1);
	}

	public void addButton(Button button, Label label, TargetSelector selector) {
		addButton(button, label, selector, 400);
	}

	public void addTwoColumnsButton(Button button1, Label label1, TargetSelector selector1, Button button2,
			Label label2, TargetSelector selector2) {
		addButton(button1, label1, selector1, 400 - BUTTON_GAP);
		addButton(button2, label2, selector2, 400 + BUTTON_GAP);
	}

	private void addButton(Button button, Label label, TargetSelector selector, float x) {
		button.setSelector(new TargetSelector(this, "onButton(Object)", new Object[] { selector }));
		place(button, x, BUTTON_Y);
		place(label, x, BUTTON_Y);
	}

	public void onButton(Object selector) {
		if (selector != null)
			((TargetSelector) selector).invoke();
		else
			dismiss(true);
	}

	public void show(boolean animate) {
		Director.getInstance().getRunningScene().addChild(this, Integer.MAX_VALUE);
	}

	public void dismiss(boolean animate) {
		if (getParent() != null)
			getParent().removeChild(this, true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		return true;
	}
}
