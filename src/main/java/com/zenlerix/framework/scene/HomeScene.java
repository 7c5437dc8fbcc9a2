/*
 * A home scene whose back press asks for confirmation instead of popping. It shows an exit dialog,
 * and choosing OK frees textures, saves settings, ends the analytics session and kills the
 * process. The scene wraps the single layer given at construction, which BaseScene then uses as
 * the current layer.
 */
package com.zenlerix.framework.scene;

import android.content.Context;
import android.os.Process;

import com.common.android.analyticscenter.AnalyticsCenter;
import com.zalranex.android_summerslushy.R;
import com.zenlerix.framework.app.base.BaseApplication;
import com.zenlerix.framework.io.AppSettings;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.utils.TargetSelector;

public class HomeScene extends BaseScene {
    protected static final int DIALOG_EXIT = 1;
    protected static final int DIALOG_LOAD_IAB_INFO = 2;

    protected Dialog dialog;

    public HomeScene(BaseLayer layer) {
        super();
        // Set before adding the child so that BaseScene's back, resume and pause have a layer to
        // forward to.
        currentLayer = layer;
        addChild(layer);
    }

    @Override
    protected boolean onBackButton() {
        // Each back press builds a fresh dialog and overwrites the dialog field.
        dialog = createDialog(DIALOG_EXIT);
        dialog.show(true);
        return true;
    }

    public Dialog createDialog(int id) {
        // Only DIALOG_EXIT builds a dialog. Any other id returns whatever the dialog field already
        // holds, which is null before the first exit dialog.
        switch (id) {
            case DIALOG_EXIT:
                String exit_msg;
                // When the line-feed flag is set, two newlines are appended below the message
                // text.
                if (BaseApplication.IS_LINE_FEED) {
                    exit_msg = context.getString(R.string.exit_message) + "\n" + "\n";
                } else {
                    exit_msg = context.getString(R.string.exit_message);
                }
                dialog = MKDialogFactory.getInstance().createDialog(context.getString(R.string.exit_title), exit_msg);
                // The OK selector names btnOkClick by string and passes the dialog as its
                // argument, so renaming the method or changing its signature breaks the button.
                // Cancel has no selector.
                dialog.addTwoColumnsButton(
                        btnOk, labelOk, new TargetSelector(this, "btnOkClick(Object)", new Object[]{dialog}),
                        btnCancel, labelCancel, null);
        }
        return dialog;
    }

    public void btnOkClick(Object d) {
        TextureManager.getInstance().removeAllTextures();
        // Writes the settings to the private preferences file before the process is ended.
        AppSettings.getInstance().save(context.getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE));
        ((Dialog) d).dismiss(true);
        AnalyticsCenter.getInstace().endSession();

        // Ends the whole app process at once rather than finishing its activities.
        Process.killProcess(Process.myPid());
        super.onBackButton();
    }
}
