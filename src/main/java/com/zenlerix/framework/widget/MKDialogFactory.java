package com.zenlerix.framework.widget;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

/** Makes the game's dialogs in one style: frame, button images, text colour, font and sizes. */
public class MKDialogFactory {
	private static final MKDialogFactory INSTANCE = new MKDialogFactory();
	/** OK/yes button image. */
	public String btnPath;
	/** Cancel/no button image; when set, dialog buttons show images instead of yes/no text. */
	public String btnCancelPath;
	/** Single OK button image. */
	public String btnOkPath;
	private String bgPath;
	private WYColor3B textColor;
	private int textWidth;
	private String textStyle;
	private int contentWidth, contentHeight;

	public static MKDialogFactory getInstance() {
		return INSTANCE;
	}

	public void setBgPath(String path) {
		bgPath = path;
	}

	public void setBtnPath(String path) {
		btnPath = path;
	}

	public void setBtnCancelPath(String path) {
		btnCancelPath = path;
	}

	public void setOkPath(String path) {
		btnOkPath = path;
	}

	public void setDialog_text_color(WYColor3B color) {
		textColor = color;
	}

	public void setDialog_text_width(int width) {
		textWidth = width;
	}

	public void setDialog_text_style(String fontName) {
		textStyle = fontName;
	}

	/** The size of the message area. */
	public void set_label_contents(int width, int height) {
		contentWidth = width;
		contentHeight = height;
	}

	/** A dialog with this style; the title may be null. */
	public Dialog createDialog(String title, String message) {
		Label messageLabel = label(message);
		messageLabel.setContentSize(contentWidth, contentHeight);
		return new Dialog(Sprite.make(Texture2D.make(bgPath)), title == null ? null : label(title), messageLabel);
	}

	private Label label(String text) {
		Label label = Label.make(text);
		label.setColor(textColor);
		label.setFontName(textStyle);
		label.setLineWidth(textWidth);
		return label;
	}
}
