/*
 * Robolectric tests of the three query screens (filing records, audit results, lottery index),
 * driven through their form fields, the period picker and the person/unit mode switch. The open
 * and type helpers here are also used by the other test classes. TestSupport.query clicks the
 * button and waits for the result dialog. Every answer comes from the stub service that freshStart
 * routes traffic to, so the expected strings must match the stub's data.
 */
package cn.callalin.yaohao.android;

import static cn.callalin.yaohao.android.TestSupport.pick;
import static cn.callalin.yaohao.android.TestSupport.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.yaohao.android.dialog.LotteryApi;

@RunWith(RobolectricTestRunner.class)
public class QueryTest {
    /**
     * Fixed dealer and unit names used as inputs; the stub is expected to hold records for them.
     */
    private static final String DEALER = "北京汽车销售有限公司";
    private static final String UNIT = "北京蓝天科技有限公司";

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    /**
     * setup() creates, starts, resumes and shows the activity, so its views exist and its
     * listeners are attached before a test touches them.
     */
    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Replaces the whole text of the view with that id. This throws if the id is not on the
     * current screen or the view is not a TextView.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the name and the code, then queries. */
    private static String ask(Activity activity, String name, String code) throws Exception {
        type(activity, R.id.buyer_name, name);
        type(activity, R.id.code_name, code);
        return query(activity);
    }

    @Test
    public void recordQueryAnswersInBothModes() throws Exception {
        Activity activity = open(RecordQueryActivity.class);
        type(activity, R.id.buyer_name, DEALER);
        type(activity, R.id.unit_name, "张三");
        assertEquals("备案成功", query(activity));
        type(activity, R.id.unit_name, "李四");
        assertEquals("备案不合格", query(activity));

        // Switching to unit mode relabels the second field; the dealer is then typed again before
        // each unit query.
        activity.findViewById(R.id.unit).performClick();
        assertEquals("购车单位名称:", text(activity, R.id.unit_view));
        type(activity, R.id.buyer_name, DEALER);
        type(activity, R.id.unit_name, UNIT);
        assertEquals("备案成功", query(activity));
        type(activity, R.id.unit_name, "没有备案的单位");
        assertEquals("查询的数据不存在", query(activity));
    }

    @Test
    public void auditQueryTakesThePeriodFromThePicker() throws Exception {
        Activity activity = open(ExamineResultActivity.class);
        // pick clicks the chosen row before it returns, so the period field must already hold the
        // period.
        pick(activity, "201103");
        assertEquals("201103", text(activity, R.id.qihao_name));
        assertEquals("审核通过", ask(activity, "张三", "1001234567890"));
        assertEquals("审核未通过", ask(activity, "李四", "1001234567891"));
        // Only the code changes here; the name from the previous ask stays, so the not-found
        // answer comes from the code alone.
        type(activity, R.id.code_name, "1009999999999");
        assertEquals("没有该申请编码的审核记录", query(activity));

        activity.findViewById(R.id.unit).performClick();
        assertEquals("单位名称:", text(activity, R.id.buyer_view));
        pick(activity, "201104");
        // The period is picked again after the mode switch, so the unit query runs against period
        // 201104.
        assertEquals("审核通过", ask(activity, UNIT, "2001234567890"));
    }

    @Test
    public void lotteryIndexQueryAnswersByNameOrByUnit() throws Exception {
        Activity activity = open(SucessCodeActivity.class);
        pick(activity, "201103");
        // The answer is the label followed by the index the stub holds for that code, 358 here and
        // 1024 for the unit code below.
        assertEquals("摇号基数序号:358", ask(activity, "张三", "1001234567890"));
        type(activity, R.id.code_name, "1001234567899");
        assertEquals("没有摇到号", query(activity));

        activity.findViewById(R.id.unit).performClick();
        // In unit mode the lottery screen hides the whole name row, so only the period and the
        // code are filled.
        assertEquals(View.GONE, activity.findViewById(R.id.name_layout).getVisibility());
        pick(activity, "201104");
        type(activity, R.id.code_name, "2001234567890");
        assertEquals("摇号基数序号:1024", query(activity));
        type(activity, R.id.code_name, "2001234567899");
        assertEquals("没有摇到号", query(activity));
    }

    /**
     * A blocked query must raise the expected toast and must not open a progress dialog, which a
     * started request would show.
     */
    private static void assertStops(Activity activity, String toast) {
        activity.findViewById(R.id.query_btn).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void checksStopTheQueryInTheirOrder() {
        // Each screen is walked through its checks in order. Filing checks the dealer, then the
        // person or unit. Audit checks period, name, code, then code format. Lottery checks
        // period, code, code format, then name, so the name comes last there.
        Activity record = open(RecordQueryActivity.class);
        assertStops(record, "经销商名称为空!");
        type(record, R.id.buyer_name, DEALER);
        assertStops(record, "单位名称或者姓名为空！");

        Activity audit = open(ExamineResultActivity.class);
        assertStops(audit, "期号为空！");
        pick(audit, "201101");
        assertStops(audit, "姓名或者单位名称不能为空！");
        type(audit, R.id.buyer_name, "张三");
        assertStops(audit, "申请编码不能为空！");
        type(audit, R.id.code_name, "100123456789");
        // A 12-digit code is refused, while the 13-digit codes used in the other tests pass.
        assertStops(audit, "申请编码格式不正确！");

        Activity lottery = open(SucessCodeActivity.class);
        // All three lottery fields are cleared first so that the first check reached is the
        // period.
        type(lottery, R.id.qihao_name, "");
        type(lottery, R.id.code_name, "");
        type(lottery, R.id.buyer_name, "");
        assertStops(lottery, "期号不能为空!");
        pick(lottery, "201101");
        assertStops(lottery, "申请编码不能为空！");
        // A 14-digit code is refused as well, so in these cases only the 13-digit length gets past
        // the format check.
        type(lottery, R.id.code_name, "10012345678901");
        assertStops(lottery, "申请编码格式不正确！");
        type(lottery, R.id.code_name, "1001234567890");
        assertStops(lottery, "姓名不能为空！");
    }

    @Test
    public void inputsAreSavedPerModeAndComeBackAfterARestart() {
        for (Class<? extends Activity> screen : Arrays.asList(RecordQueryActivity.class,
                ExamineResultActivity.class, SucessCodeActivity.class)) {
            // The filing screen keeps the free text in its unit field, and the other two screens
            // keep it in the code field. Each screen must show an empty field in unit mode, the
            // typed value back in person mode, and the value again in a newly opened instance.
            int field = screen == RecordQueryActivity.class ? R.id.unit_name : R.id.code_name;
            Activity activity = open(screen);
            type(activity, field, "1001234567890");
            // This click is blocked by a check because the other fields are empty, yet the typed
            // value must still be kept for the later mode switch and the reopen.
            activity.findViewById(R.id.query_btn).performClick();
            activity.findViewById(R.id.unit).performClick();
            assertEquals("", text(activity, field));
            activity.findViewById(R.id.person).performClick();
            assertEquals("1001234567890", text(activity, field));
            assertEquals("1001234567890", text(open(screen), field));
        }
    }

    @Test
    public void unreachableServiceGivesTheNetworkError() {
        // With traffic sent to port 1, queryFiling runs on the test thread and returns a result
        // whose text is the network-error message instead of throwing.
        TestSupport.proxy(1);
        assertEquals("网络连接异常", LotteryApi.queryFiling("person", DEALER, "张三").getText());
    }
}
