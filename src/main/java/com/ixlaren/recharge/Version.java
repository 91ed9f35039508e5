/*
 * Shows the app's label and its manifest version name, and finishes itself on resume while
 * MainActivity1.quit is 1. Back starts MainActivity1 with a slide from the right.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

/*
Version shows the app's name and version from its manifest
 */
public class Version extends Activity {

	@Override
	public void onResume() {
		super.onResume();
		if (MainActivity1.quit == 1) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_version);
		((TextView) findViewById(R.id.app_title)).setText(getApplicationInfo().loadLabel(getPackageManager()));
		try {
			((TextView) findViewById(R.id.version)).setText("Version "
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			// Only the lookup of this app's own package can fail here; if it does, the version
			// field keeps its layout text.
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity1.class));
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		// Finishing after the start leaves this screen off the stack, so back does not return to
		// it.
		finish();
	}
}
