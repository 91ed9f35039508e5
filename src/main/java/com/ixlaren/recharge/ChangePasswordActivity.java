/*
 * Activity that changes the account password. changepassword checks that the new and confirm
 * fields match and are non-empty, and that the old password equals entry 4 of db.getUserDetails().
 * It then builds a request URL with the username from entry 3 and both passwords, and starts
 * UploadData. UploadData either sends that URL as an SMS to db.getVmn() or fetches it over HTTP.
 * onPostExecute turns the reply into a toast and opens Webpin after a successful change. exit sets
 * the shared MainActivity1.quit flag, and onResume finishes this screen whenever it is set.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.android_library._Function;

public class ChangePasswordActivity extends Activity {

	ImageButton img_back;
	ScrollView scrollView1;
	TextView txt_invalid;
	DatabaseHandler db;
	String url, type;
	TextView lbl_start_recharge;

	@Override
	public void onResume() {
		super.onResume();
		if (MainActivity1.quit == 1) {
			finish();
		}
	}

	public void exit(View v) {
		MainActivity1.quit = 1;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_chngpasswd);

				// A failure to show ads is only logged.
				try {
					SaveData.showads(this);
				} catch (Exception e) {
					e.printStackTrace();
				}
		db = new DatabaseHandler(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_webpin, menu);
		return false;
	}

	public void changepassword(View v) {
		EditText oldpasswd = (EditText) findViewById(R.id.txt_oldpasswd);
		EditText newpasswd = (EditText) findViewById(R.id.txt_newpasswd);
		EditText confirmpasswd = (EditText) findViewById(R.id.txt_confirmpasswd);
		// Two indexes are used below: 3 is the username sent to the server, and 4 is the locally
		// stored password compared with the old-password field.
		String[] userdetails = db.getUserDetails();
		if (newpasswd.getText().toString()
				.equals(confirmpasswd.getText().toString())) {
			if (!newpasswd.getText().toString().equals("")) {

			} else {
				alert("Retype same password");
				return;
			}
		} else {
			alert("Retype same password");
			return;
		}
		// The old password is checked against the local copy before any request, so a wrong entry
		// never leaves the device.
		if ((oldpasswd.getText() != null && oldpasswd.getText().toString()
				.equals(userdetails[4]))) {

		} else {
			alert("Please Enter Correct Old Password");
			return;
		}
		if ((oldpasswd.getText() != null && oldpasswd.getText().toString()
				.equals(userdetails[4]))) {
			if (newpasswd.getText().toString()
					.equals(confirmpasswd.getText().toString())) {
				// Uri.encode escapes each value, so characters such as & or = in a password cannot
				// split the query.
				url = "http://topup-service.example/software/users/android_change_password/?username="
						+ Uri.encode(db.getUserDetails()[3])
						+ "&password="
						+ Uri.encode(oldpasswd.getText().toString())
						+ "&new_password="
						+ Uri.encode(newpasswd.getText().toString());
				// type tags the request, and onPostExecute uses it to recognise a password-change
				// reply.
				type = "ChangePassword";
			} else {
				return;
			}
		} else {
			return;
		}
		// the url carries both passwords, so it is kept out of the log
		Log.i("", "url=====" + type);

				// doInBackground never reads its argument; the request comes from the url field.
				new UploadData().execute("");
		Button btn_proceed = (Button) findViewById(R.id.btn_proceed);
		btn_proceed.setTag("Please Wait...");
	}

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
		// super.onBackPressed finishes this activity; MainActivity1 is then started explicitly.
		super.onBackPressed();

		Intent intent = new Intent(this, MainActivity1.class);
		
		
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);

		startActivity(intent);

		finish();

	}

	/**
	 * Sends the prepared url and reports the outcome. chk records whether a server reply arrived
	 * (1) or not (0), and that decides how onPostExecute treats the result.
	 */
	private class UploadData extends AsyncTask<String, Void, String> {

		String data;
		Context context;
		int chk = 0;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... params) {
			context = ChangePasswordActivity.this;

			// SMS path: taken when the first user-detail entry is empty or getMode() is anything
			// but "2". The url, with any "MTU " text removed, is sent by SMS to getVmn(). A fixed
			// success string is returned with chk 0, so it is simply toasted.
			if (db.getUserDetails()[0].equals("")
					|| !db.getMode().equals("2")) {
				Log.i("",
						"check url in case of msg=="
								+ db.getVmn()
								+ "----"
								+ type);
				DatabaseHandler.sendSMS(db.getVmn(), url
						.replaceAll("MTU ", ""), getApplicationContext());
				Log.d("chk", type);
				chk = 0;
				return ": successfull...";
			} else {

				Log.i("", "check my url in send===" + type);
				Log.d("chk", type);
				// HTTP path: InternetText.getText fetches the url and its text becomes the result.
				// chk then tells onPostExecute whether to show the text as it is (0) or to
				// interpret it (1).
				data = InternetText.getText(url);
				if (data == "Check Internet Connection...") {
					data = "Check Internet Connection or Set sms mode...";
					chk = 0;
				} else {
					chk = 1;
				}
				Log.d("data", data);
			}

			return data;

		}

		@Override
		protected void onPostExecute(String result) {
			// With chk 0 the text is toasted as it is. Otherwise, a ChangePassword reply
			// containing "success" asks for a new web pin and opens Webpin, and the exact
			// invalid-credentials reply is toasted. Any other reply, and any exception here, shows
			// nothing.
			try {
				if (chk == 0) {
					alert(result.trim());
				}

				else if ((type.equalsIgnoreCase("ChangePassword") && result
						.contains("success"))) {
					alert("Please Configure Your New Web Pin...");
					_Function.intentcall(ChangePasswordActivity.this,
							Webpin.class, 2);
					finish();
				} else if (result.trim().equals(
						"Invalid UserId or passwords.")) {
					alert("Invalid UserId or passwords.");
				}
			} catch (Exception ex) {
			}

		}

	}
}
