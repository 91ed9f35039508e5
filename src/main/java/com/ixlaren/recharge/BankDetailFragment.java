/*
 * Lists bank details from DatabaseHandler.getBanks(). Each entry becomes a text row in the table
 * layout, followed by a row holding only a newline as a spacer. The constructor sets the shared
 * current-screen name to "changeapppin".
 */
package com.ixlaren.recharge;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

@SuppressLint({ "ValidFragment", "NewApi" })
public class BankDetailFragment extends Fragment {
	DatabaseHandler db;
	View rootView;

	public BankDetailFragment() {
		MainActivity1Fragment.currentScreen = "changeapppin";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_bank_detail, container,
				false);
		db = new DatabaseHandler(getActivity());

		TextView t = (TextView) rootView.findViewById(R.id.bankdetail);
		String data = "";
		// This read opens a second DatabaseHandler; the db field is not used for it.
		String[] banks = new DatabaseHandler(getActivity()).getBanks();
		// An empty array adds no rows and leaves data as the empty string.
		for (int i = 0; i < banks.length; i++) {
			data = banks[i];
			
			TableLayout layout = (TableLayout) rootView.findViewById(R.id.table123);
			TextView tempTxt = (TextView) getActivity().getLayoutInflater().inflate(R.layout.temptext, null);
			tempTxt.setText(data);
			tempTxt.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			layout.addView(tempTxt);
			
			TextView lineTxt = new TextView(getActivity());
			lineTxt.setText("\n");
			lineTxt.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
			layout.addView(lineTxt);
		}

		// After the loop, data holds only the last entry. For example, banks {A, B} adds rows A
		// and B to the table, while the bankdetail label shows just B.
		t.setText(data);
		try {
			SaveData.showads(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rootView;
	}

}
