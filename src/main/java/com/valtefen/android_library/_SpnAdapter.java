/*
 * Spinner adapter over a list of CharSequence entries. The closed spinner draws from the cell
 * layout, while dropdown rows keep the platform simple_spinner_dropdown_item layout given to
 * ArrayAdapter. getView uses a view holder: a newly inflated row caches its label in a ViewHolder
 * stored as the row's tag, and recycled rows read that tag back instead of searching the layout
 * again.
 */
package com.valtefen.android_library;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class _SpnAdapter extends ArrayAdapter<CharSequence> {
	
    public ArrayList<CharSequence> entries;
    public Activity activity;

     /**
      * Caches the label view found in a row so recycled rows skip findViewById.
      */
     public class ViewHolder {
        public TextView item1;

    }

    public _SpnAdapter(Activity a, ArrayList<CharSequence> entries) {
        super(a, android.R.layout.simple_spinner_dropdown_item, entries);
        // This is the same list object ArrayAdapter holds, so changes to it show up after
        // notifyDataSetChanged.
        this.entries = entries;
        activity = a;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         ViewHolder holder;
        if (convertView == null) {
            convertView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cell, null);
            holder = new ViewHolder();
          
  		// A failed lookup is only logged, and item1 then stays null.
  		try {
			holder.item1 = (TextView)convertView.findViewById(R.id.lbl_spn);
		} catch (Exception e) {
			e.printStackTrace();
		}
            
                convertView.setTag(holder);
        }
        else 
            holder=(ViewHolder)convertView.getTag();

        // For a null entry setText is skipped, so a recycled row keeps the text it showed before.
        CharSequence cs = entries.get(position);
        if(cs != null)
            {
            try {
				holder.item1.setText(cs);
			} catch (Exception e) {
				e.printStackTrace();
			}
               
            }


        return convertView;
    }
}
