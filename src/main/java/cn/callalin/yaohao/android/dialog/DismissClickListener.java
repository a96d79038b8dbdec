/*
 * A button listener that dismisses its dialog, whichever button was pressed.
 */
package cn.callalin.yaohao.android.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
