/*
 * Fetches the logged-in user's transactions page by page over the network, parses each XML reply
 * into Info_Transaction records and lists them in a ListView built in code inside the layout's
 * LinearLayout. onCreateView reads user details from DatabaseHandler, fills a Bundle with login
 * id, user name and page 0, and requests the first page only when a connection is available. Each
 * reply appends to arr_transaction, which MyAdapter reads directly, so the list grows across
 * pages. A scroll listener asks for the next page once the last row comes into view, using
 * current_page and preLast as shared paging state.
 */
package com.ixlaren.recharge;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.android_library._Function;
import com.valtefen.android_library._SimpleBackground;
import com.ixlaren.info.Info_Transaction;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi") public class TransationFragment extends Fragment implements View.OnClickListener{
	
	/**
	 * Layout inflated in onCreateView and returned as this fragment's view.
	 */
	View rootView;
	
	private DatabaseHandler db;
	Bundle bun;
	String loginId;
	ProgressDialog pDialog;
	
	LinearLayout ll;
	
	String reload_no;
	String currentDateandTime, dateRange, fromDate, toDate;
	
	ListView lv;
	TextView tvSNo, tvReloadNo, tvReloadAmt, tvOperator, tvUpdatedTime, tvStatus;
	EditText etReload, etFromDate, etToDate;
	
	/**
	 * Shared by the XML parser, MyAdapter and createTableLayout; each reply only appends to it, so
	 * earlier pages stay at the front.
	 */
	ArrayList<Info_Transaction> arr_transaction,arr_transaction_off;;
	
	MyAdapter myAdap;
	/**
	 * Zero-based page number sent as "page"; it is incremented before every further request.
	 */
	int current_page = 0;
	/**
	 * Total item count at which the last page load was triggered, so repeated onScroll calls at
	 * the same bottom position do not load again.
	 */
	private int preLast;
	
	public static int quit;
	
	
	/**
	 * When the shared MainActivity1.quit flag is 1, the hosting activity finishes as soon as this
	 * screen resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(MainActivity1.quit==1){
			getActivity().finish();
		}
	}
	
	
	
	
	/**
	 * Sets the shared quit flag before finishing, so screens that check it in onResume, such as
	 * UserRegistrationActivity, close too.
	 */
	public void exit(View v){
	    MainActivity1.quit=1;	
    	getActivity().finish();
	}

	
	/**
	 * The current screen name is recorded when the fragment is constructed, before it is attached
	 * or shown.
	 */
	public TransationFragment() {
		MainActivity1Fragment.currentScreen="Transaction";
	}
	
	/**
	 * Seven column titles; each data row in createTableLayout adds seven cells in the same order.
	 */
	String[] row_header = { "Sno.", "Reload No.", "Operator", "ORG_AMOUNT", "Status", "Updated Time", "Inserted Time" };
	
	@Override public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_transation, container, false);
		
		db = new DatabaseHandler(getActivity());
				
		ll = (LinearLayout)rootView.findViewById(R.id.layout_transaction);		
		
		arr_transaction = new ArrayList<Info_Transaction>();
		
		// One ListView instance for the fragment's life; later replies set new adapters on it
		// rather than creating new lists.
		lv = new ListView(getActivity().getBaseContext());
		lv.setDividerHeight(4);
		
		ll.addView(lv);
		
		bun = new Bundle();
		// Index 3 of the user details is also what is sent as "username", while index 2 is sent as
		// "loginid".
		loginId = db.getUserDetails()[3];
		
		// Seeds both date pickers with today's date.
		currentDate();
		
		// Without a connection only a toast is shown and the list stays empty.
		if(_Function.isInternetConnection(getActivity())){
			String[] arr_details = db.getUserDetails();
			
			bun.putString("loginid", ""+arr_details[2]);
			bun.putString("username", ""+db.getUserDetails()[3]);
			bun.putString("page", String.valueOf(current_page));
			
			getTransactiondata(bun);
		}else{
			Toast.makeText(getActivity(), "Please check the internet",Toast.LENGTH_LONG).show();
		}
		
		return rootView; 
	}
	
	/**
	 * Both ranges come from one Calendar instance, so both pickers open on the same day; months
	 * stay zero-based, as DatePickerDialog expects.
	 */
	public void currentDate() {
		final Calendar c = Calendar.getInstance();
		yearFrom = c.get(Calendar.YEAR);
		monthFrom = c.get(Calendar.MONTH);
		dayFrom = c.get(Calendar.DAY_OF_MONTH);
		
		yearTo = c.get(Calendar.YEAR);
		monthTo = c.get(Calendar.MONTH);
		dayTo = c.get(Calendar.DAY_OF_MONTH);
	}
	
	static final int DATE_PICKER_ID_FROM = 1111;
	static final int DATE_PICKER_ID_TO = 2222;
	// Variables for storing the dates shown in the pickers
	private int yearFrom, monthFrom, dayFrom;
	private int yearTo, monthTo, dayTo;
	
	 

	/**
	 * Returns a DatePickerDialog opened on the stored from or to date with its matching listener;
	 * any other id gives null.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_PICKER_ID_FROM:
			return new DatePickerDialog(getActivity(), pickerListenerFrom, yearFrom, monthFrom, dayFrom);
		case DATE_PICKER_ID_TO:
			return new DatePickerDialog(getActivity(), pickerListenerTo, yearTo, monthTo, dayTo);
		}
		return null;
	}
	
	/**
	 * Formats the chosen date as zero-padded year-month-day with a trailing space, e.g.
	 * selectedMonth 2 and day 7 give "year-03-07 ". Only yearFrom is stored back; monthFrom and
	 * dayFrom keep their earlier values.
	 */
	private DatePickerDialog.OnDateSetListener pickerListenerFrom = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			yearFrom = selectedYear;
			int monthNumber = selectedMonth + 1;

			String month = String.valueOf(monthNumber);
			String day = String.valueOf(selectedDay);
			Log.i("yearFrom", "" + yearFrom);
			if (monthNumber < 10) {
				month = "0" + month;
			}
			if (selectedDay < 10) {
				day = "0" + day;
			}
			etFromDate.setText(new StringBuilder().append(yearFrom).append("-").append(month).append("-").append(day).append(" "));

		}
	};
	
	/**
	 * Same formatting as the from-date listener; only yearTo is stored back.
	 */
	private DatePickerDialog.OnDateSetListener pickerListenerTo = new DatePickerDialog.OnDateSetListener() {

		// when dialog box is closed, below method will be called.
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			yearTo = selectedYear;
			int monthNumber = selectedMonth + 1;

			String month = String.valueOf(monthNumber);
			String day = String.valueOf(selectedDay);

			if (monthNumber < 10) {
				month = "0" + month;
			}
			if (selectedDay < 10) {
				day = "0" + day;
			}
			etToDate.setText(new StringBuilder().append(yearTo).append("-").append(month).append("-").append(day).append(" "));

		}
	};
	
	/**
	 * Sends the given Bundle as a GET request in the background; onPostExecute parses the reply,
	 * appends rows, rebinds the list and reinstalls the paging listener.
	 */
	public void getTransactiondata(Bundle bun){
String[] arr_details = db.getUserDetails();
		
		new _SimpleBackground(getActivity()){
			@Override
			public void onPostExecute(String result) {
				// the screen was left before the reply came: nothing to show it in
				if (getActivity() == null) return;
				
				XMLParser parser = new XMLParser();
					Document xmlDoc = parser.getDomElement(result);
					
					// Each TRANSACTIONINFO element becomes one record; a reply with none adds
					// nothing, but the adapter is still rebuilt.
					NodeList nd = xmlDoc.getElementsByTagName("TRANSACTIONINFO");
					
					
					
					for(int i = 0; i < nd.getLength(); i++){
						Element e = (Element) nd.item(i);
						
						
						Info_Transaction info = new Info_Transaction();
						
						info.LOGINID = parser.getValue(e, "LOGINID");
						info.RELOADNO = parser.getValue(e, "RELOADNO");
						info.OPERATOR = parser.getValue(e, "OPERATOR");
						info.AMOUNT = parser.getValue(e, "AMOUNT");
						info.OPERATORLOGO = parser.getValue(e, "OPERATORLOGO");
						
						info.USERDELIVERABLEAMOUNT = parser.getValue(e, "USERDELIVERABLEAMOUNT");
						info.STATUS = parser.getValue(e, "STATUS");
						info.UPDATEDTIME = parser.getValue(e, "UPDATEDTIME");
						info.INSERTEDTIME = parser.getValue(e, "INSERTEDTIME");
						
						arr_transaction.add(info);
						
						Log.w("","arr_transaction size=="+arr_transaction.size());
					}
				
					// The first visible position is saved before the adapter is replaced and
					// restored after, so appending a page does not jump the list back to the top.
					int index = lv.getFirstVisiblePosition();
					Button loadMore = new Button(getActivity().getBaseContext());
					loadMore.setText("Load More");
					
					myAdap = new MyAdapter(getActivity().getBaseContext());
					
					lv.setAdapter(myAdap);
					
					
					lv.setSelectionFromTop(index, 0);
					// Replaced on every reply, so only one paging listener is active at a time.
					lv.setOnScrollListener(new AbsListView.OnScrollListener() {
						
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
							 // Example: first visible 15 and 6 visible give lastItem 21; with 21
							 // rows in total, 21 > 20 and preLast 0, page 1 is requested and
							 // preLast becomes 21. A first page of 20 rows or fewer never triggers
							 // paging.
							 int lastItem = firstVisibleItem + visibleItemCount;
							 
							 if(lastItem == totalItemCount ) {
				                    if(totalItemCount>20) {
				                        if(preLast!=lastItem){ 
				                            /* to avoid multiple calls for last item */
				                            Log.d("Last", "Last");
				                            current_page++;  
				                            Toast.makeText(getActivity().getBaseContext(),"Please wait...Loading...", Toast.LENGTH_SHORT).show();
				                            // Reuses the Bundle passed to this call, so "username"
				                            // carries over and only "loginid" and "page" are
				                            // overwritten.
				                            bun.putString("loginid", ""+db.getUserDetails()[2]);
				                            bun.putString("page", String.valueOf(current_page));
				                            getTransactiondata(bun);

				                            preLast = lastItem;
				                        }
				                    }
				                }
						}
					});
					
					
					loadMore.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							current_page++;
							Toast.makeText(getActivity().getBaseContext(),"load more...", Toast.LENGTH_SHORT).show();
							
							Bundle bun = new Bundle();
							bun.putString("loginid", ""+arr_details[2]);
							bun.putString("username", ""+db.getUserDetails()[3]);
				            bun.putString("page", String.valueOf(current_page));
				            
				            getTransactiondata(bun);
						}
					});
					
				
						// Dismissed only after the list has been rebound.
						dialog.dismiss();
			}
		}.execute("https://app-server.example/software/transactions/get_all_transactions/","GET",bun);
	}
	
	/**
	 * Builds a black-backed table with a gray header row, then one row per transaction: serial
	 * number i+1, reload number, operator, amount, status, updated time and inserted time. The
	 * 1-pixel cell margins let the black background show as grid lines.
	 */
	private TableLayout createTableLayout(String[] row_header, ArrayList<Info_Transaction> arr_transaction) {
		// 0) Create a tableLayout and its params
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams();
        TableLayout tableLayout = new TableLayout(getActivity());
        tableLayout.setBackgroundColor(Color.BLACK);

        // 1) Create tableRow params
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams();
        tableRowParams.setMargins(1, 1, 1, 1);
        tableRowParams.weight = 1;
        
        Log.w("", "arr transaction size=="+arr_transaction.size());

        // 2) add the header row
        TableRow headerTableRow = new TableRow(getActivity());
        headerTableRow.setBackgroundColor(Color.GRAY);
        
        for (int i = 0; i < row_header.length; i++) { 
        	headerTableRow.addView(setRowTextHeading("" + row_header[i]),
                    tableRowParams);

        }
        tableLayout.addView(headerTableRow);

        // 3) add the result to the tableLayout
        for (int i = 0; i < this.arr_transaction.size(); i++) {
            TableRow resultTableRow = new TableRow(getActivity());
            resultTableRow.setBackgroundColor(Color.BLACK);
            
            String status = arr_transaction.get(i).STATUS;
            
            resultTableRow.addView(setRowText(""+(i+1)), tableRowParams);
            resultTableRow.addView(setRowText(arr_transaction.get(i).RELOADNO), tableRowParams);
            resultTableRow.addView(setRowText(arr_transaction.get(i).OPERATOR),  tableRowParams);
            resultTableRow.addView(setRowText(arr_transaction.get(i).AMOUNT),  tableRowParams);
            resultTableRow.addView(setRowText(status),  tableRowParams);
            
            resultTableRow.addView(setRowText(arr_transaction.get(i).UPDATEDTIME),  tableRowParams);
            resultTableRow.addView(setRowText(arr_transaction.get(i).INSERTEDTIME),  tableRowParams);
            tableLayout.addView(resultTableRow, tableLayoutParams);
        }
        return tableLayout;
	}
	
	/**
	 * matches() requires the whole text to match. These literals contain no pattern characters, so
	 * this behaves like an exact comparison. "Success", "Refunded" and "Pending" get white text on
	 * green, red or orange. Any other text gets translucent dark text on white, and null text
	 * throws.
	 */
	public TextView setRowText(String text) {
        TextView textView = new TextView(getActivity());
        textView.setPadding(3, 1, 3, 1);
        textView.setText(text);
        
        if(text.matches("Success") || text.matches("Refunded") || text.matches("Pending")){
        	textView.setTextColor(Color.WHITE);
        }else{
        	textView.setTextColor(Color.parseColor("#bf000000"));
        }
        
        if(text.matches("Success")){
        	textView.setBackgroundColor(Color.parseColor("#147a3d"));
        }else if(text.matches("Refunded")){
        	textView.setBackgroundColor(Color.parseColor("#ff253a"));
        } else if(text.matches("Pending")) {
        	textView.setBackgroundColor(Color.parseColor("#ed7221"));
        }else{
        	textView.setBackgroundColor(Color.WHITE);
        }
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
	
	/**
	 * Header cells are always white text on gray, whatever the text.
	 */
	public TextView setRowTextHeading(String text) {
        TextView textView = new TextView(getActivity());
        textView.setPadding(3, 3, 3, 3);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackgroundColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
	
	
	/**
	 * Whitespace-only input counts as empty.
	 */
	private boolean isEmpty(EditText editText) {
		if (editText.getText().toString().trim().length() > 0){
			return false;
		}else{
			return true;
		}
	}
	
	@Override public void onClick(View v) { 
		switch(v.getId()){
		
		
		}
	}
	
	 /**
	  * Backed by arr_transaction itself rather than a copy, so its rows are whatever the list
	  * holds when getView runs.
	  */
	 private class MyAdapter extends ArrayAdapter {
		 ImageLoader imgloader;
			public MyAdapter(Context context) {
				super(context, R.layout.custom_lv_txn_ll, arr_transaction);
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// Inflates only when no recycled row is supplied.
				if (convertView == null) {
					convertView = getActivity().getLayoutInflater().inflate( R.layout.custom_lv_txn_ll,
							parent, false);
				}
				
				// Row views are stored in the fragment's fields, so after each bind those fields
				// point at the most recently bound row.
				tvSNo = (TextView) convertView.findViewById(R.id.tvSNo);
				tvReloadNo = (TextView) convertView.findViewById(R.id.tvReloadNo);
				tvReloadAmt = (TextView) convertView.findViewById(R.id.tvReloadAmt);
				tvOperator = (TextView) convertView.findViewById(R.id.tvOperator);
				tvUpdatedTime = (TextView) convertView.findViewById(R.id.tvUpdatedTime);
				tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
				ImageView ivoperator = (ImageView) convertView.findViewById(R.id.ivoperator);
				
				// Position 0 shows "1.", so the serial number continues across appended pages.
				tvSNo.setText((position+1)+".");
				tvOperator.setText(""+arr_transaction.get(position).OPERATOR);
				tvReloadNo.setText(""+arr_transaction.get(position).RELOADNO);
				tvReloadAmt.setText("Amount: "+arr_transaction.get(position).AMOUNT);
				tvStatus.setText(""+arr_transaction.get(position).STATUS);
				
				tvUpdatedTime.setText(""+arr_transaction.get(position).UPDATEDTIME);
						
				
				// "Success" or "Transfered" uses textview_bg, "Refunded" the red drawable, and
				// every other status, including empty, the yellow one.
				if(tvStatus.getText().toString().equals("Success") || tvStatus.getText().toString().equals("Transfered")){
					tvStatus.setBackgroundResource(R.drawable.textview_bg);
				}else if(tvStatus.getText().toString().equals("Refunded")){
					tvStatus.setBackgroundResource(R.drawable.textview_bg_red);
				}else{
					tvStatus.setBackgroundResource(R.drawable.textview_bg_yellow);
				}
				
				// MyImageLoader.init runs on every bind, just before the shared ImageLoader loads
				// the operator logo URL into the row's ImageView.
				imgloader = ImageLoader.getInstance();
				MyImageLoader.init(getActivity());
				
				imgloader.displayImage(arr_transaction.get(position).OPERATORLOGO, ivoperator);
				
				convertView.setPadding(0, 15, 0, 15);
								
				// Rows alternate: even positions are light gray and odd positions white.
				if(position % 2 == 0){
					convertView.setBackgroundColor(Color.parseColor("#f0eeee"));
				}else{
					convertView.setBackgroundColor(Color.parseColor("#ffffff"));
				}
				
				return convertView;
			}

		}

}
