/*
 * Dialog button listener that turns the version's website string into a URI. It starts whatever
 * activity handles an ACTION_VIEW intent for that URI, launched from the given activity; onClick
 * does not use the stored task.
 */
package cn.callalin.yaohao.android.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlListener implements DialogInterface.OnClickListener {
    final DownloadDialogTask task;
    private final VersionInfo info;
    private final Activity activity;

    OpenUrlListener(DownloadDialogTask task, VersionInfo info, Activity activity) {
        this.task = task;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.info.website));
        this.activity.startActivity(intent);
    }
}
