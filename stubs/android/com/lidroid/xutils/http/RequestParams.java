// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams: form body fields in the order added,
// and file parts (name, stream, file name), which make the request multipart.
package com.lidroid.xutils.http;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> bodyParams = new ArrayList<String[]>();
	private final List<Object[]> fileParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** The stream is read to its end when the request is sent, so length is not needed here. */
	public void addBodyParameter(String name, InputStream stream, long length, String fileName) {
		fileParams.add(new Object[] { name, stream, fileName });
	}

	public List<String[]> getBodyParams() {
		return bodyParams;
	}

	public List<Object[]> getFileParams() {
		return fileParams;
	}
}
