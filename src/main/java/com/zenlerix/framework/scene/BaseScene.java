/*
 * Builds the OK and Cancel buttons and labels that dialogs in scenes reuse, and routes back
 * presses, resume and pause through a single current layer. A back press goes first to the layer,
 * then to an optional listener, and the scene is popped only when neither keeps it. Subclasses
 * must assign currentLayer before any back, resume or pause call reaches this class.
 */
package com.zenlerix.framework.scene;

import android.content.Context;

import com.zalranex.android_summerslushy.R;
import com.zenlerix.framework.app.base.BaseActivity;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class BaseScene extends Scene {
    protected OnSceneBackListener onSceneBackListener = null;
    protected BaseLayer currentLayer = null;
    /**
     * Initialized from the Director before the constructor body runs, so the string lookups in the
     * else branch can already use it.
     */
    protected Context context = Director.getInstance().getContext();
    protected Button btnOk, btnCancel;
    protected Label labelOk, labelCancel;

    public BaseScene() {
        // With a separate cancel image, both labels are a single space and each button gets its
        // own image. Otherwise both buttons share btnPath and carry the localized yes and no text
        // at size 30.
        if( MKDialogFactory.getInstance().btnCancelPath != null)
        {
            labelOk      = Label.make(" ");
            labelCancel  = Label.make(" ");

            btnOk        = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)),        null, null, null);
            btnCancel    = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnCancelPath)),  null, null, null);
        }
        else
        {
            labelOk      = Label.make(context.getString(R.string.alert_dialog_yes), 30);
            labelCancel  = Label.make(context.getString(R.string.alert_dialog_no), 30);

            btnOk        = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)),        null, null, null);
            btnCancel    = Button.make(Sprite.make(Texture2D.make(MKDialogFactory.getInstance().btnPath)),        null, null, null);
        }
    }

    @Override
    protected boolean onBackButton() {
        // The layer returning true means it handled the back itself, and neither the listener nor
        // the pop is reached.
        if (!currentLayer.onBack()) {
            if (onSceneBackListener == null || !onSceneBackListener.onSceneBack())
                BaseActivity.popScene();
        }
        // Always reports the back press as consumed, whether or not the scene was popped.
        return true;
    }

    public OnSceneBackListener getOnSceneBackListener() {
        return onSceneBackListener;
    }

    public void setOnSceneBackListener(OnSceneBackListener onSceneBackListener) {
        this.onSceneBackListener = onSceneBackListener;
    }

    public BaseLayer getCurrentLayer() {
        return currentLayer;
    }

    public interface OnSceneBackListener {
        /**
         * true: the scene is kept; false: the scene is popped
         */
        public boolean onSceneBack();
    }

    /**
     * appStart is passed to the layer unchanged.
     */
    public void onResume(boolean appStart) {
        getCurrentLayer().resume(appStart);
    }

    public void onPause() {
        getCurrentLayer().pause();
    }

}
