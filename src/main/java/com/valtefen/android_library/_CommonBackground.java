package com.valtefen.android_library;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * execute(url, method, bundle) like _SimpleBackground, for a JSON reply of the form
 * {"status": "true" or "false", "message": "...", "data": [ {...}, ... ]}: getstatusarraylist() gives
 * [status, message] and json holds the data rows.
 */
public class _CommonBackground extends AsyncTask<Object, Void, Object> {

	public ProgressDialog dialog;
	public JSONArray json = new JSONArray();
	ArrayList<Object> status = new ArrayList<Object>();

	public _CommonBackground(Activity activity) {
		dialog = _SimpleBackground.progress(activity);
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			JSONObject reply = new JSONObject(_SimpleBackground.request((String) params[0], (String) params[1], (Bundle) params[2]));
			status.add(reply.getString("status"));
			status.add(reply.optString("message"));
			json = reply.optJSONArray("data") == null ? new JSONArray() : reply.getJSONArray("data");
			return reply;
		} catch (Exception e) {
			Log.e("_CommonBackground", "" + e);
			status.add("false");
			status.add("Please check your internet connection.");
			return null;
		}
	}

	public ArrayList<Object> getstatusarraylist() {
		return status;
	}
}
