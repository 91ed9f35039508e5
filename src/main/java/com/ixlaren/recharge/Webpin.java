/*
 * Handles a web login: the user enters a username and password, changepin builds a GET URL with
 * both values encoded, and UploadData fetches it off the main thread while a progress bar replaces
 * the form. The fetched text decides the outcome. A connection message, an invalid-credential
 * reply or an empty reply each shows a toast. Any other reply is stored with the password through
 * DatabaseHandler, and the screen hands over to Applicationpin. onResume closes the screen
 * whenever the shared MainActivity1.quit flag is 1.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class Webpin extends Activity {

	String url;
	DatabaseHandler db;
	String text;
	int chk;

	@Override
	public void onResume() {
		super.onResume();
		// The static quit flag is shared with other screens, so returning here after an exit
		// request closes this screen too.
		if (MainActivity1.quit == 1) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webpin);

		db = new DatabaseHandler(this);

		try {
			SaveData.showads(Webpin.this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The stored logo is a Base64 string without line breaks; it is decoded to bytes and then
		// to a bitmap.
		byte[] img = Base64.decode(db.getLogo(), Base64.NO_WRAP);
		Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
		ImageView logoImageView = (ImageView) this
				.findViewById(R.id.logoimageview);
		logoImageView.setImageBitmap(bitmap);

		// A non-empty value for web entry "1" clears the title text.
		if (!db.getWeb("1").equals(""))
			((TextView) this.findViewById(R.id.text_title)).setText("");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_webpin, menu);
		return false;
	}

	public void changepin(View v) {

		EditText et = (EditText) this.findViewById(R.id.webusername);
		EditText et1 = (EditText) this.findViewById(R.id.webpass);
		// Both fields must be non-empty; the username is trimmed before encoding but the password
		// is encoded exactly as typed.
		if (et.getText().toString().length() > 0
				&& et1.getText().toString().length() > 0) {

			url = "http://portal.example/software/users/android_login/?username="
					+ Uri.encode(et.getText().toString().trim())
					+ "&password="
					+ Uri.encode(et1.getText().toString());

			new UploadData().execute("");

		} else {
			alert("Enter Username & password...");
		}
	}

	public void alert(String s) {
		Toast t = Toast.makeText(getApplicationContext(), s,
				Toast.LENGTH_SHORT);
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		t.getView().setBackgroundColor(
				this.getResources().getColor(R.color.theme_color));
		t.show();
	}

	private class UploadData extends AsyncTask<String, Void, String> {

		LinearLayout l;
		String data;
		/**
		 * Read when the task object is created, so the URL built just before execute is the one
		 * fetched, even if url changes later.
		 */
		String requestUrl = url;
		ProgressBar p;

		@Override
		protected void onPreExecute() {
			p = (ProgressBar) findViewById(R.id.progressBar1);
			p.setVisibility(View.VISIBLE);
			l = (LinearLayout) findViewById(R.id.layoutContainer);
			l.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(String... params) {
			data = InternetText.getText(requestUrl);
			Log.d("TEXT", data);
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			p.setVisibility(View.GONE);
			l.setVisibility(View.VISIBLE);

			// The exact-match connection check runs first, so a connection failure never reaches
			// the credential or empty-reply checks.
			if (result.equals("Check Internet Connection...")) {
				alert("Please check your internet connection.");
			} else {

				if (result.contains("Invalid User Credentials")) {
					alert("Please Enter Currect Login Details.");
				} else if (result.equals("")) {
					alert("Please Contact Service Provider");
				} else {
					db.setuserdetails(result,
							((EditText) findViewById(R.id.webpass)).getText()
									.toString());
					Intent intent = new Intent(getApplicationContext(),
							Applicationpin.class);
					// After Applicationpin starts, finish removes this login screen, so back does
					// not return to it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("Parent", "Webpin");
					startActivity(intent);
					finish();
				}
			}

		}

	}

}
