/*
 * Activity where the user sets or changes the app PIN stored through DatabaseHandler. onCreate
 * shows the stored logo and reads the "Parent" intent extra, which picks the flow. Coming from
 * Webpin while the stored pin is still its fixed initial value, the old-pin field is hidden and
 * pre-filled. Coming from MobiSuitInit with any pin already stored, the screen jumps straight to
 * Mobisuite. MainActivity1.quit is a shared flag: exit sets it, and onResume finishes this screen
 * whenever it is set.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class Applicationpin extends Activity {
	DatabaseHandler db;
	EditText oldpin, newpin, retypepin;
	String parent;
	TextView textapppin, txt_skip;

	@Override
	public void onResume() {
		super.onResume();
		if (MainActivity1.quit == 1) {
			finish();
		}
	}

	public void exit(View v) {
		// Setting the shared flag before finishing lets other screens that check it in onResume
		// close as well.
		MainActivity1.quit = 1;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applicationpin);
		
		// A failure to show ads is only logged, so the PIN screen still opens.
		try {
			SaveData.showads(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		db = new DatabaseHandler(this);
		oldpin = (EditText) this.findViewById(R.id.oldpin);
		newpin = (EditText) this.findViewById(R.id.newpin);
		retypepin = (EditText) this.findViewById(R.id.retypepin);

		// The logo is kept as Base64 text; it is decoded to bytes and then to a bitmap for the
		// header image.
		byte[] image = Base64.decode(db.getLogo(), Base64.NO_WRAP);
		Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
		ImageView imageView = (ImageView) findViewById(R.id.logoimageview);
		imageView.setImageBitmap(bitmap);
		// Whenever getWeb("1") returns anything non-empty, the default title text is blanked.
		if (!db.getWeb("1").equals("")) {
			TextView title = (TextView) findViewById(R.id.text_title);
			title.setText("");
		}
		textapppin = (TextView) this.findViewById(R.id.textapppin);
		txt_skip = (TextView) this.findViewById(R.id.txt_skip);
		txt_skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent(getApplicationContext(), Mobisuite.class);
				startActivity(in);
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				finish();
			}
		});
		// The "Parent" extra selects the start-up branch below and also the back-button behaviour.
		parent = getIntent().getStringExtra("Parent");
		if (parent.equals("Webpin")) {
			// The stored pin still equals the fixed initial value. The old-pin field is hidden and
			// pre-filled with it, so changepin's old-pin check passes and the user only has to
			// choose a new pin.
			if (db.getApp_pin().equals("1234")) {
				oldpin.setVisibility(View.GONE);
				textapppin.setText("CHOOSE PIN");
				oldpin.setText("1234");
			}
		} else if (parent.equals("MobiSuitInit")) {
			// Opened at start-up with a pin already stored, so this screen is skipped and
			// Mobisuite opens directly.
			if (!db.getApp_pin().equals("")) {
				startActivity(new Intent(this, Mobisuite.class));
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_right);
				finish();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_applicationpin, menu);
		// Returning false keeps the inflated menu from being displayed.
		return false;
	}

	public void changepin(View v) {
		// The new pin and its retype must match and be at least four characters long. Either
		// failure shows the same message and returns before the old pin is checked.
		if (newpin.getText().toString().equals(retypepin.getText().toString())) {
			if (!newpin.getText().toString().equals("")
					&& newpin.getText().toString().length() >= 4) {

			} else {
				alert("Retype password and Minimum 4 characters");
				return;
			}
		} else {
			alert("Retype password and Minimum 4 characters");
			return;
		}
		// Example: stored 4321, old 4321, new and retype 9876. Then 9876 is saved, Mobisuite
		// starts, the handler is closed and this activity finishes. An old pin of 1111 would only
		// show "Wrong Old Pin".
		if (oldpin.getText().toString().equals(db.getApp_pin())) {
			db.changeApp_pin(newpin.getText().toString());
			alert("Pin Saved!!!");
			startActivity(new Intent(this, Mobisuite.class));
			db.close();
			finish();
		} else {
			alert("Wrong Old Pin");
		}
	}

	/**
	 * Toasts appear near the top, 100 pixels down, on a background in the theme colour.
	 */
	public void alert(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		toast.getView().setBackgroundColor(
				getResources().getColor(R.color.theme_color));
		toast.show();
	}

	@Override
	public void onBackPressed() {
		// Back only works when this screen was opened from MainActivity1. For any other parent the
		// press is ignored, because super.onBackPressed is never called.
		if (parent.equals("MainActivity1")) {
			startActivity(new Intent(this, MainActivity1.class));
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			finish();
		}

	}
}
