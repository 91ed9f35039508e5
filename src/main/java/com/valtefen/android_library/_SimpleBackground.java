/*
 * Runs one HTTP request off the main thread behind a modal progress dialog: execute passes url,
 * method and Bundle, doInBackground calls request, and the body goes to onPostExecute. request and
 * progress are package-level statics, so _CommonBackground uses the same dialog setup and HTTP
 * code.
 */
package com.valtefen.android_library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * execute(url, method, bundle): requests url with the bundle's entries as query parameters behind a
 * progress dialog, and hands the reply's body ("" when the request fails) to onPostExecute.
 */
public class _SimpleBackground extends AsyncTask<Object, Void, String> {

	public ProgressDialog dialog;

	public _SimpleBackground(Activity activity) {
		dialog = progress(activity);
	}

	static ProgressDialog progress(Activity activity) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage("Please wait...");
		// Not cancelable, so back cannot close it while the request runs; nothing in this class
		// dismisses it, which leaves that to whoever handles the result.
		dialog.setCancelable(false);
		return dialog;
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected String doInBackground(Object... params) {
		try {
			return request((String) params[0], (String) params[1], (Bundle) params[2]);
		} catch (Exception e) {
			Log.e("_SimpleBackground", "" + e);
			// Any failure becomes "", including an error status, for which
			// HttpURLConnection.getInputStream throws.
			return "";
		}
	}

	static String request(String url, String method, Bundle bundle) throws Exception {
		StringBuilder query = new StringBuilder(url);
		for (String key : bundle.keySet()) {
			// The first key gets '?' unless url already has one, later keys get '&', in the
			// bundle's key order. For example, "/p" with a=1 and b="x y" gives "/p?a=1&b=x+y",
			// since URLEncoder turns a space into '+'.
			query.append(query.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(bundle.get(key)), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
		// The method only sets the verb; the parameters stay in the query string whatever it is.
		connection.setRequestMethod(method);
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			// Decodes only after the whole body is read, so a multi-byte character split across
			// two 4096-byte reads stays whole.
			return out.toString("UTF-8");
		} finally {
			// In finally, so the connection is released on a read error too.
			connection.disconnect();
		}
	}
}
