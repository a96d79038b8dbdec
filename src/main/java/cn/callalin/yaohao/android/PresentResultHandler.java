/*
 * Handles feedback submission results for PresentActivity: what 0 means success, and what 1
 * carries the failure Exception. Both cases close the progress dialog first.
 */
package cn.callalin.yaohao.android;

import android.os.Handler;
import android.os.Message;

import cn.callalin.yaohao.android.data.MyApplication;

final class PresentResultHandler extends Handler {
    final PresentActivity activity;

    PresentResultHandler(PresentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.progressDialog.dismiss();

        switch (msg.what) {
        case 0:
            activity.showToast("提交反馈信息成功");

            // On success the stored draft is emptied and saved, so the next visit starts blank.
            MyApplication.getInstance().getFeedbackSettings().setFeedBackContent("");
            MyApplication.getInstance().getFeedbackSettings().setFeedBackTitle("");
            MyApplication.getInstance().getFeedbackSettings().save();

            activity.finish();
            break;
        case 1:
            Exception e = (Exception) msg.obj;

            // On failure the current inputs are kept as the draft, with contentEdit as the content
            // and linkEdit as the title, so the user can retry later.
            MyApplication.getInstance().getFeedbackSettings().setFeedBackContent(activity.contentEdit.getText().toString());
            MyApplication.getInstance().getFeedbackSettings().setFeedBackTitle(activity.linkEdit.getText().toString());
            MyApplication.getInstance().getFeedbackSettings().save();

            activity.showToast(e.getMessage());

            break;

        default:
            break;
        }
    }
}
