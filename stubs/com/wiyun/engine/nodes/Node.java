/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scene-graph node. Coordinates are design units with y up; a child's position is in its parent's
 * space, whose origin is the parent's bottom-left corner. The anchor (0..1 of the size) is the
 * point that sits at the position, unless relativeAnchorPoint is false (layers, scenes).
 */
public class Node {
	private static final Map<Integer, WeakReference<Node>> POINTERS = new HashMap<>();
	private static int nextPointer = 1;

	private final int pointer;
	private Node parent;
	private final ArrayList<Node> children = new ArrayList<>();
	private int zOrder;
	private int tag = -1;
	private float positionX, positionY, width, height, rotation;
	private float anchorX = 0.5f, anchorY = 0.5f, scale = 1;
	private boolean visible = true, enabled = true, touchEnabled, relativeAnchorPoint = true;
	private int touchPriority;
	private WYRect clipRect;
	private final ArrayList<Action> actions = new ArrayList<>(), pausedActions = new ArrayList<>();
	private boolean stepping, stopRequested;

	public Node() {
		synchronized (POINTERS) {
			pointer = nextPointer++;
			POINTERS.put(pointer, new WeakReference<>(this));
		}
	}

	public static Node from(int pointer) {
		synchronized (POINTERS) {
			WeakReference<Node> ref = POINTERS.get(pointer);
			return ref == null ? null : ref.get();
		}
	}

	public int getPointer() {
		return pointer;
	}

	public Node autoRelease() {
		return this;
	}

	// ---- tree ----

	public void addChild(Node child) {
		addChild(child, 0);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(Node child, int z, int tag) {
		if (child.parent != null)
			throw new IllegalStateException("child already has a parent");
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		insert(child);
	}

	private void insert(Node child) {
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > child.zOrder)
			i--;
		children.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null || !children.remove(child))
			return;
		child.parent = null;
		if (cleanup)
			child.cleanup();
	}

	public void reorderChild(Node child, int z) {
		children.remove(child);
		child.zOrder = z;
		insert(child);
	}

	/** Stops this node's and its descendants' actions without callbacks (a node removed for good). */
	public void cleanup() {
		actions.clear();
		for (Node child : new ArrayList<>(children))
			child.cleanup();
	}

	public Node getParent() {
		return parent;
	}

	public List<Node> getChildren() {
		return new ArrayList<>(children);
	}

	public Node getChild(int tag) {
		for (Node child : children)
			if (child.tag == tag)
				return child;
		return null;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setZOrder(int z) {
		if (parent != null)
			parent.reorderChild(this, z);
		else
			zOrder = z;
	}

	/** True while this node is in the tree of the running scene. */
	public boolean isRunning() {
		Node root = this;
		while (root.parent != null)
			root = root.parent;
		return root == Director.getInstance().getRunningScene();
	}

	public void visit() {
	}

	// ---- geometry ----

	public void setPosition(float x, float y) {
		positionX = x;
		positionY = y;
	}

	public float getPositionX() {
		return positionX;
	}

	public float getPositionY() {
		return positionY;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setAnchor(float x, float y) {
		anchorX = x;
		anchorY = y;
	}

	public void setAnchorX(float x) {
		anchorX = x;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchorPoint = relative;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	public void setClipRect(WYRect rect) {
		clipRect = rect;
	}

	public WYRect getClipRect() {
		return clipRect;
	}

	private float originX() {
		return positionX - (relativeAnchorPoint ? anchorX * width * scale : 0);
	}

	private float originY() {
		return positionY - (relativeAnchorPoint ? anchorY * height * scale : 0);
	}

	/** A point of this node's space (origin at its bottom-left corner) in design coordinates. */
	public WYPoint convertToWorldSpace(float x, float y) {
		float px = originX() + x * scale, py = originY() + y * scale;
		return parent == null ? WYPoint.make(px, py) : parent.convertToWorldSpace(px, py);
	}

	public WYPoint convertToNodeSpace(float x, float y) {
		WYPoint p = parent == null ? WYPoint.make(x, y) : parent.convertToNodeSpace(x, y);
		return WYPoint.make((p.x - originX()) / scale, (p.y - originY()) / scale);
	}

	/** Whether a design point lies inside this node's bounds. */
	public boolean hitTest(WYPoint world) {
		WYPoint p = convertToNodeSpace(world.x, world.y);
		return p.x >= 0 && p.y >= 0 && p.x <= width && p.y <= height;
	}

	// ---- state ----

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTouchEnabled(boolean touchEnabled) {
		this.touchEnabled = touchEnabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void setTouchPriority(int priority) {
		touchPriority = priority;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	// ---- touches: the first node whose wyTouchesBegan returns true gets the rest of the touch ----

	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	/**
	 * Whether this node, while touch-enabled, takes the touches of its descendants itself
	 * (scrolling containers).
	 */
	protected boolean handlesChildTouches() {
		return false;
	}

	/** Adds the visible, enabled, touch-enabled nodes of this subtree in drawing order. */
	void collectTouchables(List<Node> out) {
		if (!visible || !enabled)
			return;
		int i = 0;
		boolean descend = !touchEnabled || !handlesChildTouches();
		for (; descend && i < children.size() && children.get(i).zOrder < 0; i++)
			children.get(i).collectTouchables(out);
		if (touchEnabled)
			out.add(this);
		for (; descend && i < children.size(); i++)
			children.get(i).collectTouchables(out);
	}

	// ---- actions ----

	public void runAction(Action action) {
		actions.add(action);
		action.start(this);
		Director.getInstance().track(this);
	}

	public void runActionForever(Action action) {
		runAction(RepeatForever.make(action));
	}

	public boolean hasRunningAction() {
		return !actions.isEmpty();
	}

	/** Stops every action, each one's callback hearing onStop. */
	public void stopAllActions() {
		if (stepping) {
			stopRequested = true;
			return;
		}
		List<Action> running = new ArrayList<>(actions);
		actions.clear();
		pausedActions.clear();
		for (Action a : running)
			a.stop();
	}

	/** Pauses the actions the node runs now; actions run later are not paused. */
	public void pauseAllActions() {
		pausedActions.addAll(actions);
	}

	public void resumeAllActions() {
		pausedActions.clear();
	}

	public void scheduleOnce(TargetSelector selector) {
		Director.getInstance().scheduleOnce(selector);
	}

	/** Advances the actions; returns whether any remain. */
	boolean stepActions(float dt) {
		stepping = true;
		for (Action a : new ArrayList<>(actions)) {
			if (actions.contains(a) && !pausedActions.contains(a) && a.step(dt) >= 0)
				actions.remove(a);
		}
		stepping = false;
		if (stopRequested) {
			stopRequested = false;
			stopAllActions();
		}
		return !actions.isEmpty();
	}
}
