/*
 * Robolectric tests of navigation and presentation: the splash, the main screen's buttons, its
 * options menu and the double-back exit. They also cover the More screen's rows, the share dialog,
 * the recommendation links, the guide web view, the static texts, focus highlighting, and the top
 * bar hidden for the keyboard. Most tests click a view and read the next started intent through
 * started(), which gives the target class name for explicit intents and the data URI otherwise.
 * Update checks and dialog clicks finish only after the main looper is pumped.
 */
package cn.callalin.yaohao.android;

import static cn.callalin.yaohao.android.QueryTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.yaohao.android.dialog.ScreenUtil;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so successive calls see successive
     * starts. When nothing was started it returns null, and this helper then throws.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return started(activity);
    }

    /**
     * A full press is dispatched as a down event followed by an up event, the way a hardware key
     * arrives.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void logoFadesInThenOpensTheMainScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cn.callalin.yaohao.android");
        assertEquals(LogoActivity.class.getName(), launch.getComponent().getClassName());
        // Only create() runs at first, so the fade-in must already be set and no screen may have
        // been started before the lifecycle continues.
        ActivityController<LogoActivity> controller = Robolectric.buildActivity(LogoActivity.class, launch).create();
        Activity logo = controller.get();
        assertTrue(logo.findViewById(R.id.logo).getAnimation() instanceof AlphaAnimation);
        assertNull(shadowOf(logo).getNextStartedActivity());
        controller.start().postCreate(null).resume().visible();
        // Two seconds of simulated main-looper time lets the delayed hand-off run. The splash must
        // then have started the main screen and be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BeiJingYaoHaoActivity.class.getName(), started(logo));
        assertTrue(logo.isFinishing());
    }

    @Test
    public void mainScreenButtonsMenuAndBack() throws Exception {
        Activity main = open(BeiJingYaoHaoActivity.class);
        // The two arrays pair up by index: the button in each slot must start the screen in the
        // same slot of the other array.
        int[] buttons = {R.id.record_query, R.id.examine_query, R.id.sucess_code_query, R.id.qualifition_query,
            R.id.tuijian_btn, R.id.more_btn};
        Class<?>[] screens = {RecordQueryActivity.class, ExamineResultActivity.class, SucessCodeActivity.class,
            QualificationActivity.class, TuijianActivity.class, MoreActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), click(main, buttons[i]));
        }
        View extra = main.findViewById(R.id.extra_layout);
        // The bottom row's margin must equal ScreenUtil's tenth of the display height and be
        // greater than zero.
        assertEquals(ScreenUtil.calculateBottomMargin(main), ((ViewGroup.MarginLayoutParams) extra.getLayoutParams()).bottomMargin);
        assertTrue(ScreenUtil.calculateBottomMargin(main) > 0);

        // The RoboMenu is filled directly by onCreateOptionsMenu, and items are then read by
        // position 0 to 4, so reordering the menu breaks these checks.
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals("关于", menu.getItem(0).getTitle());
        shadowOf(main).clickMenuItem(menu.getItem(0).getItemId());
        assertEquals(AboutActivity.class.getName(), started(main));
        assertEquals("推荐好友", menu.getItem(1).getTitle());
        shadowOf(main).clickMenuItem(menu.getItem(1).getItemId());
        // The recommend item opens a dialog holding the share list instead of starting an
        // activity.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.share_list).isShown());
        assertEquals("检查更新", menu.getItem(2).getTitle());
        // The update check shows a progress dialog while it asks the stub. The test pumps the
        // looper until the dialog closes, then reads the up-to-date toast.
        shadowOf(main).clickMenuItem(menu.getItem(2).getItemId());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在检查更新，请稍侯...", shadowOf(progress).getMessage());
        TestSupport.waitUntil(() -> !progress.isShowing());
        assertEquals("当前版本已经是最新版！", ShadowToast.getTextOfLatestToast());
        assertEquals("更多软件", menu.getItem(3).getTitle());
        shadowOf(main).clickMenuItem(menu.getItem(3).getItemId());
        assertEquals("http://m.vendor.example/", started(main));

        // The first back only shows the warning toast; the second, sent right after, finishes the
        // screen.
        back(main);
        assertEquals("再按一次退出程序！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        Activity again = open(BeiJingYaoHaoActivity.class);
        assertEquals("退出", menu.getItem(4).getTitle());
        // A fresh instance is opened because the first one is already finishing. The earlier menu
        // supplies only the item id, and the click goes to the new activity.
        shadowOf(again).clickMenuItem(menu.getItem(4).getItemId());
        assertTrue(again.isFinishing());
    }

    @Test
    public void moreScreenRows() throws Exception {
        Activity more = open(MoreActivity.class);
        assertEquals(PresentActivity.class.getName(), click(more, R.id.present_layout));
        assertEquals(PrivacyAgreement.class.getName(), click(more, R.id.agreement_layout));
        assertEquals(AboutActivity.class.getName(), click(more, R.id.about_layout));
        assertEquals("http://m.vendor.example/", click(more, R.id.more_soft_layout));
        assertEquals("http://www.miliao.com", click(more, R.id.miliao_layout));
        // The update row is checked only for reaching the end of its check: waitUntil fails if the
        // dialog is still showing after 400 tries of 25 ms, about ten seconds.
        more.findViewById(R.id.update_layout).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> !progress.isShowing());
    }

    /** Opens the share dialog from the More screen's row and clicks one of its rows. */
    private static Intent share(Activity more, int row, String title, int icon) {
        // Each call opens a new dialog and expects exactly three rows. It builds the requested row
        // with no recycled view, checks its text and icon resource, clicks it, and expects the
        // dialog to close once posted work runs. It returns the intent the row started.
        more.findViewById(R.id.share_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.share_list);
        assertEquals(3, list.getAdapter().getCount());
        View item = list.getAdapter().getView(row, null, list);
        assertEquals(title, ((TextView) item.findViewById(R.id.text)).getText());
        assertEquals(icon, shadowOf(((ImageView) item.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        // The row index is passed as both the position and the id.
        list.performItemClick(item, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return shadowOf(more).getNextStartedActivity();
    }

    @Test
    public void shareDialogRows() {
        Activity more = open(MoreActivity.class);
        // The first two rows open share pages by URL; the third prepares a SENDTO intent whose SMS
        // body ends with the app's address.
        assertTrue(share(more, 0, "分享到新浪微博", R.drawable.sina).getDataString().startsWith("http://v.t.sina.com.cn/share/"));
        assertTrue(share(more, 1, "分享到腾讯微博", R.drawable.qq).getDataString().startsWith("http://v.t.qq.com/share/"));
        Intent sms = share(more, 2, "短信分享", R.drawable.sms);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").endsWith("网址：http://app.example"));
    }

    @Test
    public void recommendScreenOpensItsFourPages() {
        // Each of the four buttons starts a view intent for its introduction page or its download
        // link.
        Activity tuijian = open(TuijianActivity.class);
        assertEquals("http://www.app-one.example", click(tuijian, R.id.secretary_introduce));
        assertEquals("http://www.app-one.example/download/app_one_android.apk", click(tuijian, R.id.download_secretary));
        assertEquals("http://www.app-two.example", click(tuijian, R.id.jk_introduce));
        assertEquals("http://app-two.example/download/AppTwo_android.apk", click(tuijian, R.id.download_jk));
    }

    @Test
    public void guideKeepsLinksInsideAndWalksBack() {
        // The qualification screen is checked only for starting the guide; the guide itself is
        // then opened directly.
        assertEquals(GuideActivity.class.getName(), click(open(QualificationActivity.class), R.id.guide));
        Activity guide = open(GuideActivity.class);
        WebView web = guide.findViewById(R.id.webview);
        assertEquals("http://yaohao.vendor.example/zhinan/zhinan.html", shadowOf(web).getLastLoadedUrl());
        // Returning true means the web view's client handles the link itself, loading it in the
        // same view instead of handing it to another app.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://yaohao.vendor.example/zhinan/2.html"));
        assertEquals("http://yaohao.vendor.example/zhinan/2.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://yaohao.vendor.example/zhinan/zhinan.html"); // the engine's page history
        shadowOf(web).pushEntryToHistory("http://yaohao.vendor.example/zhinan/2.html");
        // With two history entries, the first back must go back one page without finishing, and
        // only the second back may finish the screen.
        back(guide);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(guide.isFinishing());
        back(guide);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aboutAndAgreementShowTheirTexts() throws Exception {
        // The about screen's text is read as the first child of the content frame.
        TextView about = (TextView) ((ViewGroup) open(AboutActivity.class).findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(about.getText().toString().startsWith("本软件用于查询"));
        // The agreement screen must show the asset file unchanged after UTF-8 decoding; the path
        // is relative to the working directory the tests run from.
        String agreement = new String(Files.readAllBytes(Paths.get("src/main/assets/agreement.txt")), StandardCharsets.UTF_8);
        assertEquals(agreement, ((TextView) open(PrivacyAgreement.class).findViewById(R.id.agreement)).getText().toString());
    }

    /**
     * Gives the drawable resource the row's background was created from, which distinguishes the
     * selected background from the normal one.
     */
    private static int background(Activity activity, int row) {
        return shadowOf(activity.findViewById(row).getBackground()).getCreatedFromResId();
    }

    @Test
    public void focusedRowIsHighlightedAndTopBarHidesForTheKeyboard() {
        Object[][] screens = { // screen, first field, its row, second field, its row
            {RecordQueryActivity.class, R.id.buyer_name, R.id.buyer_layout, R.id.unit_name, R.id.unit_layout},
            {ExamineResultActivity.class, R.id.buyer_name, R.id.name_layout, R.id.code_name, R.id.code_layout},
            {SucessCodeActivity.class, R.id.buyer_name, R.id.name_layout, R.id.code_name, R.id.code_layout},
        };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) s[0]);
            // Focusing a field gives its row the selected background. Moving focus to the second
            // field highlights that row and returns the first row to normal.
            activity.findViewById((Integer) s[1]).requestFocus();
            assertEquals(R.drawable.input_s, background(activity, (Integer) s[2]));
            activity.findViewById((Integer) s[3]).requestFocus();
            assertEquals(R.drawable.input_s, background(activity, (Integer) s[4]));
            assertEquals(R.drawable.input_n, background(activity, (Integer) s[2]));
        }

        Activity feedback = open(PresentActivity.class);
        View top = feedback.findViewById(R.id.top_layout);
        View content = feedback.findViewById(android.R.id.content);
        assertEquals(View.VISIBLE, top.getVisibility());
        content.setPadding(0, 0, 0, 300); // the soft keyboard takes 300 px, as adjustResize does
        // Idling runs the layout and the toggle task posted from the size change, so the top bar's
        // visibility is read only after both have run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, top.getVisibility());
        content.setPadding(0, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, top.getVisibility());
    }
}
