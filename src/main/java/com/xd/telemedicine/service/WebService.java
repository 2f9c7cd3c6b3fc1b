/*
 * Posts form requests on a new thread per call and reports to an OnServiceRequestListener on the
 * main thread. Both invoke overloads flatten their parameters into name/value pairs and call post,
 * which builds the address, runs request, checks the reply's Success flag and turns Data into the
 * caller's TypeReference type. request sends a URL-encoded body, or a multipart one when files are
 * present, and returns the UTF-8 text of a 200 reply; readAll drains and closes both file and
 * reply streams.
 */
package com.xd.telemedicine.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.lidroid.xutils.http.RequestParams;
import com.xd.telemedicine.R;
import com.xd.telemedicine.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网络请求基类：以表单（UTF-8）POST 到 service_url + 路径，在后台线程执行，结果回到主线程。
 * 服务器返回 {"Success": true|false, "Message": "...", "Data": ...}。
 * 
 */
public class WebService {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * 以 Map 传参的请求
	 * 
	 * @param handlerTag
	 *            回调时原样带回的标记
	 * @param url
	 *            相对路径（见 Services）
	 * @param type
	 *            Data 的类型
	 * @param listener
	 *            回调
	 * @param params
	 *            表单字段
	 */
	protected void invoke(int handlerTag, String url, TypeReference<?> type,
			OnServiceRequestListener listener, Map<String, Object> params) {
		// The fields are copied now, so a map changed after this call does not change the request.
		List<String[]> fields = new ArrayList<String[]>();
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// Null values become empty strings and others go through String.valueOf, so an int
				// 5 is sent as "5".
				fields.add(new String[] { entry.getKey(),
						entry.getValue() == null ? "" : String.valueOf(entry.getValue()) });
			}
		}
		post(handlerTag, url, type, listener, fields, new ArrayList<Object[]>());
	}

	/**
	 * 以 RequestParams（body 参数）传参的请求：含文件时以 multipart/form-data 提交，否则与 Map 方式相同地以表单提交
	 */
	protected void invoke(int handlerTag, String url, TypeReference<?> type,
			OnServiceRequestListener listener, RequestParams params) {
		List<String[]> fields = new ArrayList<String[]>();
		if (params != null) {
			for (String[] pair : params.getBodyParams()) {
				fields.add(new String[] { pair[0], pair[1] == null ? "" : pair[1] });
			}
		}
		// request reads each file entry as name, InputStream and file name at indexes 0, 1 and 2.
		post(handlerTag, url, type, listener, fields,
				params == null ? new ArrayList<Object[]>() : params.getFileParams());
	}

	private void post(final int tag, final String path, final TypeReference<?> type,
			final OnServiceRequestListener listener, final List<String[]> fields, final List<Object[]> files) {
		// The full address is the service_url resource followed directly by the path, with no
		// separator added.
		final String address = AppConfig.getContext().getString(R.string.service_url) + path;
		// Created on the caller's thread but bound to the main looper, so every callback below
		// runs on the main thread whichever thread called invoke.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object data;
				try {
					JSONObject reply = JSON.parseObject(request(address, fields, files));
					// A reply that parses to null, or whose Success is missing or false, goes to
					// requestError with no exception and the server's Message, which may be null.
					if (reply == null || !reply.getBooleanValue("Success")) {
						final String message = reply == null ? null : reply.getString("Message");
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								listener.requestError(tag, path, null, message);
							}
						});
						return;
					}
					Object raw = reply.get("Data");
					// Data is written back to JSON text and read again with the caller's
					// TypeReference, so a JSON array becomes, for example, a List of entity
					// objects; a missing Data reaches requestResult as null.
					data = raw == null ? null : JSON.parseObject(JSON.toJSONString(raw), type);
				} catch (final Exception ex) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							// Connection failures, non-200 statuses and JSON errors land here with
							// the exception; without a message the fixed text "网络连接失败" is sent.
							listener.requestError(tag, path, ex,
									ex.getMessage() != null ? ex.getMessage() : "网络连接失败");
						}
					});
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.requestResult(tag, path, data);
					}
				});
			}
		}, "WebService " + path).start();
	}

	private static String request(String address, List<String[]> fields, List<Object[]> files)
			throws IOException {
		String type = "application/x-www-form-urlencoded; charset=UTF-8";
		byte[] bytes;
		if (files.isEmpty()) {
			StringBuilder body = new StringBuilder();
			for (String[] field : fields) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Names and values are URL-encoded as UTF-8 and joined with '&'; for example
				// UserID 5 and Type "a b" become "UserID=5&Type=a+b".
				body.append(URLEncoder.encode(field[0], "UTF-8")).append('=')
						.append(URLEncoder.encode(field[1], "UTF-8"));
			}
			bytes = body.toString().getBytes("UTF-8");
		} else {
			String boundary = "WebServiceBoundary" + System.nanoTime();
			type = "multipart/form-data; boundary=" + boundary;
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			for (String[] field : fields) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0]
						+ "\"\r\n\r\n" + field[1] + "\r\n").getBytes("UTF-8"));
			}
			for (Object[] file : files) {
				body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file[0]
						+ "\"; filename=\"" + file[2]
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// readAll closes each file stream after copying it, so the caller's streams cannot
				// be read again.
				body.write(readAll((InputStream) file[1]));
				body.write("\r\n".getBytes("UTF-8"));
			}
			body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			bytes = body.toByteArray();
		}

		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", type);
			conn.setFixedLengthStreamingMode(bytes.length);
			OutputStream out = conn.getOutputStream();
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			int status = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, becomes an IOException and so
			// a requestError callback.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("服务器错误：" + status);
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** Reads the stream to its end and closes it. */
	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
