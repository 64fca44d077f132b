// Stand-in for KJFrameForAndroid (org.kymjs.aframe): http.KJHttp
package org.kymjs.aframe.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class KJHttp {
	/**
	 * 在后台线程以 UTF-8 表单 POST params, 结果回到主线程: HTTP 200 为 onSuccess(body), 否则 onFailure
	 */
	public void urlPost(final String url, final KJStringParams params, final StringCallBack callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Runnable answer;
			try {
				StringBuilder form = new StringBuilder();
				for (Map.Entry<String, String> e : params.params.entrySet()) {
					if (form.length() > 0) {
						form.append('&');
					}
					form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
				int code = conn.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) != -1;) {
						body.write(buf, 0, n);
					}
					in.close();
					String str = body.toString("UTF-8");
					answer = () -> callback.onSuccess(str);
				} else {
					String msg = conn.getResponseMessage();
					answer = () -> callback.onFailure(new IOException("HTTP " + code + " " + msg), code, msg);
				}
				conn.disconnect();
			} catch (IOException e) {
				answer = () -> callback.onFailure(e, -1, e.getMessage());
			}
			main.post(answer);
		}).start();
	}
}
