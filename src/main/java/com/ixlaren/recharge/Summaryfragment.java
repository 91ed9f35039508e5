/*
 * Shows overall success, fail, pending, debit-note and transfer totals for the logged-in user.
 * onCreateView builds the summary URL and starts UploadData, whose constructor reveals the
 * processing layout and starts the three-dot wave animation. The background step fetches text only
 * when a login id exists and the mode is "2", setting chk to 1 on a reply or 0 when offline.
 * onPostExecute parses the XMLDATA, DebitNote and Transfer elements into the amount text views
 * when chk is 1, or shows the text as a toast otherwise. Either way it then stops the animators
 * and hides the processing layout.
 */
package com.ixlaren.recharge;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint("NewApi")
public class Summaryfragment extends Fragment implements View.OnClickListener{
	/**
	 * Set by the background task: 1 when a response other than the offline message came back, 0
	 * when offline. If the fetch is skipped, it stays 0, so no reply is parsed.
	 */
	int chk;
	public static int quit;
	String type,data,url;
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	private TextView hangoutTvOne;
	private TextView hangoutTvTwo;
	private TextView hangoutTvThree;
	LinearLayout layout_recharge_processing;
	private DatabaseHandler db;

	/**
	 * Records this screen as current in MainActivity1Fragment each time an instance is created.
	 */
	public Summaryfragment() {

		MainActivity1Fragment.currentScreen="summery";

	}

	View rootView;

	@Override
	public void onResume() {
		super.onResume();
		// Closes the host activity on resume once any screen has set the shared quit flag.
		if (MainActivity1.quit == 1)
			getActivity().finish();
	}

	public void exit(View view) 
	{
		MainActivity1.quit=1;
		getActivity().finish();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.activity_tabss1, container,false);

		db=new DatabaseHandler(getActivity());	

		type="Summery";
		url="http://recharge-portal.example/software/transactions/get_summery_transactions/?username="+db.getUserDetails()[2];	


		// Must come after rootView is inflated, because the task's constructor looks up views in
		// it.
		new UploadData(type,url).execute("");

	
		return rootView;
	}
	private class UploadData extends AsyncTask<String, Void, String>{

		/**
		 * Runs on the calling thread before execute, so the processing layout and animation are
		 * showing before the fetch starts.
		 */
		public UploadData(String type,String url)
		{
			layout_recharge_processing=(LinearLayout) rootView.findViewById(R.id.layout_recharge_processing);
			layout_recharge_processing.setVisibility(View.VISIBLE);	

			hangoutTvOne = (TextView) rootView.findViewById(R.id.hangoutTvOne);
			hangoutTvTwo = (TextView) rootView.findViewById(R.id.hangoutTvTwo);
			hangoutTvThree = (TextView) rootView.findViewById(R.id.hangoutTvThree);
			// Start the wave animation.
			waveAnimation();			
		}

		@Override
		protected String doInBackground(String... params) {

			// The fetch needs a non-empty login id (element 3) and mode "2". Otherwise data keeps
			// its previous value, null on first use, and chk stays 0, so onPostExecute passes that
			// value to alert.
			if(!(db.getUserDetails()[3].equals(""))
					&&db.getMode().equals("2"))
			{

				data=InternetText.getText(url);
				Log.d("data", data);
				if(data=="Check Internet Connection...")
				{
					// The offline text is replaced with a message prefixed by type, for example
					// "Summery: Check Internet Connection or Set sms mode...", which alert later
					// shows.
					data=type+": Check Internet Connection or Set sms mode...";
					chk=0;
				}
				else{
					chk=1;
				}
			}
			return data;		
		}

		@Override
		protected void onPostExecute(String result) {

			// These locals hide the field type inside this method.
			String type[]=new String[2];
			String amount[]=new String[2];
			String row[]=new String[2];

			if(chk==1)
			{


				XMLParser xml=new XMLParser();
				Document doc=xml.getDomElement(result);

				NodeList xmlData = doc.getElementsByTagName("XMLDATA");
				NodeList xmlDataDebitNote=doc.getElementsByTagName("DebitNote");
				NodeList xmlDataTransfer=doc.getElementsByTagName("Transfer");

				Log.d("", ""+xmlData.getLength());

				String fail=null ,pending =null,success=null,debitamount=null;	
				// When several XMLDATA elements exist, the last one's totals win. With none, the
				// totals stay null and show as "null INR".
				for (int i = 0; i < xmlData.getLength(); i++) 
				{
					Element e = (Element) xmlData.item(i);  
					success=xml.getValue(e, "TotalSuccess");
					fail=xml.getValue(e, "TotalFail");
					pending=xml.getValue(e, "TotalPending");
				}
				Log.d("inl1", ""+xmlDataDebitNote.getLength());
				if(xmlDataDebitNote.getLength()>0)
				{
					// Only Amount is kept, and from the last DebitNote element; the txtamount3
					// view is updated only when at least one exists.
					for (int i = 0; i < xmlDataDebitNote.getLength(); i++) 
					{
						Element e = (Element) xmlDataDebitNote.item(i);  
						xml.getValue(e, "Type");
						debitamount=xml.getValue(e, "Amount");
						xml.getValue(e, "Rows");
					}

					TextView txtamount3=(TextView)rootView.findViewById(R.id.txtamount3);
					txtamount3.setText(debitamount+" INR");
				}

				Log.d("inl2", ""+xmlDataTransfer.getLength());
				if(xmlDataTransfer.getLength()>0)
				{
					// Entry i fills slot i of two-element arrays, so the reply is expected to
					// carry at most two Transfer elements. The first amount goes to txtamount1 and
					// the second to txtamount2. With a single Transfer, amount[1] is still null
					// and shows as "null INR".
					for (int i = 0; i < xmlDataTransfer.getLength(); i++) 
					{
						Element e = (Element) xmlDataTransfer.item(i);
						type[i]=xml.getValue(e, "Type");
						amount[i]=xml.getValue(e, "Amount");
						row[i]=xml.getValue(e, "Rows");
					}

					TextView txtamount1=(TextView)rootView.findViewById(R.id.txtamount1);
					txtamount1.setText(amount[0]+" INR");

					TextView txtamount2=(TextView)rootView.findViewById(R.id.txtamount2);
					txtamount2.setText(amount[1]+" INR");
				}

				TextView txtsuccess=(TextView)rootView.findViewById(R.id.txtsuccess);
				txtsuccess.setText(success+" INR");

				TextView txtfail=(TextView)rootView.findViewById(R.id.txtfail);
				txtfail.setText(fail+" INR");

				TextView txtpendding=(TextView)rootView.findViewById(R.id.txtpendding);
				txtpendding.setText(pending+" INR");

			}
			else {
				alert(result);

			}

			// Animators are cancelled and their listeners removed on both the success and the
			// alert path, before the processing layout is hidden.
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


		}

		protected void onPreExecute(String result) {
		}
	}



	/**
	 * Each of the three text views moves 40 px up and back again, 300 ms each way, forever. Start
	 * delays of 0, 100 and 200 ms offset them into a wave. The hangout views must be assigned
	 * first, as the UploadData constructor does.
	 */
	public void waveAnimation() {
		waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvOne,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0),
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40));
		waveOneAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvTwo,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0),
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40));
		waveTwoAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree,
				PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0),
				PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40));
		waveThreeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();

	}	



	/**
	 * Short toast placed top-centre, 100 px down, with its view given a fixed background colour.
	 */
	public void alert(String message)
	{
		Toast toast=Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP, 0, 100);
		toast.getView().setBackgroundColor(Color.parseColor("#c1711d"));
		toast.show();
	}

	@Override
	public void onClick(View v) {

	}



}
