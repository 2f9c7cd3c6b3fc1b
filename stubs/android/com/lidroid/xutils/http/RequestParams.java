// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (the SDK is not served): holds the
// form body fields in the order they were added; WebService reads them with getBodyParams().
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> bodyParams = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	/** Name/value pairs in the order added. */
	public List<String[]> getBodyParams() {
		return bodyParams;
	}
}
