/*
 * Shows a fixed list of five labels as a multiple-choice list. onCreateView installs the adapter
 * first and then delegates to ListFragment for its default list view. onStart switches the list to
 * multiple choice; it waits until then because getListView() only works once the fragment's view
 * has been created. The row layout draws one checkbox per row, and the checked state follows that
 * choice mode.
 */
package com.ixlaren.recharge;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AndroidFragment extends ListFragment {
 
    String[] android_versions = {"Jelly Bean", "IceCream Sandwich", "HoneyComb", "Ginger Bread", "Froyo"};
 
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState) 
    {
         
        setListAdapter(new ArrayAdapter<String>(getActivity().getBaseContext(),android.R.layout.simple_list_item_multiple_choice,android_versions));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
 
  
    public void onStart() {
        super.onStart();
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    }        
}
