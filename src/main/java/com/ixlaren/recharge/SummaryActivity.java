/*
 * Shows a per-operator transaction summary fetched from the server. onCreateView adds an empty
 * list view, seeds both date ranges with today and, when a connection exists, calls
 * getTransactiondata. Its background reply is parsed from ROW elements into arr_summary, the list
 * that both createTableLayoutSumm and MyAdapter read. A second ListView backed by MyAdapter is
 * then appended under layout_transaction. The date pickers and their listeners keep the from/to
 * fields and the two date EditTexts in step, and the exit/onResume pair uses the shared
 * MainActivity1.quit flag to close the host activity.
 */
package com.ixlaren.recharge;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.ixlaren.info.Info_Summary;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
public class SummaryActivity extends Fragment implements View.OnClickListener{

	View rootView;
	public static int quit;
	private DatabaseHandler db;
	@Override
	public void onResume() {
	super.onResume();
	// MainActivity1.quit is shared across screens; once exit sets it to 1, this screen closes its
	// activity as soon as it resumes.
	if (MainActivity1.quit == 1)
	getActivity().finish();
	}

	/**
	 * Sets the shared quit flag before finishing, so other screens that check the flag in onResume
	 * also finish.
	 */
	public void exit(View view) 
	{
		MainActivity1.quit=1;
		getActivity().finish();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = inflater.inflate(R.layout.fragment_transation, container,false);

		db=new DatabaseHandler(getActivity());
		ll=(LinearLayout) rootView.findViewById(R.id.layout_transaction);
		arr_summary=new ArrayList<Info_Summary>();
		
		
		// This first list gets no adapter; the list that shows data is created and appended after
		// it once the reply arrives.
		lv=new ListView(getActivity().getBaseContext());
		lv.setDividerHeight(4);
		ll.addView(lv);
		
		bun=new Bundle();
		// Element 3 of the user details is the login id sent in the request bundle; the request
		// URL uses element 2.
		loginId=db.getUserDetails()[3];

		// Must run before any picker is shown, because onCreateDialog seeds both dialogs from
		// these fields.
		currentDate();

		// With no connection only a toast appears, arr_summary stays empty and no list is filled.
		if(_Function.isInternetConnection(getActivity()))
		{
			bun.putString("loginid", ""+db.getUserDetails()[3]);
			// current_page starts at 0, so only that page is requested.
			bun.putString("page", String.valueOf(current_page));
			getTransactiondata(bun);
		}else
		{
			Toast.makeText(getActivity(),"Please check the internet", Toast.LENGTH_LONG).show();
			
		}
		
		return rootView;
	
	}	


	// for time and date functtion	
	public void currentDate(){
		// Both ends of the range are read from one Calendar instance, so from and to start equal.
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

	/**
	 * Maps the two picker ids to date dialogs seeded from the current from/to fields; any other id
	 * returns null.
	 */
	protected Dialog onCreateDialog(int id) {

		switch (id) {
		case DATE_PICKER_ID_FROM:
			return new DatePickerDialog(getActivity(), pickerListenerFrom, yearFrom, monthFrom,
					dayFrom);
		case DATE_PICKER_ID_TO:
			return new DatePickerDialog(getActivity(), pickerListenerTo, yearTo, monthTo,
					dayTo);
		default:
			break;
		}
		return null;
	}



	/**
	 * Stores the picked date and writes it to etFromDate as year-month-day with a trailing space.
	 * The picker month is zero-based, so selectedMonth 0 is written as 1, and nothing is
	 * zero-padded, so day 5 stays 5.
	 */
	private DatePickerDialog.OnDateSetListener pickerListenerFrom = new DatePickerDialog.OnDateSetListener() {


		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			yearFrom = selectedYear;
			monthFrom = selectedMonth;
			dayFrom = selectedDay;
			etFromDate.setText(new StringBuilder().append(yearFrom)
					.append("-").append(monthFrom+1).append("-").append(dayFrom).append(" "));


		}

	};

	/**
	 * Same as the from-listener, but writes to the to-fields and etToDate.
	 */
	private DatePickerDialog.OnDateSetListener pickerListenerTo = new DatePickerDialog.OnDateSetListener() {


		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			yearTo = selectedYear;
			monthTo = selectedMonth;
			dayTo = selectedDay;
			etToDate.setText(new StringBuilder().append(yearTo)
					.append("-").append(monthTo+1).append("-").append(dayTo).append(" "));


		}

	};





	/**
	 * Sends keys through _SimpleBackground to the summary URL and, in onPostExecute, turns each
	 * ROW element of the XML reply into an Info_Summary appended to arr_summary before building
	 * the table and list.
	 */
	public void getTransactiondata(Bundle keys){
		final String[] userDet=db.getUserDetails();

		_SimpleBackground sb=new _SimpleBackground(getActivity()) {

			@Override
			public void onPostExecute(String result) {
				// the screen was left before the reply came: nothing to show it in
				if (getActivity() == null) return;
				XMLParser xml=new XMLParser();
				Document doc=xml.getDomElement(result);
				
				// Each ROW gives one entry; a reply with no ROW elements leaves the list as it
				// was.
				NodeList xmlData = doc.getElementsByTagName("ROW");
				for (int i = 0; i < xmlData.getLength(); i++) 
				{
					Element e = (Element) xmlData.item(i);
					Info_Summary info_report=new Info_Summary();
					info_report.OPERATOR=xml.getValue(e, "OPERATOR");
					info_report.Success_AMOUNT=xml.getValue(e, "SUCCESS_AMOUNT");
					info_report.Fail_AMOUNT=xml.getValue(e, "FAIL_AMOUNT");
					info_report.Pending_AMOUNT=xml.getValue(e, "PENDING_AMOUNT");
					info_report.LOGO=xml.getValue(e, "LOGO");
					// Entries are appended, so repeated calls add to the earlier ones.
					arr_summary.add(info_report);
					
				}
				
				Log.w("", "arr_transaction size=="+arr_summary.size());
		
				createTableLayoutSumm(row_header, arr_summary);
				// The adapter reads arr_summary, so it must be filled before this list is
				// attached.
				ListView listView=new ListView(getActivity().getBaseContext());
				
				listView.setDividerHeight(4);
				myAdap=new MyAdapter(getActivity().getBaseContext());
				listView.setAdapter(myAdap);
				
				((LinearLayout) getActivity().findViewById(R.id.layout_transaction)).addView(listView);
				dialog.dismiss();
				
			}
		};
		// The username goes in the query string from user details element 2, with "GET" as the
		// method and keys as the parameters.
		sb.execute("http://recharge-portal.example/software/transactions/get_summery_transactions/?username="+userDet[2],"GET",keys);
		
	}

	EditText etFromDate;
	EditText etToDate;

	String currentDateandTime ;
	ArrayList<Info_Summary> arr_summary;
	MyAdapter myAdap;
	/**
	 * Five headers, matching the five cells each data row adds in createTableLayoutSumm.
	 */
	String[] row_header={"Sno.","Operator","Pending","Refunded","Success"};

	private int yearFrom ,yearTo;
	private int monthFrom,monthTo;
	private int dayFrom,dayTo;

	
	
	ListView lv;
	Bundle bun;
	String loginId;
	String firstTime;
	int current_page=0;
	ArrayList<Info_Summary> arr_summary_off;
	LinearLayout ll;

	TextView tvOperator;
	TextView tvRefunded;
	TextView tvInProcess;
	TextView tvSuccess;
	TextView tvProfit;
	ImageView img_view;

	/**
	 * Builds a white table with a gray header row from rowHeader, then one row per entry giving
	 * serial number, operator, pending, fail and success amounts.
	 */
	private TableLayout createTableLayoutSumm(String[] rowHeader,ArrayList<Info_Summary> alltransaction) {
		 TableRow.LayoutParams lp;

		// 1) Create a tableLayout and its params
		TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams();
		TableLayout tableLayout = new TableLayout(getActivity());
		tableLayout.setBackgroundColor(Color.WHITE);

		// 2) create tableRow params
		lp = new TableRow.LayoutParams();
		int leftMargin = 1;
		int topMargin = 1;
		int rightMargin = 1;
		int bottomMargin = 1;
		// One-pixel margins let the row background show between white cells: gray lines in the
		// header, black lines in data rows.
		lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		// Weight 1 on every cell splits the row width equally among the five columns.
		lp.weight = 1;

		Log.w("", "arr transaction size=="+alltransaction.size());
		
		// 3) create tableRow
		TableRow tableRow = new TableRow(getActivity());
		tableRow.setBackgroundColor(Color.GRAY);

		// 4) to add heading to the table
		for (int i = 0; i < rowHeader.length; i++) {
			TextView txtHead = setRowTextHeading(rowHeader[i] + "");
			tableRow.addView(txtHead, lp);
		}

		// 5) add tableRow to tableLayout
		tableLayout.addView(tableRow);

		
		
		// for every iteration a new row will get created
		for(int j=0;j<arr_summary.size();j++){	
			// 6) create a tableRow for this entry
			tableRow = new TableRow(getActivity());
			tableRow.setBackgroundColor(Color.BLACK);
			
			
			// 7 ) insert textview in tableRow
			TextView txt1 = setRowText((j+1) + "");
			tableRow.addView(txt1, lp);

			TextView txt2 = setRowText(alltransaction.get(j).OPERATOR);
			tableRow.addView(txt2, lp);

			TextView txt3 = setRowText(alltransaction.get(j).Pending_AMOUNT);
			tableRow.addView(txt3, lp);
			
			// The column headed "Refunded" is filled from Fail_AMOUNT.
			TextView txt4 = setRowText(alltransaction.get(j).Fail_AMOUNT);
			tableRow.addView(txt4, lp);

			TextView txt5 = setRowText(alltransaction.get(j).Success_AMOUNT);
			tableRow.addView(txt5, lp);
			
			
			//8) add tableRow to tableLayout
			tableLayout.addView(tableRow, tableParams);
			
		}

		return tableLayout;
	}

	public TextView setRowText(String text){
		TextView temptxt=new TextView(getActivity());
		
		temptxt.setPadding(3,1,3,1);
		temptxt.setText(text);
		// ARGB value: black with alpha 0xbf, so the text is slightly translucent.
		temptxt.setTextColor(Color.parseColor("#bf000000"));
		
		temptxt.setBackgroundColor(Color.WHITE);//-For Text Background
		temptxt.setGravity(Gravity.CENTER);
		return temptxt;
	}

	public TextView setRowTextHeading(String text)
	{
		TextView temptxt1=new TextView(getActivity());
		
		temptxt1.setPadding(3,3,3,3);
		temptxt1.setText(text);
		temptxt1.setTextColor(Color.parseColor("#FFFFFF"));
		
		temptxt1.setBackgroundColor(Color.GRAY);//-For Text Background
		temptxt1.setGravity(Gravity.CENTER);
		return temptxt1;
	}


	@Override
	public void onClick(View v) {

	
	}
	/**
	 * True when the field holds nothing but whitespace.
	 */
	private boolean isEmpty(EditText etText) {
		if (etText.getText().toString().trim().length() > 0)
			return false;
		else
			return true;
	}
	
	/**
	 * Adapter over arr_summary; getView reads the field list directly by position instead of
	 * calling getItem.
	 */
	private class MyAdapter extends ArrayAdapter{
		View row;
		Cursor cGet = null;

		ImageLoader imgloader;
		
		
		public MyAdapter(Context context) {
			super(context, R.layout.custom_lv_summary, arr_summary);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			row=convertView;
			
			imgloader=ImageLoader.getInstance();
			
			// Recycled rows are reused; a row is inflated from custom_lv_summary_ll only when none
			// is passed in.
			if(row==null)
			{
				row=getActivity().getLayoutInflater().inflate(R.layout.custom_lv_summary_ll, parent,false);
			}

		
		// These views are fragment fields, so after binding they point at the most recently bound
		// row.
		tvOperator=(TextView)row.findViewById(R.id.tvOperator);
		tvInProcess=(TextView)row.findViewById(R.id.tvInProcess);
		tvRefunded=(TextView)row.findViewById(R.id.tvRefunded);
		tvSuccess=(TextView)row.findViewById(R.id.tvSuccess);

		img_view=(ImageView) row.findViewById(R.id.ivLogo);
		
		tvOperator.setText(""+arr_summary.get(position).OPERATOR);
		tvSuccess.setText("Success: "+(arr_summary.get(position).Success_AMOUNT));
		tvRefunded.setText("Fail: "+(arr_summary.get(position).Fail_AMOUNT));
		tvInProcess.setText("Pending: "+arr_summary.get(position).Pending_AMOUNT);
		
		Log.d("get Summery in", ""+tvOperator.getText()+tvSuccess.getText()+tvRefunded.getText()+tvInProcess.getText());
		
		imgloader=ImageLoader.getInstance();
		MyImageLoader.init(SummaryActivity.this.getActivity());
		imgloader.displayImage(arr_summary.get(position).LOGO, img_view);
		
		
		row.setPadding(0, 15, 0, 15);
		
		// Alternating stripes: positions 0, 2, 4… get the light gray background, odd positions
		// white.
		if(position%2==0)
		{
			row.setBackgroundColor(Color.parseColor("#f0eeee"));
		}
		else
		{
			row.setBackgroundColor(Color.parseColor("#ffffff"));
		}



		return row;
		}

	}
	
}
