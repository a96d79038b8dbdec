/*
 * Handles a tap in a share list inside an alert dialog. Positions 0 and 1 each open a prebuilt
 * share address for a web sharing service, and position 2 sends a fixed promotional text by SMS.
 * Each of these closes the dialog afterwards. Any other position matches no case, so nothing
 * happens and the dialog stays open.
 */
package cn.callalin.yaohao.android.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
	private final Context context;
	private final AlertDialog dialog;
	ShareItemClickListener(Context context, AlertDialog dialog) {
		this.context=context;
		this.dialog=dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		String address="";
		switch(position){
		case 0:
			// Title, link and picture are already percent-encoded in the literal, so the string is
			// handed to AppUtils.openUrl without further encoding.
			address = "http://v.t.sina.com.cn/share/share.php?&title=%e5%8c%97%e4%ba%ac%e6%b1%bd%e8%bd%a6%e6%91%87%e5%8f%b7%e6%98%af%e4%b8%80%e6%ac%be%e5%bf%ab%e6%8d%b7%e7%94%9f%e6%b4%bb%e8%bd%af%e4%bb%b6%ef%bc%8c%e9%80%9a%e8%bf%87%e6%89%8b%e6%9c%ba%e5%8f%af%e5%bf%ab%e9%80%9f%e6%9f%a5%e8%af%a2%e9%a2%84%e8%ae%a2%e5%a4%87%e6%a1%88%e3%80%81%e5%ae%a1%e6%a0%b8%e7%bb%93%e6%9e%9c%e3%80%81%e4%b8%ad%e7%ad%be%e7%bc%96%e7%a0%81%e7%ad%89%e4%bf%a1%e6%81%af%ef%bc%8c%e7%ac%ac%e4%b8%80%e6%97%b6%e9%97%b4%e8%8e%b7%e5%8f%96%e5%88%b0%e5%8c%97%e4%ba%ac%e6%9c%ba%e5%8a%a8%e8%bd%a6%e8%bd%a6%e7%89%8c%e6%91%87%e5%8f%b7%e7%9a%84%e7%bb%93%e6%9e%9c%ef%bc%81%0d%0a%e7%bd%91%e5%9d%80%ef%bc%9a+http%3a%2f%2fapp.example&url=http://app.example/&pic=http%3a%2f%2fapp.example%2fimg%2fshare.jpg&ralateUid=RELATE_UID_PLACEHOLDER";
			AppUtils.openUrl(context, address);
			dialog.dismiss();
			break;
		case 1:
			// Uses the same encoded title as the first address, but this service takes the link as
			// site instead of url and has no ralateUid parameter.
			address = ("http://v.t.qq.com/share/share.php?title=%e5%8c%97%e4%ba%ac%e6%b1%bd%e8%bd%a6%e6%91%87%e5%8f%b7%e6%98%af%e4%b8%80%e6%ac%be%e5%bf%ab%e6%8d%b7%e7%94%9f%e6%b4%bb%e8%bd%af%e4%bb%b6%ef%bc%8c%e9%80%9a%e8%bf%87%e6%89%8b%e6%9c%ba%e5%8f%af%e5%bf%ab%e9%80%9f%e6%9f%a5%e8%af%a2%e9%a2%84%e8%ae%a2%e5%a4%87%e6%a1%88%e3%80%81%e5%ae%a1%e6%a0%b8%e7%bb%93%e6%9e%9c%e3%80%81%e4%b8%ad%e7%ad%be%e7%bc%96%e7%a0%81%e7%ad%89%e4%bf%a1%e6%81%af%ef%bc%8c%e7%ac%ac%e4%b8%80%e6%97%b6%e9%97%b4%e8%8e%b7%e5%8f%96%e5%88%b0%e5%8c%97%e4%ba%ac%e6%9c%ba%e5%8a%a8%e8%bd%a6%e8%bd%a6%e7%89%8c%e6%91%87%e5%8f%b7%e7%9a%84%e7%bb%93%e6%9e%9c%ef%bc%81%0d%0a%e7%bd%91%e5%9d%80%ef%bc%9a+http%3a%2f%2fapp.example&site=http://app.example/&pic=http%3a%2f%2fapp.example%2fimg%2fshare.jpg");
			AppUtils.openUrl(context, address);
			dialog.dismiss();
			break;
		case 2:
			String content = "北京汽车摇号是一款快捷生活软件，通过手机可快速查询预订备案、审核结果、中签编码等信息，第一时间获取到北京机动车车牌摇号的结果！网址：http://app.example";
			// Plain, unencoded text is used here, since it is a message body rather than part of
			// an address.
			AppUtils.sendSms(context,content);
			dialog.dismiss();
			break;
		}
		
	}
}
