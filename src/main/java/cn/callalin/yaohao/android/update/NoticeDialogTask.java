/*
 * Runnable posted through a Handler that shows a non-cancelable dialog with the version title and
 * notes. Its single confirm button only closes the dialog. UpdateManager uses it when the website
 * is blank or the text "NULL".
 */
package cn.callalin.yaohao.android.update;

import android.app.Activity;
import android.app.AlertDialog;

final class NoticeDialogTask implements Runnable {
    private final VersionInfo info;
    private final Activity activity;

    NoticeDialogTask(Activity activity, final VersionInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(this.info.title);
        builder.setMessage(this.info.notes);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DismissListener(this));
        builder.create().show();
    }
}
