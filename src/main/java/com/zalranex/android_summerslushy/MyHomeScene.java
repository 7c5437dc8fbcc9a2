/*
 * Home scene whose back button first offers the event to a HomeLayer. If that layer does not
 * handle it, the scene shows an exit confirmation dialog. The dialog's OK button reaches
 * btnOkClick through a TargetSelector, which names the method as a string.
 */
package com.zalranex.android_summerslushy;

import android.content.SharedPreferences;

import com.prilenix.android_makerslushy_layer.HomeLayer;
import com.zenlerix.framework.layers.BaseLayer;
import com.zenlerix.framework.scene.HomeScene;
import com.zenlerix.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.utils.TargetSelector;

public class MyHomeScene extends HomeScene {

	public MyHomeScene(BaseLayer layer) {
		super(layer);
	}

	SharedPreferences mSharedPreferences;
	@Override
	protected boolean onBackButton() {
		// If the HomeLayer's onBack returns true, back is treated as handled and no dialog
		// appears.
		if (currentLayer instanceof HomeLayer) {
			if (((HomeLayer) currentLayer).onBack())
				return true;
		}

		dialog = this.createDialog(DIALOG_EXIT);
		dialog.show(true);

		return true;

	}

	@Override
	public Dialog createDialog(int which) {
		switch (which) {
		case DIALOG_EXIT:

			// Only DIALOG_EXIT builds a new dialog. Any other value returns the dialog field
			// unchanged.
			dialog = MKDialogFactory.getInstance().createDialog(context.getString(R.string.exit_title),
					context.getString(R.string.exit_message) + "\n\n");
			// The OK target is looked up by the string "btnOkClick(Object)", so renaming that
			// method breaks the button. Cancel has no selector.
			dialog.addTwoColumnsButton(btnOk, labelOk, new TargetSelector(
					this, "btnOkClick(Object)", new Object[] { dialog }),
					btnCancel, labelCancel, null);
			break;

		}
		return dialog;
	}

	@Override
	public void btnOkClick(Object d) {
		super.btnOkClick(d);
	}

}
