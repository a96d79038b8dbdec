/*
 * Runnable posted through a Handler, so it builds its dialog on that handler's thread. It shows a
 * non-cancelable dialog with the version title and notes. The confirm button opens the version's
 * website through OpenUrlListener, and the cancel button closes the dialog through
 * DismissListener.
 */
package cn.callalin.yaohao.android.update;

import android.app.Activity;
import android.app.AlertDialog;

final class DownloadDialogTask implements Runnable {
    private final VersionInfo info;
    private final Activity activity;

    DownloadDialogTask(Activity activity, final VersionInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.info.title);
        builder.setMessage(this.info.notes);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new OpenUrlListener(this, this.info, this.activity));
        builder.setNegativeButton("取消", new DismissListener(this));
        builder.create().show();
    }
}
