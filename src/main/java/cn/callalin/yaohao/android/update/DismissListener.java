/*
 * Dialog button listener whose click only dismisses the dialog; the stored task plays no part in
 * onClick.
 */
package cn.callalin.yaohao.android.update;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    final Runnable task;

    DismissListener(Runnable task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
