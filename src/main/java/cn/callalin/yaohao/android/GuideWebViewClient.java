/*
 * WebViewClient for the guide screen that keeps every clicked link inside the same WebView instead
 * of handing it to another app.
 */
package cn.callalin.yaohao.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GuideWebViewClient extends WebViewClient {
    final GuideActivity activity;

    GuideWebViewClient(final GuideActivity guideActivity) {
        activity = guideActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);// 根据传入的参数再去加载新的网页
        return true;//表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
    }
}
