/*
 * Presents the web login as a fragment: the login button builds a GET URL from the entered
 * username and password and starts UploadData, whose constructor swaps the form for a processing
 * panel and starts three bouncing dots. In the background the URL is fetched only when a stored
 * user detail is present and the mode is "2"; otherwise a fixed message is returned. chk records
 * whether the reply came from the server, and onPostExecute stops the dots, restores the form, and
 * either shows the message as is or saves a usable reply and moves to the home fragment.
 */
package com.ixlaren.recharge;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Service;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("NewApi")
public class WebpinFragment extends Fragment {

	View rootView;
	String url;
	DatabaseHandler db;
	String text;
	int chk;
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	private TextView hangoutTvTwo;
	private TextView hangoutTvOne;
	private TextView hangoutTvThree;
	EditText webusername, webpass, retypepin;
	Button Login;

	public WebpinFragment() {
		// Set at construction, so the shared currentScreen value names this screen as soon as the
		// fragment object exists.
		MainActivity1Fragment.currentScreen = "webpinFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		rootView = inflater.inflate(R.layout.fragment_webpinfragment,
				container, false);
		db = new DatabaseHandler(getActivity());

		try {
			SaveData.showads(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}

		hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
		hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
		hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
		webusername = (EditText) rootView.findViewById(R.id.webusername);
		webpass = (EditText) rootView.findViewById(R.id.webpass);
		retypepin = (EditText) rootView.findViewById(R.id.webretype);
		Login = (Button) rootView.findViewById(R.id.btn_login);
		Login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText et = (EditText) rootView
						.findViewById(R.id.webusername);
				EditText et1 = (EditText) rootView.findViewById(R.id.webpass);

				// The username is trimmed before encoding; the password is encoded as typed.
				if (et.getText().toString().length() > 0) {
					url = "http://portal.example/software/users/android_login/?username="
							+ Uri.encode(et.getText().toString().trim())
							+ "&password="
							+ Uri.encode(et1.getText().toString());
					new UploadData(url).execute("");
				} else {
					alert("Enter Username & password...");
				}
			}

		});

		return rootView;
	}

	// Bounces the three "processing" dots up and down, each one slightly delayed.
	public void waveAnimation() {
		// Each dot rises 40 pixels over 300 ms and falls back, so one full bounce takes 600 ms;
		// the 100 ms and 200 ms start delays make the second and third dots trail the first.
		PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40f);
		PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0f);
		waveOneAnimator = ObjectAnimator
				.ofPropertyValuesHolder(hangoutTvOne, pvhx, pvhy);

		// INFINITE repeats keep the dots moving until onPostExecute cancels them.
		waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveOneAnimator.setDuration(300L);
		waveOneAnimator.start();

		pvhy = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40f);
		pvhx = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f);
		waveTwoAnimator = ObjectAnimator
				.ofPropertyValuesHolder(hangoutTvTwo, pvhx, pvhy);

		waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveTwoAnimator.setDuration(300L);
		waveTwoAnimator.setStartDelay(100L);
		waveTwoAnimator.start();

		pvhy = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40f);
		pvhx = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f);
		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree, pvhx, pvhy);

		waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveThreeAnimator.setDuration(300L);
		waveThreeAnimator.setStartDelay(200L);
		waveThreeAnimator.start();

	}

	public void alert(String s) {
		Toast t = Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		t.getView().setBackgroundColor(
				this.getResources().getColor(R.color.theme_color));
		t.show();
	}

	private class UploadData extends AsyncTask<String, Void, String> {

		String data;
		/**
		 * Field initializers run before the constructor body, so the URL and both views are read
		 * from the fragment when the task is created, on the thread that creates it.
		 */
		String requestUrl = url;
		int chk = 0;
		ScrollView scroll_containt = (ScrollView) rootView
				.findViewById(R.id.scrollView1);

		LinearLayout layout_recharge_processing = (LinearLayout) rootView
				.findViewById(R.id.layout_recharge_processing);

		public UploadData(String string) {
			// The constructor is called from the click handler on the main thread, so the panel
			// switch and animation start before execute.
			layout_recharge_processing.setVisibility(View.VISIBLE);
			scroll_containt.setVisibility(View.GONE);
			waveAnimation();
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {

			// Index 3 of the stored user details must be non-empty and the mode must be "2";
			// otherwise no request is made.
			if (!db.getUserDetails()[3].equals("") && db.getMode().equals("2")) {
				data = InternetText.getText(requestUrl);

				// chk 0 marks a reply that is shown to the user unchanged; both the connection
				// message and the mode message take this path.
				if ("Check Internet Connection...".equals(data)) {

					chk = 0;
				} else {
					chk = 1;
				}
				Log.d("data", data);
				return data;
			} else {

				data = "Set GPRS mode and Try again.";
				chk = 0;
				return data;
			}

		}

		@Override
		protected void onPostExecute(String result) {

			try {
				// Cancelling and dropping listeners stops the infinite repeats, so the hidden dots
				// stop animating.
				if (waveOneAnimator != null && waveTwoAnimator != null
						&& waveThreeAnimator != null) {
					waveOneAnimator.cancel();
					waveOneAnimator.removeAllListeners();
					waveTwoAnimator.cancel();
					waveTwoAnimator.removeAllListeners();
					waveThreeAnimator.cancel();
					waveThreeAnimator.removeAllListeners();
				}

				layout_recharge_processing.setVisibility(View.GONE);
				scroll_containt.setVisibility(View.VISIBLE);

				if (chk == 0) {

					alert(result);

				} else {

					// For a server reply, an invalid-credential message and an empty body are
					// reported; any other text is taken as the user details to store.
					if (result.contains("Invalid User Credentials")) {
						alert("Please Enter Currect Login Details.");
					} else if (result.equals("")) {
						alert("Please Contact Service Provider");
					} else {
						db.setuserdetails(result, webpass.getText().toString());
						alert("Web Pin saved!!!");
						// The handler is closed before the home fragment replaces this one in
						// frame_container; the transaction is added to the back stack, so back
						// returns to this login screen.
						db.close();
						Fragment fragment = new MainActivity1Fragment("home");
						FragmentManager fragmentManager = getActivity()
								.getFragmentManager();
						FragmentTransaction ft = fragmentManager
								.beginTransaction();

						ft.replace(R.id.frame_container, fragment);
						ft.addToBackStack(null);
						ft.commit();

						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Service.INPUT_METHOD_SERVICE);
						// The keyboard opened for the form is hidden using the login button's
						// window token.
						imm.hideSoftInputFromWindow(
								Login.getApplicationWindowToken(), 0);
					}
				}
			} catch (Exception e) {
			}

		}

	}

}
