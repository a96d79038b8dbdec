package cn.callalin.yaohao.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import cn.callalin.yaohao.android.dialog.LotteryDataLoader;
import cn.callalin.yaohao.android.update.UpdateManager;

/** Starts the stub servers and runs the main looper for the tests, as the host would. */
public final class TestSupport {
    private static int port;

    /**
     * Starts each test as a fresh process of the app would, with no UpdateManager or period cache
     * left by an earlier test; starts stubs/VendorStub once and points the vendor's hosts at it.
     */
    public static void freshStart() throws Exception {
        Field manager = UpdateManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        LotteryDataLoader.resetCache();
        if (port == 0) {
            port = (Integer) Class.forName("VendorStub").getMethod("start", int.class).invoke(null, 0);
        }
        proxy(port);
    }

    /** Points the vendor's hosts at a port of this machine. */
    public static void proxy(int proxyPort) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
    }

    /** Runs the main looper while background threads work, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the query button and returns the text of the result dialog that comes up. */
    public static String query(Activity activity) throws InterruptedException {
        final Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.query_btn).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.result_info) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.result_info)).getText().toString();
    }

    /** Opens the period picker, picks the period if given, and returns the periods it offered. */
    public static List<String> pick(Activity activity, String period) {
        activity.findViewById(R.id.qihao_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.qihao_list);
        List<String> periods = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            periods.add((String) list.getAdapter().getItem(i));
        }
        if (period != null) {
            list.performItemClick(null, periods.indexOf(period), 0);
        }
        return periods;
    }
}
