// Stand-in for xUtils 2, which no registry here serves: only the members this app calls.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		POST
	}
}
