package com.zenlerix.framework.widget;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/** One item per texture; subclasses make the buttons. */
public class MKTypeBtnAdapter extends MKBaseAdapter {
	protected ArrayList<Texture2D> texList;

	public MKTypeBtnAdapter(ArrayList<Texture2D> texList) {
		this.texList = texList;
	}

	@Override
	public int getCount() {
		return texList.size();
	}
}
