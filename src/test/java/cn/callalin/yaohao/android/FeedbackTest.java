/*
 * Robolectric tests of the feedback screen against the stub service: a successful send, a failed
 * send whose input survives as a draft, and the input checks that block a send. Each test starts
 * from freshStart, which resets cached state and routes HTTP through the stub. The submit helper
 * types both fields and presses the complete button. The sending tests then pump the main looper
 * until the background request reports back.
 */
package cn.callalin.yaohao.android;

import static cn.callalin.yaohao.android.QueryTest.open;
import static cn.callalin.yaohao.android.QueryTest.type;
import static cn.callalin.yaohao.android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.yaohao.android.data.FeedbackSettings;
import cn.callalin.yaohao.android.data.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    /**
     * Both fields are replaced outright before the click, so each call starts from exactly the
     * given content and contact.
     */
    private static void submit(PresentActivity activity, String content, String link) {
        type(activity, R.id.content, content);
        type(activity, R.id.link, link);
        activity.findViewById(R.id.complete_btn).performClick();
    }

    @Test
    public void feedbackReachesTheServiceClearsTheDraftAndCloses() throws Exception {
        // A draft is saved before the screen opens, so the test can check that the screen loads it
        // into the content field on start.
        FeedbackSettings drafts = MyApplication.getInstance().getFeedbackSettings();
        drafts.setFeedBackContent("旧的草稿");
        drafts.save();
        PresentActivity activity = open(PresentActivity.class);
        assertEquals("旧的草稿", activity.contentEdit.getText().toString());

        // The content is 255 characters long (5 plus 250), so the stored record shows whether it
        // was cut to its first 200.
        String content = "查询很方便" + "好".repeat(250);
        submit(activity, content, "13812345678");
        waitUntil(activity::isFinishing);
        assertEquals("提交反馈信息成功", ShadowToast.getTextOfLatestToast());
        List<String> kept = Files.readAllLines(Paths.get("stubs/feedback.txt"), StandardCharsets.UTF_8);
        // The stub appends one tab-separated line per submission. The last line must begin with
        // the cut content, the contact number and 123, and the saved draft must be emptied.
        assertTrue(kept.get(kept.size() - 1).startsWith(content.substring(0, 200) + "\t13812345678\t123\t"));
        assertEquals("", drafts.getFeedBackContent());
    }

    @Test
    public void failedFeedbackIsKeptAsADraftThatComesBack() throws Exception {
        // Proxying through local port 1 is expected to make the request fail, so the screen must
        // show a toast and stay open.
        TestSupport.proxy(1);
        PresentActivity activity = open(PresentActivity.class);
        submit(activity, "查询很方便", "13812345678");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.isFinishing());

        // A second instance reads both fields back, which shows the failed input was saved as a
        // draft and not just held by the first screen.
        PresentActivity again = open(PresentActivity.class);
        assertEquals("查询很方便", ((TextView) again.findViewById(R.id.content)).getText().toString());
        assertEquals("13812345678", ((TextView) again.findViewById(R.id.link)).getText().toString());
    }

    @Test
    public void checksComeInOrderAndSendNothing() {
        PresentActivity activity = open(PresentActivity.class);
        // The checks run in this order: content (a single space fails), then an empty contact,
        // then a number beginning with 12. No progress dialog is ever created, so nothing was
        // sent.
        submit(activity, " ", "13812345678");
        assertEquals("反馈的内容不能为空", ShadowToast.getTextOfLatestToast());
        submit(activity, "查询很方便", "");
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        submit(activity, "查询很方便", "12812345678");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
    }
}
