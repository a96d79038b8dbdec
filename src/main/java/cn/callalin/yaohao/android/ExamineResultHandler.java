/*
 * Handles ExamineResultActivity query replies: each message closes the progress dialog, and a
 * message with what 4 also shows its payload in a result dialog.
 */
package cn.callalin.yaohao.android;

import android.os.Handler;
import android.os.Message;

import cn.callalin.yaohao.android.dialog.AppUtils;

final class ExamineResultHandler extends Handler {
    final ExamineResultActivity activity;

    ExamineResultHandler(final ExamineResultActivity examineResultActivity) {
        activity = examineResultActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // This runs before the switch, so every code closes the dialog.
        activity.progressDialog.dismiss();

        switch (msg.what) {
        case 4:
            // A null obj becomes the text "null" here.
            String result = String.valueOf(msg.obj);

            AppUtils.showResultDialog(activity, result);
            break;

        default:
            break;
        }

    }
}
