/*
 * Feedback form. The user enters content and a phone number; submit validates them and, if they
 * pass, shows a non-cancelable progress dialog and starts FeedbackSubmitThread with the values.
 * feedbackHandler is built with this activity. On every resume the fields are refilled from
 * FeedbackSettings where the stored values are not blank.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.callalin.yaohao.android.data.FeedbackSettings;
import cn.callalin.yaohao.android.data.MyApplication;
import cn.callalin.yaohao.android.dialog.AppUtils;

/**
 * 意见反馈
 */
public class PresentActivity extends Activity {

    /**
     * Created on the first valid submit and reused after that.
     */
    ProgressDialog progressDialog;
    EditText contentEdit;
    EditText linkEdit;
    /**
     * Receives the submission result from FeedbackSubmitThread.
     */
    Handler feedbackHandler = new PresentResultHandler(this);

    final void showToast(final String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    // 校验输入后在后台线程提交反馈
    static void submit(PresentActivity activity) {
        // Checks run in the order content, contact, then phone format. Only the first failing
        // check shows a toast, and nothing is submitted.
        String content = activity.contentEdit.getText().toString();
        String link = activity.linkEdit.getText().toString();
        if (AppUtils.isBlank(content)) {
            activity.showToast("反馈的内容不能为空");
        } else if (AppUtils.isBlank(link)) {
            activity.showToast("联系方式不能为空");
        } else if (!AppUtils.isPhoneNumber(link)) {
            activity.showToast("手机号码格式不正确");
        } else {
            if (activity.progressDialog == null) {
                activity.progressDialog = new ProgressDialog(activity);
                activity.progressDialog.setMessage("正在提交反馈信息，请稍后！");
                activity.progressDialog.setCancelable(false);
            }
            activity.progressDialog.show();
            new FeedbackSubmitThread(activity, content, link).start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yaohao_present);
        Button completeButton = (Button) findViewById(R.id.complete_btn);
        contentEdit = (EditText) findViewById(R.id.content);
        linkEdit = (EditText) findViewById(R.id.link);

        // The submit button's click handling goes to a PresentSubmitClickListener constructed with
        // this activity.
        completeButton.setOnClickListener(new PresentSubmitClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreate, so non-blank saved values replace whatever is in
        // the fields each time the screen returns; blank saved values leave the fields unchanged.
        FeedbackSettings feedbackSettings = MyApplication.getInstance().getFeedbackSettings();
        if(!AppUtils.isBlank(feedbackSettings.getFeedBackContent())){
            contentEdit.setText(feedbackSettings.getFeedBackContent());
        }
        if(!AppUtils.isBlank(feedbackSettings.getFeedBackTitle())){
            // The contact field is filled from getFeedBackTitle.
            linkEdit.setText(feedbackSettings.getFeedBackTitle());
        }
    }

}
