/*
 * Shows the online operation guide in a WebView, and the back key steps back through the page
 * history before it leaves the screen.
 */
package cn.callalin.yaohao.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

/**
 * 摇号系统操作指南
 */
public class GuideActivity extends Activity {
	private WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		webView = (WebView) findViewById(R.id.webview);
		// Sets a GuideWebViewClient built with this activity, so page navigation inside the view
		// goes through that client.
		webView.setWebViewClient(new GuideWebViewClient(this));
		webView.loadUrl("http://yaohao.vendor.example/zhinan/zhinan.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes back one page only while the WebView has history; otherwise the key gets the
		// normal activity handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
