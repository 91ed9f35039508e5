/*
 * Fragment screen for changing the app PIN, with no logo, skip link or parent-based branching.
 * Creating the object records "changeapppin" in MainActivity1Fragment.currentScreen. onCreateView
 * inflates the layout, opens a DatabaseHandler and wires the proceed button, which runs changepin
 * and then hides the soft keyboard. A successful change finishes the hosting activity, not just
 * this fragment.
 */
package com.ixlaren.recharge;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("NewApi")
public class ApplicationpinFragment extends Fragment {
	DatabaseHandler db;
	EditText oldpin, newpin, retypepin;
	String parent;
	TextView textapppin, txt_skip;
	Button btn_proceed;
	View rootView;

	public ApplicationpinFragment() {
		// The screen name is set when the object is constructed, so it changes as soon as the
		// fragment is created, even before it is shown.
		MainActivity1Fragment.currentScreen = "changeapppin";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_applicationpin,
				container, false);
		try {
			SaveData.showads(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		db = new DatabaseHandler(getActivity());
		btn_proceed = (Button) rootView.findViewById(R.id.btn_proceed);
		btn_proceed.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// changepin never reads its View argument, so null is passed.
				changepin(null);
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden whatever changepin decided, using the button's window
				// token.
				imm.hideSoftInputFromWindow(btn_proceed.getApplicationWindowToken(), 0);
			}
		});
		oldpin = (EditText) rootView.findViewById(R.id.oldpin);
		newpin = (EditText) rootView.findViewById(R.id.newpin);
		retypepin = (EditText) rootView.findViewById(R.id.retypepin);



		return rootView;
	}

	public void changepin(View v) {
		// The new pin and its retype must match and be at least four characters long; otherwise an
		// alert is shown and nothing is saved.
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
		// Only a correct old pin leads to saving. Mobisuite is then started, the handler closed
		// and the host activity finished.
		if (oldpin.getText().toString().equals(db.getApp_pin())) {
			db.changeApp_pin(newpin.getText().toString());
			alert("Pin Saved!!!");
			startActivity(new Intent(getActivity(), Mobisuite.class));
			db.close();
			getActivity().finish();
		} else {
			alert("Wrong Old Pin");
		}
	}

	public void alert(String msg) {
		Toast toast = Toast.makeText(getActivity(), msg,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		toast.getView().setBackgroundColor(
				getResources().getColor(R.color.theme_color));
		toast.show();
	}

}
