/*
 * Fetches a URL's body as text over a plain HttpURLConnection, with connect and each read limited
 * to 10 seconds, and releases the connection whether or not reading succeeds.
 */
package com.dalrolio.v9.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

	/**
	 * GETs the url and returns the body as UTF-8 text, or null on any failure, error statuses
	 * included.
	 */
	public String httpRequestGetString(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// For a status of 400 or above, getInputStream throws, and the outer catch turns that
			// into null.
			try (InputStream in = connection.getInputStream()) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
				// All bytes are collected before decoding, so a multi-byte character split across
				// two reads still decodes correctly.
				return out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
