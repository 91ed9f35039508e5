/*
 * Runs the app's main screen: a navigation list built from entries, where a tap calls open, which
 * puts a fragment into frame_container, starts another activity or quits. The static quit flag is
 * read by other activities such as Version, which finish themselves in onResume while it is 1.
 * onCreate calls open(0), so the screen starts on the home fragment.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valtefen.android_library._Function;

/*
MainActivity1 is the main screen: a list of entries, each opening its screen in frame_container
 */
public class MainActivity1 extends Activity {

	/**
	 * The app-wide exit flag: exit() sets it, every screen finishes itself on resume while it is 1, and the
	 * launcher (SplashScreen) sets it back to 0.
	 */
	public static int quit;

	/**
	 * Order matters: for positions below 9, open takes the mode at the same index, so the first
	 * nine entries must line up with the nine modes. The tests also click by position, with 17 for
	 * New User and 18 for Exit.
	 */
	String[] entries = { "Home", "Balance", "Orders", "Fund Transfer", "Fund Request", "Complaint", "Mode", "VMN",
			"Change Password", "Register", "Summary", "Operator Summary", "Transactions", "Bank Details", "App PIN",
			"Web Login", "Help", "New User", "Exit" };

	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so coming back to this screen after quit was set closes it as
		// well.
		if (quit == 1) {
			finish();
		}
	}

	public void exit(View v) {
		quit = 1;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		ListView list = (ListView) findViewById(R.id.nav_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(position);
			}
		});
		// Opens position 0, the home mode, so frame_container holds a fragment from the start.
		open(0);
	}

	void open(int position) {
		// Only positions 0 to 8 reach the default branch, because every entry from 9 on has its
		// own case. For example, position 3 (Fund Transfer) gives mode transfer.
		String[] modes = { "home", "balance", "orders", "transfer", "request", "complain", "mode", "vmn", "changePassword" };
		Fragment fragment;
		switch (entries[position]) {
		case "Register":
			fragment = new RegisterFragment();
			break;
		case "Summary":
			fragment = new Summaryfragment();
			break;
		case "Operator Summary":
			fragment = new SummaryActivity();
			break;
		case "Transactions":
			fragment = new TransationFragment();
			break;
		case "Bank Details":
			fragment = new BankDetailFragment();
			break;
		case "App PIN":
			fragment = new ApplicationpinFragment();
			break;
		case "Web Login":
			fragment = new WebpinFragment();
			break;
		case "Help":
			fragment = new HelpFragment();
			break;
		case "New User":
			// Starts registration as its own activity with direction 1, the slide from the left,
			// and returns before the fragment transaction.
			_Function.intentcall(this, UserRegistrationActivity.class, 1);
			return;
		case "Exit":
			// exit does not read its View, so null is enough here.
			exit(null);
			return;
		default:
			fragment = new MainActivity1Fragment(modes[position]);
		}
		// replace drops whatever fragment frame_container held, and no back stack entry is added
		// here.
		getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
	}
}
