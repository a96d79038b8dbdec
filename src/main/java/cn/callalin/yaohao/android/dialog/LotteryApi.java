/*
 * Four queries against one endpoint, each posting form fields through HttpUtils.post: a method
 * code ("ydba", "shjg" or "zbbm"), the type and the lookup fields. The reply is parsed as a JSON
 * object whose boolean "result" decides whether "data" is read as the answer or shown as a server
 * error message. Every path, including network, JSON and other exceptions, returns a Label
 * carrying the message to display, so callers get neither null nor an exception.
 */
package cn.callalin.yaohao.android.dialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import cn.callalin.yaohao.android.model.Label;

public final class LotteryApi {
	public static final Label queryFiling(String type, String dealer,
			String name) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("method", "ydba"));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("dealer", dealer));
		params.add(new BasicNameValuePair("name", name));
		Label label = new Label();
		try {
			String response = HttpUtils.post(
					"http://query.example/bjyh/QueryYaoHao", params);
			JSONObject o = new JSONObject(response);
			// The integer "type" values 1, 2 and 3 map to filing passed, filing rejected and no
			// record. Any other value matches no case, so setText is never called and the label
			// keeps the text a new Label starts with.
			if (o.getBoolean("result")) {
				switch (o.getInt("type")) {
				case 1:
					label.setText("备案成功");
					break;
				case 2:
					label.setText("备案不合格");
					break;
				case 3:
					label.setText("查询的数据不存在");
					break;
				}
			} else {
				// optString gives "" for a missing "data", so a blank or absent message falls back
				// to the generic fetch-failure text; otherwise the server's own text is shown.
				String error = o.optString("data");
				label.setText(AppUtils.isBlank(error) ? "服务器抓取数据失败" : error);
			}
		} catch (IOException e) {
			label.setText("网络连接异常");
			e.printStackTrace();
		} catch (JSONException e) {
			label.setText("解析异常");
			e.printStackTrace();
		} catch (Exception e) {
			label.setText("未知异常");
			e.printStackTrace();
		}
		return label;
	}

	public static final Label queryAuditResult(String type,
			String issueNumber, String applyCode, String name) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("method", "shjg"));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("issueNumber", issueNumber));
		params.add(new BasicNameValuePair("applyCode", applyCode));
		params.add(new BasicNameValuePair("name", name));
		Label label = new Label();
		try {
			String response = HttpUtils.post(
					"http://query.example/bjyh/QueryYaoHao", params);
			JSONObject o = new JSONObject(response);
			if (o.getBoolean("result")) {
				// On success, "data" must be a boolean or a "true"/"false" string. True gives
				// passed, false gives not passed, and any other value throws JSONException.
				if (o.getBoolean("data")) {
					label.setText("审核通过");
				} else {
					label.setText("审核未通过");
				}
			} else {
				String error = o.optString("data");
				label.setText(AppUtils.isBlank(error) ? "服务器抓取数据失败" : error);
			}
		} catch (IOException e) {
			label.setText("网络连接异常");
			e.printStackTrace();
		} catch (JSONException e) {
			label.setText("解析异常");
			e.printStackTrace();
		} catch (Exception e) {
			label.setText("未知异常");
			e.printStackTrace();
		}
		return label;
	}

	public static final Label queryShakeIndex(String type,
			String issueNumber, String applyCode) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("method", "zbbm"));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("issueNumber", issueNumber));
		params.add(new BasicNameValuePair("applyCode", applyCode));
		Label label = new Label();
		try {
			String response = HttpUtils.post(
					"http://query.example/bjyh/QueryYaoHao", params);
			JSONObject o = new JSONObject(response);
			if (o.getBoolean("result")) {
				// "data" must be a JSON object. An empty object means not drawn; otherwise
				// "baseIndex" is appended after the index prefix, and a missing "baseIndex" leaves
				// the prefix with nothing after it.
				JSONObject data = o.getJSONObject("data");
				if (data.length() == 0) {
					label.setText("没有摇到号");
				} else {
					String baseIndex = data.optString("baseIndex");
					label.setText("摇号基数序号:" + baseIndex);
				}
			} else {
				String error = o.optString("data");
				label.setText(AppUtils.isBlank(error) ? "服务器抓取数据失败" : error);
			}
		} catch (IOException e) {
			label.setText("网络连接异常");
			e.printStackTrace();
		} catch (JSONException e) {
			label.setText("解析异常");
			e.printStackTrace();
		} catch (Exception e) {
			label.setText("未知异常");
			e.printStackTrace();
		}
		return label;
	}

	/**
	 * Same "zbbm" method as queryShakeIndex plus a name field, but "data" is read as a string: ""
	 * means not drawn, and any other value is appended after the index prefix.
	 */
	public static final Label queryShakeIndexByName(String type,
			String issueNumber, String applyCode, String name) {
		List params = new ArrayList();
		params.add(new BasicNameValuePair("method", "zbbm"));
		params.add(new BasicNameValuePair("type", type));
		params.add(new BasicNameValuePair("issueNumber", issueNumber));
		params.add(new BasicNameValuePair("applyCode", applyCode));
		params.add(new BasicNameValuePair("name", name));
		Label label = new Label();
		try {
			String response = HttpUtils.post(
					"http://query.example/bjyh/QueryYaoHao", params);
			JSONObject o = new JSONObject(response);
			if (o.getBoolean("result")) {
				String data = o.getString("data");
				if (data.equals("")) {
					label.setText("没有摇到号");
				} else {
					label.setText("摇号基数序号:" + data);
				}
			} else {
				String error = o.optString("data");
				label.setText(AppUtils.isBlank(error) ? "服务器抓取数据失败" : error);
			}
		} catch (IOException e) {
			label.setText("网络连接异常");
			e.printStackTrace();
		} catch (JSONException e) {
			label.setText("解析异常");
			e.printStackTrace();
		} catch (Exception e) {
			label.setText("未知异常");
			e.printStackTrace();
		}
		return label;
	}
}
