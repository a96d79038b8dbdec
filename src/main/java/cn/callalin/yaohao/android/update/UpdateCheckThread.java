/*
 * Worker thread behind the progress-dialog update check. Its run calls checkVersion with notify
 * set to true, so results and network errors are reported as toasts. checkVersion's finally block
 * dismisses the progress dialog passed in here.
 */
package cn.callalin.yaohao.android.update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

final class UpdateCheckThread extends Thread {

    private final Activity activity;
    private final Handler handler;
    private final ProgressDialog progressDialog;
    final UpdateManager manager;

    UpdateCheckThread(UpdateManager manager, Activity activity, Handler handler, ProgressDialog progressDialog) {
        this.manager = manager;
        this.activity = activity;
        this.handler = handler;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        manager.checkVersion(activity, handler, true, progressDialog);
    }
}
