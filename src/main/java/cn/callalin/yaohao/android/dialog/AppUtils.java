/*
 * Static helpers for input checks (phone numbers, 13-digit codes), lenient integer parsing, asset
 * and stream reading, and building the share and result dialogs. The dialog helpers inflate a
 * layout, attach listeners that are handed the dialog, and show it at once. Reading and parsing
 * failures are caught and become fallback values such as -1, 0 or an empty string instead of
 * exceptions.
 */
package cn.callalin.yaohao.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.yaohao.android.R;
import cn.callalin.yaohao.android.adapter.IconTextAdapter;
import cn.callalin.yaohao.android.data.MyApplication;
import cn.callalin.yaohao.android.model.Label;
import cn.callalin.yaohao.android.model.MenuItem;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppUtils {
	/**
	 * Used by formatMonth: a four-digit year followed by a two-digit month, with no separator.
	 */
	private static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	public static String defaultTag = "DemoUser";

	/**
	 * The private constructor keeps the class static-only.
	 */
	private AppUtils() {
	}

	/**
	 * Whitespace-only strings count as blank, so "  " returns true, as does null.
	 */
	public static boolean isBlank(String string) {
		return string == null || string.trim().length() == 0;
	}

	/**
	 * matches() requires the whole string to fit: 11 digits, the first 1 and the second 3 to 8. A
	 * string starting "12", or one with 10 digits, fails, and a null argument throws from
	 * matcher().
	 */
	public static boolean isPhoneNumber(String string) {
		String regex = "^[1][3-8]\\d{9}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(string);
		return matcher.matches();
	}

	/**
	 * Because matches() anchors both ends, this accepts exactly 13 digits; 12 or 14 digits, or any
	 * non-digit, fail.
	 */
	public static boolean isApplyCode(String string) {
		String regex = "\\d{13}$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(string);
		return matcher.matches();
	}

	/**
	 * Returns -1 for null, empty, non-numeric or out-of-int-range input: "42" gives 42, "abc"
	 * gives -1.
	 */
	public static int parseIntSafe(String intString) {
		int iRet = -1;
		try {
			iRet = Integer.parseInt(intString);
		} catch (Exception ex) {
		}
		return iRet;
	}

	/**
	 * Unlike parseIntSafe, a failure yields 0 and prints the stack trace.
	 */
	public static int parseIntLogged(String intString) {
		int iRet = 0;
		try {
			iRet = Integer.parseInt(intString);
		} catch (Exception nfe) {
			nfe.printStackTrace();
		}
		return iRet;
	}

	/**
	 * Reads the telephony device id through the application instance; a null or empty id is
	 * replaced by the fixed string "123".
	 */
	public static String getDeviceId() {
		String deviceId = ((TelephonyManager) MyApplication.getInstance()
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = "123";
		}
		return deviceId;
	}

	/**
	 * Reads in 1024-char chunks until end of stream; any exception ends the loop silently and
	 * returns the text read so far. The caller owns and closes the stream.
	 */
	private static String readStream(InputStream inputStream, String encoding) {
		StringBuilder result = new StringBuilder();
		try {
			char[] buffer = new char[1024];
			InputStreamReader reader = new InputStreamReader(inputStream,
					encoding);
			int len;
			while ((len = reader.read(buffer)) != -1) {
				result.append(buffer, 0, len);
			}
		} catch (Exception e) {
		}
		return result.toString();
	}

	/**
	 * Returns the asset's UTF-8 text, or "" if it cannot be opened. The finally block runs on both
	 * paths, and closeQuietly accepts the null left behind when open fails.
	 */
	public static String readAsset(Context context, String fileName) {
		InputStream istream = null;
		AssetManager assetManager = context.getResources().getAssets();
		try {
			istream = assetManager.open(fileName);
			return readStream(istream, "UTF-8");
		} catch (Exception e) {
			return "";
		} finally {
			closeQuietly(istream);
		}
	}

	public static String formatMonth(Date date) {
		return monthFormat.format(date);
	}

	/**
	 * List positions follow the add order, so reordering the adds changes which share entry sits
	 * at each position. The dialog is created before the list listener so ShareItemClickListener
	 * can be given it.
	 */
	public static void showShareDialog(Context ctx) {
		List<MenuItem> menus = new ArrayList<MenuItem>();
		menus.add(new MenuItem("分享到新浪微博", R.drawable.sina));
		menus.add(new MenuItem("分享到腾讯微博", R.drawable.qq));
		menus.add(new MenuItem("短信分享", R.drawable.sms));
		View contentView = View.inflate(ctx, R.layout.share, null);
		AlertDialog dialog = new AlertDialog.Builder(ctx).setTitle("请选择分享方式")
				.setView(contentView)
				.setNegativeButton("取消", new DismissClickListener()).create();
		ListView shareListView = (ListView) contentView
				.findViewById(R.id.share_list);
		shareListView.setOnItemClickListener(new ShareItemClickListener(ctx,
				dialog));
		shareListView.setAdapter(new IconTextAdapter(ctx, menus));
		dialog.show();
	}

	public static void startActivity(Context ctx, Class clz) {
		Intent intent = new Intent(ctx, clz);
		ctx.startActivity(intent);
	}

	/**
	 * The message carries what = 4 and the label's text as obj, so the receiving handler must
	 * switch on 4 to pick it up. A null label throws here.
	 */
	public static void sendLabelToHandler(Handler handler, Label label) {
		Message msg = new Message();
		msg.what = 4;
		msg.obj = label.getText();
		handler.sendMessage(msg);
	}

	/**
	 * Null is ignored, and a failing close prints its stack trace instead of propagating, which
	 * makes this usable inside finally blocks.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean equalsSafe(Object o1, Object o2) {
		// Tries o1.equals, then o2.equals, and only when both are null reaches ==, which is then
		// true: (null, null) gives true, (null, "a") gives "a".equals(null), i.e. false.
		return o1 != null ? o1.equals(o2) : (o2 != null ? o2.equals(o1) : o1 == o2);
	}

	public static void openUrl(Context ctx, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		ctx.startActivity(intent);
	}

	public static void sendSms(Context ctx, String sms) {
		// The smsto URI names no recipient; the text travels only in the "sms_body" extra.
		Uri smsToUri = Uri.parse("smsto://");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", sms);
		ctx.startActivity(intent);
	}

	public static boolean isEmpty(Collection c) {
		return c == null || c.isEmpty();
	}

	public static void showResultDialog(Context context,
			String resultText) {
		// The close button and the "shut" layout each get a CloseClickListener holding the same
		// dialog, so tapping either one reaches it.
		View contentView = View.inflate(context, R.layout.result_dialog, null);
		LinearLayout shutLinear = (LinearLayout) contentView
				.findViewById(R.id.shut);
		Button shutBtn = (Button) contentView.findViewById(R.id.shut_btn);
		TextView infoText = (TextView) contentView
				.findViewById(R.id.result_info);
		infoText.setText(resultText);
		Dialog dlg = new Dialog(context, R.style.dialog);
		shutBtn.setOnClickListener(new CloseClickListener(dlg));
		shutLinear.setOnClickListener(new CloseClickListener(dlg));
		// RelativeLayout.LayoutParams takes 250 by 171 as pixels, so the dialog's physical size
		// varies with screen density.
		dlg.setContentView(contentView, new RelativeLayout.LayoutParams(250,
				171));
		// A transparent window background lets the layout's own background show in place of the
		// default dialog frame.
		dlg.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dlg.show();
	}
}
