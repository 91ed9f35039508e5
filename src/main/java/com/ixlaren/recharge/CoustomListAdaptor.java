/*
 * Array adapter that shows each string from the given array, trimmed, in the single TextView of
 * the coustom_list row layout; for example "  Bank A " is shown as "Bank A".
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class CoustomListAdaptor extends ArrayAdapter {

	Context context;
	String data[];

	public CoustomListAdaptor(Activity context, String[] data) {
		super(context, R.layout.coustom_list, data);
		this.data = data;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is never reused, so each position
		// builds its own view.
		View listCustomView = inflater.inflate(R.layout.coustom_list, null,
				true);
		TextView txt = (TextView) listCustomView.findViewById(R.id.textView);
		txt.setText(data[position].trim());
		return listCustomView;
	}
}
