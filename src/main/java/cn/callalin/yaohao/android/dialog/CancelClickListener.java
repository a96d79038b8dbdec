package cn.callalin.yaohao.android.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Any click on the bound view dismisses the dialog it was built with.
 */
final class CancelClickListener implements View.OnClickListener {
	private final Dialog dialog;

	CancelClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
