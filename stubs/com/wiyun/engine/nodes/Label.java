/*
 * Stand-in for the WiEngine 2D engine (com.wiyun.engine), which is not served by any registry.
 * It keeps the scene graph, time, touches and callbacks and draws nothing. See README.md.
 */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor3B;

/** Text; it keeps the text, size, font and colour it is given. */
public class Label extends Node {
	private String text;
	private float fontSize;
	private String fontName;
	private WYColor3B color;
	private float lineWidth;

	private Label(String text, float fontSize) {
		this.text = text;
		this.fontSize = fontSize;
	}

	public static Label make(String text) {
		return new Label(text, 24);
	}

	public static Label make(String text, float fontSize) {
		return new Label(text, fontSize);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public void setColor(WYColor3B color) {
		this.color = color;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
}
