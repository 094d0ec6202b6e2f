/*
 * Opens one HttpURLConnection per call, writes the parameters as a UTF-8 form body, reads the
 * whole response and parses it as a JSONObject. requestJson and post only delegate to
 * makeHttpRequest, and the connection is disconnected whether the call succeeds or throws.
 */
package com.ralbetor.treats;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

/* Sends form parameters to a backend URL and parses the answer as a JSON object. */
public class HttpJsonClient {

	/* With the system property treats.server set (e.g. http://127.0.0.1:8080), it replaces the URL's scheme and host. */
	static String mapUrl(String url) {
		String server = System.getProperty("treats.server");
		return server == null ? url : url.replaceFirst("^\\w+://[^/]+", server);
	}

	public static JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(mapUrl(url)).openConnection();
		try {
			connection.setRequestMethod(method);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
			out.close();
			// An error status of 400 or above makes getInputStream throw IOException, and a body
			// that is not a JSON object throws JSONException; both reach the caller.
			return new JSONObject(new String(connection.getInputStream().readAllBytes(), "UTF-8"));
		} finally {
			connection.disconnect();
		}
	}

	JSONObject requestJson(String url, String method, List<NameValuePair> params) throws IOException, JSONException {
		return makeHttpRequest(url, method, params);
	}

	JSONObject post(String url, String method, List<NameValuePair> params) throws IOException, JSONException {
		return makeHttpRequest(url, method, params);
	}
}
