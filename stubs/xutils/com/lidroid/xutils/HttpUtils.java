// Stand-in for xUtils 2, which no registry here serves: only the members this app calls.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Sends a form-encoded UTF-8 request on a background thread and answers on the main thread.
 */
public class HttpUtils {
	private int timeout = 15000;

	public HttpUtils configTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}

	/**
	 * Unlike xUtils 2, whose send is generic and returns an HttpHandler that can cancel the
	 * request, this stub takes only String callbacks, returns nothing and starts a new thread for
	 * each request instead of a shared pool.
	 */
	public void send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		callBack.onStart();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(timeout);
					conn.setReadTimeout(timeout);
					conn.setRequestMethod(method.name());
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(params.encode().getBytes(StandardCharsets.UTF_8));
					}
					if (conn.getResponseCode() >= 300) {
						throw new IOException(conn.getResponseCode() + " " + conn.getResponseMessage());
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) > 0;) {
							body.write(buf, 0, n);
						}
					}
					final ResponseInfo<String> info = new ResponseInfo<String>(
							body.toString("UTF-8"));
					main.post(new Runnable() {

						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {

						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
