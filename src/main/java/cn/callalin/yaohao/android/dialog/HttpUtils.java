/*
 * Sends a GET or a form-encoded POST and returns the response body as UTF-8 text. Each request
 * gets its own client, whose route comes from the JVM's default proxy selector, and that client is
 * shut down once the request ends. Any status other than 200 becomes an IOException.
 */
package cn.callalin.yaohao.android.dialog;

import java.io.IOException;
import java.net.ProxySelector;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.util.EntityUtils;

/**
 * 访问服务器，返回应答的文本
 */
public final class HttpUtils {
	private HttpUtils() {
	}

	// 连接时遵从系统的代理设置(http.proxyHost/http.proxyPort)
	public static HttpClient createClient() {
		DefaultHttpClient client = new DefaultHttpClient();
		// The default ProxySelector reads the http.proxyHost and http.proxyPort system properties,
		// so setting those properties redirects every later request built here.
		client.setRoutePlanner(new ProxySelectorRoutePlanner(client
				.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
		return client;
	}

	private static String execute(HttpUriRequest request) throws IOException {
		HttpClient client = createClient();
		try {
			HttpResponse response = client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if (status != 200) {
				throw new IOException("服务器返回错误:" + status);
			}
			// A response with no entity gives an empty string rather than a null entity being
			// passed on.
			return response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
		} finally {
			// The client exists only for this call, so its connection manager is shut down in
			// finally whether the request returned, threw, or was rejected on status.
			client.getConnectionManager().shutdown();
		}
	}

	public static String getString(String url) throws IOException {
		return execute(new HttpGet(url));
	}

	// 以表单方式提交参数
	public static String post(String url, List params) throws IOException {
		HttpPost httpPost = new HttpPost(url);
		httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		return execute(httpPost);
	}
}
