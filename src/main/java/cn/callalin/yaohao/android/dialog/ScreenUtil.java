/*
 * Gives one tenth of the display height in pixels, truncated by integer division: a 1920-pixel
 * screen gives 192.
 */
package cn.callalin.yaohao.android.dialog;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class ScreenUtil {
	private ScreenUtil() {
	}

	// 主界面底部按钮区的下边距：屏幕高度的十分之一
	public static int calculateBottomMargin(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels / 10;
	}
}
