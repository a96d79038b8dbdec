package cn.callalin.yaohao.android.update;

import static cn.callalin.yaohao.android.TestSupport.pick;
import static cn.callalin.yaohao.android.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.callalin.yaohao.android.BeiJingYaoHaoActivity;
import cn.callalin.yaohao.android.ExamineResultActivity;
import cn.callalin.yaohao.android.MoreActivity;
import cn.callalin.yaohao.android.R;
import cn.callalin.yaohao.android.SucessCodeActivity;
import cn.callalin.yaohao.android.TestSupport;
import cn.callalin.yaohao.android.data.MyApplication;
import cn.callalin.yaohao.android.dialog.LotteryDataLoader;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private static final File DESCRIPTOR = new File("stubs/update.txt");
    private static final String PACKAGE = "http://update-server.example/package.zip";
    private UpdateManager manager;
    private Activity more;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
        manager = UpdateManager.getInstance();
        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    @After
    public void unpublish() throws Exception {
        write(DESCRIPTOR, "");
    }

    private static void publish(String version, String flag, String website) throws Exception {
        write(DESCRIPTOR, String.join("\n", version, "新版本", flag, PACKAGE, website, "新增期号数据", ""));
    }

    /** The More screen's update row; returns the dialog it leaves showing, or null. */
    private Dialog checkFromMoreScreen() throws Exception {
        more.findViewById(R.id.update_layout).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest.isShowing() ? latest : null;
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void optionalUpdateDownloadsThePackageAndThePickersOfferItsPeriods() throws Exception {
        File oldDesc = LotteryDataLoader.getDataFile("olddesc");
        File oldList = LotteryDataLoader.getDataFile("list_person_old.txt");
        write(oldDesc, "LIST_PERSON_DATA=list_person_old.txt\nLIST_UNIT_DATA=list_unit_201112.txt\n");
        write(oldList, "201012\n");
        write(LotteryDataLoader.getDataFile("list_unit_201112.txt"), "201102\n201104\n201106\n"); // the new package's name too
        manager.settings.dataDir = "olddesc";
        manager.settings.save();
        assertEquals(Arrays.asList("201012"), pick(Robolectric.setupActivity(ExamineResultActivity.class), null));
        assertEquals(Arrays.asList("201102", "201104", "201106"), LotteryDataLoader.loadUnitData());

        publish("1.0.0.1.0.0", "OK", "http://www.vendor.example/");
        AlertDialog dialog = (AlertDialog) checkFromMoreScreen();
        assertEquals("新增期号数据\n", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        assertEquals("下载更新成功！", ShadowToast.getTextOfLatestToast());

        assertEquals("1.0.0.1", new UpdateSettings().versionName);
        assertFalse(oldDesc.exists() || oldList.exists());
        assertEquals(12, pick(Robolectric.setupActivity(ExamineResultActivity.class), null).size());
        Activity lottery = Robolectric.setupActivity(SucessCodeActivity.class);
        lottery.findViewById(R.id.unit).performClick();
        assertEquals("201112", pick(lottery, null).get(5));
    }

    @Test
    public void descriptorChoosesTheDialog() throws Exception {
        assertNull(checkFromMoreScreen());
        assertEquals("当前版本已经是最新版！", ShadowToast.getTextOfLatestToast());
        publish("1.0.0.0.0.0", "OK", "http://www.vendor.example/");
        assertNull(checkFromMoreScreen());

        publish("1.0.1.0.0.0", "OK", "http://www.vendor.example/");
        assertEquals("请到官网下载最新版本.\n官网地址：http://www.vendor.example/",
                shadowOf((AlertDialog) checkFromMoreScreen()).getMessage().toString());

        publish("1.0.0.1.0.0", "0K", "http://www.vendor.example/");
        AlertDialog download = (AlertDialog) checkFromMoreScreen();
        assertEquals("确定", download.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        download.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(download.isShowing());
        assertEquals("1.0.0.1", manager.getCurrentVersionName());

        publish("1.0.0.2.0.0", "0K", "NULL");
        AlertDialog notice = (AlertDialog) checkFromMoreScreen();
        assertEquals("新增期号数据\n", shadowOf(notice).getMessage().toString());
        assertFalse(notice.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        shadowOf((ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(checkFromMoreScreen());
        assertEquals("网络连接错误，更新失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void versionRules() {
        String[][] cases = { // first line, flag, needs a new install, optional update, 0K update
            {"2.0.0.0.1.3", "OK", "true", "false", "false"},
            {"1.1.0.0.0.3", "OK", "true", "false", "false"},
            {"1.0.1.0.0.3", "OK", "true", "false", "false"},
            {"1.0.0.1.1.3", "OK", "false", "true", "false"},
            {"1.0.0.1.0.3", "0K", "false", "false", "true"},
            {"2.0.0.0.0.3", "0K", "false", "false", "false"},
        };
        for (String[] c : cases) {
            VersionInfo info = manager.parseVersionInfo(c[0] + "\n标题\n" + c[1] + "\n" + PACKAGE + "\nNULL\n说明");
            String result = info.needsUpdate() + "," + info.hasOptionalUpdate() + "," + info.hasForcedUpdate();
            assertEquals(c[0] + " " + c[1], c[2] + "," + c[3] + "," + c[4], result);
        }
        assertEquals(3, new UpdateSettings().checkInterval);
        assertNull(manager.parseVersionInfo("1.0.0.1.0.0\n标题\nOK\n" + PACKAGE + "\nNULL"));
    }

    @Test
    public void silentCheckRunsOnFirstStartThenByInterval() throws Exception {
        Robolectric.setupActivity(BeiJingYaoHaoActivity.class);
        waitUntil(() -> manager.settings.lastCheckTime != -1);

        Handler handler = new Handler(Looper.getMainLooper());
        long dayAgo = System.currentTimeMillis() - 86400000L;
        manager.settings.checkInterval = 3;
        manager.settings.lastCheckTime = dayAgo;
        manager.checkForUpdate(more, handler);
        Thread.sleep(300);
        assertEquals(dayAgo, manager.settings.lastCheckTime);
        manager.settings.lastCheckTime = dayAgo * 4 - System.currentTimeMillis() * 3;
        manager.checkForUpdate(more, handler);
        waitUntil(() -> manager.settings.lastCheckTime > dayAgo);
        manager.settings.checkInterval = 0;
        manager.settings.lastCheckTime = dayAgo;
        manager.checkForUpdate(more, handler);
        waitUntil(() -> manager.settings.lastCheckTime > dayAgo);

        manager.parseVersionInfo("1.0.1.0.1.0\n必须更新\nOK\n" + PACKAGE + "\nhttp://www.vendor.example/\n说明");
        manager.settings = new UpdateSettings();
        manager.checkForUpdate(more, handler);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog website = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请到官网下载最新版本.\n官网地址：http://www.vendor.example/", shadowOf(website).getMessage().toString());
        website.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://www.vendor.example/", shadowOf(more).getNextStartedActivity().getDataString());
        manager.parseVersionInfo("1.0.0.1.1.0\n可选更新\nOK\n" + PACKAGE + "\nNULL\n说明");
        manager.settings = new UpdateSettings();
        manager.checkForUpdate(more, handler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("更新", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }

    @Test
    public void zipEntryOutsideTheDataFolderIsRefused() throws Exception {
        File zip = new File(MyApplication.getInstance().getCacheDir(), "evil.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"desc.txt", "../../evil.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write("LIST_UNIT_DATA=evil.txt\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        Method unzip = UpdateManager.class.getDeclaredMethod("unzipPackage", File.class);
        unzip.setAccessible(true);
        try {
            unzip.invoke(null, zip);
            throw new AssertionError("the package was unpacked");
        } catch (InvocationTargetException refused) {
            assertFalse(new File(LotteryDataLoader.getDataFile("x").getParentFile().getParentFile(), "evil.txt").exists());
        }
    }
}
