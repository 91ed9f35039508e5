package com.valtefen.android_library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

public class _Function {

	/**
	 * The OK button of the dialog that showAlert showed last; a caller may give it another action.
	 */
	public static Button btn_ok;

	/**
	 * Starts "to" from "from": dir 1 slides in from the left, dir 2 from the right.
	 */
	public static void intentcall(Activity from, Class<?> to, int dir) {
		from.startActivity(new Intent(from, to));
		if (dir == 1) {
			from.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		} else {
			from.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}

	public static boolean isInternetConnection(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showAlert(Activity activity, String title, String message) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
		dialog.show();
		btn_ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
	}
}
