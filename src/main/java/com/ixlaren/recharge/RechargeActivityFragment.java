/*
 * Drives one recharge or bill-payment screen for an operator passed in through the fragment
 * arguments. onCreateView reads the operator name, logo URL and type, looks up the operator code
 * through db, and sets the labels and button captions for that type. One button then walks through
 * three captions: check and summarise the inputs, send the request, and return to the home
 * fragment. Sending fills the shared url field and runs UploadData, which sends by SMS or over
 * HTTP off the main thread while three dots bounce; onPostExecute stops the dots and shows the
 * reply.
 */
package com.ixlaren.recharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.android_library._ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class RechargeActivityFragment extends Fragment implements Animation.AnimationListener{
	public static int quit;
	int pos = 0;
	/**
	 * rr_ fields hold the operator code, name, amount and number captured on the first press;
	 * optype starts as "0" and is not reassigned in this class.
	 */
	String otptype ,otpname,otpurl,optype="0",rr_opcode="",rr_opname="",rr_amount="",rr_mobile="";
	private DatabaseHandler db;
	View rootView;
	TextView lbl_type, lbl_start_recharge,lbl_mobile,lbl_otheramount;
	private TextView hangoutTvOne, hangoutTvTwo, hangoutTvThree;
	ImageButton img_back;
	EditText amount,mobile;
	EditText txt_mobile; 
	GridView list_first;
	ImageView opt_logo,imgLogo;
	String[] color = { "#71cafd", "#fd71d4","#fd7171", "#effda2", "#fddea2", "#a2fdac" };
	private Random random = new Random();
	String url;
	Dialog dconfirmation, dd, dmobile;
	Button btn_rechage_proceed;
	Animation animSlideUp,animSlideDown,animFadein,animFadeout,animRotate;
	RelativeLayout recharge_details;
	LinearLayout layout_recharge_processing;
	ScrollView scroll_containt; 
	/**
	 * Set by waveAnimation and cancelled in UploadData.onPostExecute; they stay null until the
	 * first send.
	 */
	private  ObjectAnimator waveOneAnimator,waveTwoAnimator,waveThreeAnimator;
	private AnimatorSet animatorSet1;
	/**
	 * The three captions of btn_rechage_proceed, set per operator type; the click handler finds
	 * its step by comparing the caption against them, so they must differ from one another.
	 */
	String proceed,confirm,continue_next;

	/**
	 * Colour pool for getRandomList, filled in onCreateView.
	 */
	List<String> list = new ArrayList<String>();


	/**
	 * Records this screen in a static field of MainActivity1Fragment as soon as an instance is
	 * built, before any view exists.
	 */
	public RechargeActivityFragment(){
		MainActivity1Fragment.currentScreen="rechageFragment";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = inflater.inflate(R.layout.fragment_recharge, container,
				false);
		db = new DatabaseHandler(getActivity());
		new _ImageLoader(getActivity());
	
		// Each run of onCreateView appends the same six colours again, so a recreated view doubles
		// the list but keeps every colour equally likely.
		list.add("#71cafd");
		list.add("#fb8fdb");
		list.add("#fd7171");
		list.add("#9e5e2e");
		list.add("#d89d2b");
		list.add("#58c463");
		
		hangoutTvOne = (TextView) rootView
				.findViewById(R.id.hangoutTvOne);
		hangoutTvTwo = (TextView) rootView
				.findViewById(R.id.hangoutTvTwo);
		hangoutTvThree = (TextView) rootView
				.findViewById(R.id.hangoutTvThree);
		TextView myImageViewText = (TextView)rootView.findViewById(R.id.myImageViewText);
		lbl_mobile=(TextView) rootView.findViewById(R.id.lbl_mobile);
		mobile=(EditText) rootView.findViewById(R.id.txt_mobile);
		mobile.setText("");
		amount=(EditText) rootView.findViewById(R.id.txt_amount);
		amount.setText("");
		lbl_otheramount=(TextView) rootView.findViewById(R.id.lbl_otheramount);
		recharge_details=(RelativeLayout) rootView.findViewById(R.id.recharge_details);
		scroll_containt=(ScrollView) rootView.findViewById(R.id.scroll_containt);
		layout_recharge_processing=(LinearLayout) rootView.findViewById(R.id.layout_recharge_processing);
		animSlideUp = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_up);
		animSlideUp.setAnimationListener(this);
		animSlideDown = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_down);
		animSlideDown.setAnimationListener(this);
		animFadein = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_in);
		animFadein.setAnimationListener(this);
		animFadeout = AnimationUtils.loadAnimation(getActivity(),R.anim.fade_out);
		animFadeout.setAnimationListener(this);
		
		
		// A failure while showing ads is printed and ignored so it cannot stop the screen from
		// being built.
		try {
			SaveData.showads(getActivity());
		}catch (Exception e) {
			e.printStackTrace();
		}
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			pos = bundle.getInt("pos", 0);
			otpname = bundle.getString("otpname");
			otpurl = bundle.getString("otpurl");
			otptype = bundle.getString("otptype");
			rr_opname=otpname;
			// rr_opcode comes from db.getCode for the operator name; both are later filled into
			// the request template.
			rr_opcode=db.getCode(""+rr_opname);
	}
	ImageView logo= (ImageView) rootView.findViewById(R.id.img_operator);		
	// When db reports no logo for the operator, the operator code is shown as text in place of the
	// image; otherwise Picasso loads otpurl, scaled by fit() to the view.
	if(db.getOpLogo(""+rr_opname)=="N/A"){
		myImageViewText.setVisibility(View.VISIBLE);
		logo.setVisibility(View.GONE);
		myImageViewText.setText(db.getCode(rr_opname));
		
	}
	else{
		myImageViewText.setVisibility(View.GONE);
		logo.setVisibility(View.VISIBLE);
		Log.d("urlImg",otpurl );
		Picasso.with(getActivity())
	    .load(otpurl)
	    .fit()
	    .into(logo);
}
		logo.setBackgroundResource(R.drawable.shape);
		((TextView) rootView.findViewById(R.id.lbl_start_recharge)).setText(""+otptype+"-"+otpname);
		Log.d("",otptype);
		// otptype must be supplied in the arguments since it is dereferenced here; each branch
		// sets the number label, input hint and the three captions, and unknown types fall to the
		// last branch.
		if(otptype.equals("PREPAIDMOBILE")){
				lbl_mobile.setText(""+otptype+" Number");
				proceed="Proceed to Recharge";
				confirm="Confirm Recharge";
				continue_next="Continue Recharge";
		}
		else if(otptype.equals("DTH")){
			lbl_mobile.setText("Recharge a "+otptype+" Connection");
			mobile.setHint("Subscriber ID");
			proceed="Proceed to Recharge";
			confirm="Confirm Recharge";
			continue_next="Continue Recharge";
		}
		else if(otptype.equals("Datacard")){
			lbl_mobile.setText("Recharge Your "+otptype);
			mobile.setHint("Data Card Number");
			proceed="Proceed to Recharge";
			confirm="Confirm Recharge";
			continue_next="Continue Recharge";
		}
		else if(otptype.equals("BILLPAY")){
			lbl_mobile.setText("Pay Your Bill");
			mobile.setHint("Enter Payee Mobile Number");
			proceed="Proceed to Pay Bill";
			confirm="Confirm Pay Bill";
			continue_next="Pay Another Bill";
		}
		else if(otptype.equals("UTILITY")){
			lbl_mobile.setText("Pay Bill for "+otpname);
			mobile.setHint("Coustomer Account Number");
			proceed="Proceed to Pay Bill";
			confirm="Confirm Pay Bill";
			continue_next="Pay Another Bill";
		}
		else if(otptype.equals("INSURENCE")){
			lbl_mobile.setText(otpname);
			mobile.setHint("Enter ID");
			proceed="Proceed to Pay Bill";
			confirm="Confirm Pay Bill";
			continue_next="Pay Another Bill";
		}
		else{
			lbl_mobile.setText(""+otptype+" Number");
			proceed="Proceed to Recharge";
			confirm="Confirm Recharge";
			continue_next="Continiue Recharge";
		}
		
		btn_rechage_proceed=(Button) rootView.findViewById(R.id.btn_recharge_proceed);
		btn_rechage_proceed.setText(proceed);
		// The button steps through proceed -> confirm -> continue
		btn_rechage_proceed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Step one reads both fields and hides the keyboard, then checks the number before
				// the amount, so with both empty only the number field shows an error and the
				// caption stays on proceed.
				if(btn_rechage_proceed.getText().equals(proceed)){
					rr_amount=""+amount.getText();
					rr_mobile=""+mobile.getText();
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(btn_rechage_proceed.getApplicationWindowToken(), 0);
					if(!rr_mobile.equalsIgnoreCase("")&&rr_mobile!=null){
					if(!rr_amount.equalsIgnoreCase("")&&rr_amount!=null){
						btn_rechage_proceed.setText(confirm);
						recharge_details.startAnimation(animSlideDown);
						mobile.setVisibility(View.GONE);
						amount.setVisibility(View.GONE);
						lbl_otheramount.setVisibility(View.GONE);
						// The inputs give way to a one-line summary, e.g. type DTH, operator X,
						// number 12345 and amount 200 give "DTH X--Mo.12345--Rs.200".
						lbl_mobile.setText(""+otptype+" "+rr_opname+"--Mo."+rr_mobile+"--Rs."+rr_amount);
					}
					else{
						amount.setError("Please Enter Amount");
					}
					}
					else{
						mobile.setError("Please Enter Mobile no.");
						
					}
					
				}
				else if(btn_rechage_proceed.getText().equals(confirm)){
					// The caption moves to continue_next before the request starts, so the next
					// press navigates away rather than sending again.
					btn_rechage_proceed.setText(continue_next);
					scroll_containt.setVisibility(View.GONE);
					recharge_details.startAnimation(animSlideUp);
					if(optype.equalsIgnoreCase("2")){
						rr_amount="";
						Toast.makeText(getActivity(), "if condition true"+rr_opcode+""+rr_mobile+""+rr_amount, Toast.LENGTH_LONG).show();
						
					}
					else{
						// The request is the LONGCODE entry followed by the RECHARGE template with
						// its placeholders filled, e.g. "#OPCODE# #MOBILE# #AMOUNT#" with code AB,
						// number 12345 and amount 200 becomes "AB 12345 200" after the prefix.
						url =db.getWeb(DatabaseHandler.LONGCODE)
								+db.getWeb(DatabaseHandler.RECHARGE).replace("#OPCODE#", rr_opcode).replace("#MOBILE#", rr_mobile+"").replace("#AMOUNT#", rr_amount+"");
								// url must be assigned before execute, since UploadData reads this
								// field on its worker thread.
								new UploadData().execute("");
								layout_recharge_processing.setVisibility(View.VISIBLE);
								waveAnimation();
						}
					
				}
				else if(btn_rechage_proceed.getText().equals(continue_next))
				{
					
					// Step three swaps in the home fragment with card-flip animations; adding to
					// the back stack lets Back return to this screen.
					MainActivity1Fragment fragment = new MainActivity1Fragment("home");
						FragmentTransaction transaction = getActivity().getFragmentManager()
								.beginTransaction()
								.setCustomAnimations(
										R.anim.card_flip_right_in,
										R.anim.card_flip_right_out,
										R.anim.card_flip_left_in,
										R.anim.card_flip_left_out);
				
				transaction.replace(R.id.frame_container, fragment);
				transaction.addToBackStack(null);
				transaction.commit();
				}
				
			}
		});
		return rootView;
	}


	/**
	 * Sends the prepared url and hands the reply text to the UI; doInBackground runs off the main
	 * thread and onPostExecute on it.
	 */
	private class UploadData extends AsyncTask<String, Void, String> {
		
		Context context;
		String data;
		int chk = 0;

		@Override
		protected String doInBackground(String... arg0) {
			context = getActivity();
			String[] res = db.getUserDetails();
			// res is read at index 3 here and at 4 and 6 on the HTTP path, so that path needs at
			// least seven entries; an empty value at index 3 or a mode other than "2" selects SMS.
			if (res[3].equals("")
					|| (!db.getMode().equals("2"))) {
				// No GPRS credentials or SMS mode: send the request by SMS
				Log.i("", "check url in case of msg==" + db.getVmn()
						+ "----" + url.replaceAll("MTU ", ""));
				// The text goes by SMS to db.getVmn() with each "MTU " removed, and the method
				// reports success at once without waiting for delivery.
				DatabaseHandler.sendSMS(db.getVmn(),
						url.replaceAll("MTU ", ""), getActivity());
				Log.d("chk", url.replaceAll("MTU ", ""));
				chk = 0;
				return ": successfull...";
			} else {
				
					String password = encodeQueryValue(res[4]);
					// Over HTTP the whole request becomes the encoded ace_msg parameter of the
					// endpoint stored under key "5", beside the encoded username, password, sender
					// and mode=GPRS.
					url = db.getWeb("5")
							+ "?ace_msg="+encodeQueryValue(url)+"&username=" + encodeQueryValue(res[3]) + "&password="
							+ password + "&ace_sender=" + encodeQueryValue(res[6]) + "&mode=GPRS";
					// Only a copy with the password value replaced by **** is written to the log.
					String logUrl = url.replace("&password=" + password, "&password=****");
					Log.i("", "check my url in send===" + logUrl);
					Log.d("chk", logUrl);
					data = InternetText.getText(url);
					
					// The no-connection reply from InternetText.getText is swapped for a message
					// suggesting SMS mode; chk is 0 for that case and 1 otherwise.
					if (data == "Check Internet Connection...") {
						chk = 0;
						data = "Check Internet Connection or Set sms mode...";
					} else {
						chk = 1;
					}
					Log.d("data", data);
			}
		return data;
		}

		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				// The animators exist only after waveAnimation has run, so they are cancelled and
				// stripped of listeners only when none is null.
				if(waveOneAnimator != null && waveTwoAnimator != null && waveThreeAnimator != null){
		    		waveOneAnimator.cancel();
		    		waveOneAnimator.removeAllListeners();
		    		waveTwoAnimator.cancel();
		    		waveTwoAnimator.removeAllListeners();
		    		waveThreeAnimator.cancel();
		    		waveThreeAnimator.removeAllListeners();
		    	}
				// Hides the progress dots, restores the form and shows the trimmed reply in the
				// summary label; any exception in this block is caught and dropped.
				layout_recharge_processing.setVisibility(View.GONE);
				scroll_containt.setVisibility(View.VISIBLE);
				recharge_details.startAnimation(animSlideDown);
				lbl_mobile.setText(result.trim());
			
			} 
			catch (Exception e) {

			}
					}
	
		
		

	}

	/**
	 * String.valueOf turns null into "null"; URLEncoder writes spaces as "+" and a real plus as
	 * "%2B", so replacing "+" afterwards changes only spaces, e.g. "a b+c" becomes "a%20b%2Bc".
	 */
	private static String encodeQueryValue(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/**
	 * Picks one entry uniformly; an empty list makes nextInt throw IllegalArgumentException.
	 */
	public String getRandomList(List<String> list) {
		return list.get(random.nextInt(list.size()));
	}
	/**
	 * Bounces the three dots 40 pixels up and back forever in reversing 300 ms legs, started 0,
	 * 100 and 200 ms apart so they rise in a wave; the X holder keeps the horizontal offset at 0.
	 */
	public void waveAnimation(){
		
		 // Put up and down animators together
        PropertyValuesHolder pvhUpDown = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_Y,-40);
        PropertyValuesHolder pvhSpacing = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_X,0);

    	waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne, pvhSpacing, pvhUpDown);
    	waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
    	waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
    	waveOneAnimator.setDuration(300);
    	waveOneAnimator.start();
    	

		 // Put up and down animators together
        PropertyValuesHolder pvhUpDown2 = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_Y,-40);
        PropertyValuesHolder pvhSpacing2 = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_X,0);

    	waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo, pvhSpacing2, pvhUpDown2);
    	waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
    	waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
    	waveTwoAnimator.setDuration(300);
    	waveTwoAnimator.setStartDelay(100);
    	waveTwoAnimator.start();
    	

		 // Put up and down animators together
        PropertyValuesHolder pvhUpDown3 = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_Y,-40);
        PropertyValuesHolder pvhSpacing3 = PropertyValuesHolder.ofFloat(TextView.TRANSLATION_X,0);

    	waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvThree, pvhSpacing3, pvhUpDown3);
    	waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
    	waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
    	waveThreeAnimator.setDuration(300);
    	waveThreeAnimator.setStartDelay(200);
    	waveThreeAnimator.start();
	}

	/**
	 * The fragment listens on its four view animations but takes no action on start, end or
	 * repeat.
	 */
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
