/*
 * Builds a registration screen for adding a user under a chosen plan. Setup happens only when
 * DatabaseHandler has plan names; otherwise the "hide" layout is shown and no form views are
 * looked up. One button steps through three states, told apart by its label: show a confirmation,
 * send the request, then go back home. Sending goes through query, which stores type and url in
 * fields and starts an UploadData task. That task either makes an HTTP call or sends an SMS, then
 * onPostExecute stops the wave animation and reports the reply.
 */
package com.ixlaren.recharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("NewApi") public class RegisterFragment extends Fragment
{
	ScrollView scrollView1;
	EditText mobile,spon;
	DatabaseHandler db;
	Spinner spinner;
	/**
	 * Shared with UploadData: query writes both before starting the task, and doInBackground reads
	 * url and, on the HTTP route, overwrites it with the full request address.
	 */
	String url,type;
	View rootView;
	Button btn_proceed;
	LinearLayout layout_recharge_processing;
	/**
	 * Created together by waveAnimation and cancelled in onPostExecute; all three stay null until
	 * the first confirmed registration.
	 */
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	private AnimatorSet animatorSet1;
	private TextView hangoutTvOne;
	private TextView hangoutTvTwo;
	private TextView hangoutTvThree;
	public RegisterFragment()
	{  
		// Every new instance records this screen's name in the static field at construction time,
		// before any view exists.
		MainActivity1Fragment.currentScreen="registerFragment";
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_register, container, false);
		SaveData.showads(getActivity());
		final RelativeLayout layout=(RelativeLayout)rootView.findViewById(R.id.hide); 
		db=new DatabaseHandler(getActivity());
		// The form views and button listener are set up only when at least one plan name exists,
		// so spinner, btn_proceed and the other view fields remain null otherwise.
		if(db.getPlanName().length>0)
		{
			layout.setVisibility(View.GONE); 
			hangoutTvOne=(TextView)rootView.findViewById(R.id.hangoutTvOne);
			hangoutTvTwo=(TextView)rootView.findViewById(R.id.hangoutTvTwo);
			hangoutTvThree=(TextView)rootView.findViewById(R.id.hangoutTvThree);
			spinner=(Spinner)rootView.findViewById(R.id.regspinner);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item, db.getPlanName());
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
			layout_recharge_processing=(LinearLayout)rootView.findViewById(R.id.layout_recharge_processing);
			scrollView1=(ScrollView)rootView.findViewById(R.id.scrollView1);
			btn_proceed = (Button)rootView.findViewById(R.id.btn_proceed);
			// The button's label is its state (Register, then Register Confirm, then Back To
			// Home), and each click compares it with exact strings, so any label change must be
			// made in both the setText calls and the equals checks.
			btn_proceed.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					if(btn_proceed.getText().toString().equals("Register"))
					{
						// With an empty mobile number the label stays "Register", so the click
						// does nothing; an empty name is accepted.
						if(((EditText)rootView.findViewById(R.id.regmobileno)).getText().toString().length()>0)
						{
							((LinearLayout)rootView.findViewById(R.id.loadingeventconfirm)).setVisibility(View.VISIBLE);
							((LinearLayout)rootView.findViewById(R.id.loadingevent2)).setVisibility(View.GONE);
							((TextView)rootView.findViewById(R.id.txt_confirm)).setText("Add NeW User: Name-"+((EditText)rootView.findViewById(R.id.regname)).getText().toString()+" Mobile-"+((EditText)rootView.findViewById(R.id.regmobileno)).getText().toString());
							btn_proceed.setText("Register Confirm");
						}
					}
					else if(btn_proceed.getText().toString().equals("Register Confirm"))
					{
						// The spinner was filled from getPlanName, so its displayed name is mapped
						// back to the plan code here.
						String plancode=db.getPlanCodeByName(spinner.getSelectedItem().toString());
						String mobileno=((EditText)rootView.findViewById(R.id.regmobileno)).getText().toString();
						String name=((EditText)rootView.findViewById(R.id.regname)).getText().toString();
						// The template from getWeb(DatabaseHandler.REGISTER) has #PLANCODE#, #MOBILE# and #NAME#
						// replaced with the raw field text. The filled message is encoded later
						// only on the GPRS route.
						query("Registration", db.getWeb(DatabaseHandler.REGISTER).replace("#PLANCODE#", plancode).replace("#MOBILE#",mobileno).replace("#NAME#", name));
						// The processing view replaces the form until onPostExecute swaps them
						// back.
						layout_recharge_processing.setVisibility(View.VISIBLE);
						scrollView1.setVisibility(View.GONE);
						waveAnimation();
						// The label changes before the task finishes, so a click while the request
						// is still pending already goes home.
						btn_proceed.setText("Back To Home");
					}
					else
					{
						Fragment fragment=new MainActivity1Fragment("home");
						FragmentManager fragmentManager = getActivity().getFragmentManager();
						FragmentTransaction ft = fragmentManager.beginTransaction();
						// Replacing frame_container and adding to the back stack lets Back return
						// to this fragment.
						ft.replace(R.id.frame_container, fragment);
						ft.addToBackStack(null);
						ft.commit();
					}
				}
			});
			String[] dtl=db.getUserDetails();
			spon=(EditText)rootView.findViewById(R.id.sponserid);
			// The value at index 5 of the stored user details is shown in the sponserid field.
			spon.setText(dtl[5]);
			// Clearing the key listener and focus and click flags makes the field display-only.
			spon.setKeyListener(null);
			spon.setFocusable(false);
			spon.setFocusableInTouchMode(false);
			spon.setClickable(false);   
		}
		else
			layout.setVisibility(View.VISIBLE); 
		return rootView;
	}
	/**
	 * Runs the same steps as the confirm branch but leaves the button label alone; it needs the
	 * views that onCreateView sets up only when plans exist.
	 */
	public void register(View view)
	{
		String plancode=db.getPlanCodeByName(spinner.getSelectedItem().toString());
		String mobileno=((EditText)rootView.findViewById(R.id.regmobileno)).getText().toString();
		String name=((EditText)rootView.findViewById(R.id.regname)).getText().toString();
		query("Registration", db.getWeb(DatabaseHandler.REGISTER).replace("#PLANCODE#", plancode).replace("#MOBILE#",mobileno).replace("#NAME#", name));
		layout_recharge_processing.setVisibility(View.VISIBLE);
		scrollView1.setVisibility(View.GONE);
		waveAnimation();
	}
	/**
	 * Encodes in form style, e.g. "a b&c" becomes "a+b%26c"; Java requires UTF-8 support, so the
	 * checked exception is only rethrown unchecked.
	 */
	private static String encodeParam(String value)
	{
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Always returns an empty string; the real reply arrives in onPostExecute. The task reads url
	 * only when it runs, so the field must keep this value until then.
	 */
	public String query(String atype,String url)
	{
		type=atype;
		this.url=url;
		new UploadData().execute("");
		return "";
	}
	private class UploadData extends AsyncTask<String, Void, String> 
	{
		Context context;
		String data;
		/**
		 * 1 means a server reply came back over HTTP and is checked for known errors; 0 means the
		 * result is just shown as a toast.
		 */
		int chk=0;
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected String doInBackground(String... params) 
		{
			context=getActivity();
			String[] dt=db.getUserDetails();
			// The HTTP route is taken only when index 3 of the user details is non-empty and the
			// mode is "2"; every other case sends an SMS.
			if(!dt[3].equals("") && db.getMode().equals("2"))
			{
				// The filled message goes out as ace_msg next to the user detail values, each
				// encoded, e.g. a message "REG 12 98" becomes ace_msg=REG+12+98.
				url=db.getWeb("5")+"?ace_sender="+encodeParam(dt[6])+"&ace_msg="+encodeParam(url)+"&password="+encodeParam(dt[4])+"&username="+encodeParam(dt[3])+"&mode="+"GPRS";
				data=InternetText.getText(url);
				// When getText yields its connection-failure text, that text is replaced with one
				// that also suggests SMS mode, and chk 0 sends it to a toast.
				if(data=="Check Internet Connection...")
				{
					data="Check Internet Connection or Set sms mode...";
					chk=0;
				}
				else
					chk=1;

				Log.d("data", data);
				return data;
			}
			else
			{
				// Every "MTU " in the message is removed before it is texted to the getVmn number;
				// the fixed return text is then shown as a toast because chk is 0.
				Log.i("", "check url in case of msg=="+db.getVmn()+"----"+url.replaceAll("MTU ", ""));
				DatabaseHandler.sendSMS(db.getVmn(), url.replaceAll("MTU ", ""), getActivity());
				Log.d("chk", url.replaceAll("MTU ", ""));
				chk=0;
				return ": successfull...";
			}
		}
		@Override
		protected void onPostExecute(String result) 
		{
			try{
				// waveAnimation sets all three animators at once, so they are either all null or
				// all set.
				if(waveOneAnimator!=null)
				{
					if(waveTwoAnimator!=null)
					{
						if(waveThreeAnimator!=null)
						{
							waveOneAnimator.cancel();
							waveOneAnimator.removeAllListeners();
							waveTwoAnimator.cancel();
							waveTwoAnimator.removeAllListeners();
							waveThreeAnimator.cancel();
							waveThreeAnimator.removeAllListeners();
						}
					}
				}
				layout_recharge_processing.setVisibility(View.GONE);
				scrollView1.setVisibility(View.VISIBLE);
				// A chk of 0 shows a toast; over HTTP the three known error replies also show a
				// toast, and any other reply is written into txt_confirm.
				if(chk==0)
					alert(result.trim());
				else
				{
					if(result.trim().equals("Invalid UserId or passwords."))
						alert("Invalid UserId or passwords.");
					else
					{
						if(result.trim().equals("Please enter correct mobile number.") || result.trim().equals("Mobile Number already exist."))
							alert(result.trim());
						else	
							((TextView)rootView.findViewById(R.id.txt_confirm)).setText(result.trim());
					}
				}
			}catch(Exception e){}
		}
	}
	/**
	 * Each of the three text views moves 40px up and back every 300ms, repeating forever. Start
	 * delays of 0, 100 and 200ms make them rise one after another, and the X holder keeps them
	 * fixed horizontally.
	 */
	public void waveAnimation() 
	{
		PropertyValuesHolder waveOneTranslationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40f);
		PropertyValuesHolder waveOneTranslationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f);

		waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne, waveOneTranslationXHolder, waveOneTranslationYHolder);
		waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		PropertyValuesHolder waveTwoTranslationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40f);
		PropertyValuesHolder waveTwoTranslationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f);

		waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo, waveTwoTranslationXHolder, waveTwoTranslationYHolder);
		waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		PropertyValuesHolder waveThreeTranslationYHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -40f);
		PropertyValuesHolder waveThreeTranslationXHolder = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0f);

		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvThree, waveThreeTranslationXHolder, waveThreeTranslationYHolder);
		waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();
	}
	public void alert(String message)
	{
		// The toast shows at the top centre, 100px down, on the theme colour background.
		Toast toast=Toast.makeText(getActivity()  , message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP|Gravity.CENTER, 0,100);
		toast.getView().setBackgroundColor(getResources().getColor(R.color.theme_color));
		toast.show();
	} 
}
