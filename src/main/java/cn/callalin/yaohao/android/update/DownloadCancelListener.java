package cn.callalin.yaohao.android.update;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {

    final DownloadDialogTask task;

    DownloadCancelListener(DownloadDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
