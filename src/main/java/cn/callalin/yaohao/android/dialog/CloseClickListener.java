/*
 * Dismisses the dialog it was built with whenever the view it is attached to is clicked.
 */
package cn.callalin.yaohao.android.dialog;

import android.app.Dialog;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private final Dialog dialog;

	CloseClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
