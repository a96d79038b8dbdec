/*
 * Background thread that submits feedback text and a phone number as one HTTP GET and reports back
 * through the activity's feedbackHandler. Success sends what 0. Any exception, including a reply
 * other than exactly "OK", sends what 1 with the exception as obj.
 */
package cn.callalin.yaohao.android;

import android.os.Message;

import cn.callalin.yaohao.android.dialog.AppUtils;
import cn.callalin.yaohao.android.dialog.HttpUtils;
import cn.callalin.yaohao.android.update.UpdateManager;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.MessageFormat;

final class FeedbackSubmitThread extends Thread {
    final PresentActivity activity;
    
    private final String content;
    private final String phone;

    FeedbackSubmitThread(final PresentActivity presentActivity, final String contentValue, final String phoneValue) {
        super();
        activity = presentActivity;
        content = contentValue;
        phone = phoneValue;
    }

    @Override
    public final void run() {
        try {
            String c = content;
            String p = phone;
            // The caps keep the query short: 250 characters of content are cut to the first 200,
            // and a 40-character phone is cut to 32.
            if (c.length() > 200) {
                c = c.substring(0, 200);
            }
            if (p.length() > 32) {
                p = p.substring(0, 32);
            }

            // Each value is URL-encoded as UTF-8 before MessageFormat inserts it, so spaces and
            // non-ASCII text survive in the query string.
            String url = MessageFormat.format("http://api.example/post.ashx?type=feedback&pr=yaohao&content={0}&phone={1}&pf=android&im={2}&ver={3}",
                    URLEncoder.encode(c, "UTF-8"), URLEncoder.encode(p, "UTF-8"), URLEncoder.encode(AppUtils.getDeviceId(), "UTF-8"), URLEncoder.encode(UpdateManager.getInstance().getCurrentVersionName(), "UTF-8"));

            String reply = HttpUtils.getString(url);

            if (!"OK".equals(reply)) {
                throw new IOException("提交反馈信息失败，请稍侯再试！");
            }
            activity.feedbackHandler.sendEmptyMessage(0);
        } catch (Exception e) {
            Message message = Message.obtain(activity.feedbackHandler, 1, e);
            activity.feedbackHandler.sendMessage(message);
        }
    }
}
