/*
 * One fragment class serves several account screens of a recharge app, choosing a layout and a
 * setup method from the screen string passed to its constructor. Each setup method wires buttons
 * that check the input and pass a request type plus a URL or message template to processing.
 * Processing starts an UploadData background task. That task either texts the message to the
 * stored VMN, or, in GPRS mode with a stored web id, fetches it over HTTP. It then sets the static
 * chk flag, which onPostExecute reads to decide between a plain toast and a screen-specific
 * update. The setup methods and the task share rootView, db, type and url, so rootView must be
 * inflated before any setup method or task runs. The home screen also lists operators in a grid
 * through AdapTest and opens RechargeActivityFragment for the operator that is tapped.
 */
package com.ixlaren.recharge;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.android_library._Function;
import com.valtefen.android_library._SpnAdapter;
import com.ixlaren.info.Info_op_type;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@SuppressLint({ "NewApi", "ValidFragment" }) 
public class MainActivity1Fragment extends Fragment implements Animation.AnimationListener{
	// data holds the last network reply. url and type describe the request in flight: processing
	// overwrites them, and in GPRS mode doInBackground overwrites url again when it wraps the
	// message.
	String data, url, type;
	// Static, so it holds whichever screen string was set last by any instance's constructor or
	// onCreateView, not necessarily this fragment's.
	public static String currentScreen;
	// this fragment's own screen: other fragments overwrite currentScreen, and the back stack rebuilds this view later
	String screen;
	// Static flag shared by all tasks: 0 means the reply is only toasted (SMS sent or no
	// connection), 1 means an HTTP reply arrived for the screen-specific branches. processing
	// resets it to 0 before each task.
	static int chk;

	LinearLayout liner_main, layout_recharge_processing;
	TextView txt_view,txt_processing;

	GridView list_first;
	private ObjectAnimator waveOneAnimator;
	private ObjectAnimator waveTwoAnimator;
	private ObjectAnimator waveThreeAnimator;
	private TextView hangoutTvOne;
	private TextView hangoutTvTwo;
	private TextView hangoutTvThree;
	private AnimatorSet animatorSet1;
	// optype holds the op_id of the selected operator type as a string. It starts at "0" until the
	// spinner reports a selection.
	String optype = "0", rr_opcode = "", rr_opname = "", rr_amount = "",rr_mobile = "";
	String alertstring = null;
	int pos = 0;
	View rootView;
	TextView lbl_type;
	Dialog vmn, mode, transfer, request, complain, dmobile, dconfirmation, dd;

	DatabaseHandler db;
	AdapTest operatorAdapter;
	EditText txt_mobile;
	Context c;
	String[] color = { "#71cafd", "#fd71d4", "#fd7171", "#effda2",
			"#fddea2", "#a2fdac" };
	private Random random = new Random();
	// Palette for operator tiles without a logo, drawn from by getRandomList. home appends the six
	// colours on each call, so repeated calls add duplicates but keep each colour equally likely.
	List<String> list = new ArrayList<String>();

	// Sets both the shared static and this instance's own copy, so onCreateView can restore the
	// static to this fragment's screen when its view is rebuilt.
	public MainActivity1Fragment(String screen) {
		currentScreen = screen;
		this.screen = screen;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		db = new DatabaseHandler(getActivity());
		// Restores the shared value before dispatching, because other instances may have changed
		// it since this one was constructed.
		currentScreen = screen;

		// Each branch inflates rootView first and only then calls its setup method, since every
		// setup method looks its views up in rootView. "orders" reuses the balance layout and
		// setup. An unmatched string inflates nothing, so a fresh instance returns a null view.
		if (currentScreen.equals("mode")) {
			rootView = inflater.inflate(R.layout.fragment_mode, container,
					false);
			mode(null);
		} else if (currentScreen.equals("vmn")) {
			rootView = inflater.inflate(R.layout.fragment_vmn, container, false);
			vmn(null);
		} else if (currentScreen.equals("transfer")) {
			rootView = inflater.inflate(R.layout.fragment_transfer, container,
					false);
			transfer(null);
		} else if (currentScreen.equals("request")) {
			rootView = inflater.inflate(R.layout.fragment_request, container,
					false);
			request(null);
		} else if (currentScreen.equals("complain")) {
			rootView = inflater.inflate(R.layout.fragment_complain, container,
					false);
			complain(null);
		} else if (currentScreen.equals("home")) {
			rootView = inflater.inflate(R.layout.fragment_home, container,
					false);
			home(null);
		} else if (currentScreen.equals("balance")) {
			rootView = inflater.inflate(R.layout.fragment_balance, container,
					false);
			balance(null);
		} else if (currentScreen.equals("orders")) {
			rootView = inflater.inflate(R.layout.fragment_balance, container,
					false);
			balance(null);
		} else if (currentScreen.equals("changePassword")) {
			rootView = inflater.inflate(R.layout.fragment_chngpasswd, container,
					false);
			changePassword(null);
		}
		return rootView;
	}

	// Preselects SMS unless the stored mode is "2", in which case GPRS is preselected. The same
	// "1"/"2" codes decide the transport in doInBackground.
	public void mode(View v) {
		Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		RadioButton radioButton = (RadioButton) rootView
				.findViewById(R.id.sms);
		if (db.getMode().equals("2")) { 
			radioButton = (RadioButton) rootView
					.findViewById(R.id.gprs);
		}
		radioButton.setChecked(true);
		btn_set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				RadioGroup rd = (RadioGroup) rootView
						.findViewById(R.id.radiogroup);
				// Starts at 0 so a failed read falls to the default case and nothing is saved. A
				// group with nothing checked yields -1, which also lands there.
				int id = 0;
				try {
					id = rd.getCheckedRadioButtonId();
				} catch (Exception e) {

				}
				switch (id) {
				case R.id.gprs:
					// GPRS needs a web id in userDetails[3]. Without one, the user is sent to the
					// Webpin screen and this activity is finished instead of saving the mode.
					if (db.getUserDetails()[3].equals("")) {
						alert("Web Id & Password not set");
						startActivity(new Intent(getActivity(), Webpin.class));
						getActivity().overridePendingTransition(
								R.anim.slide_in_left, R.anim.slide_out_right);
						getActivity().finish();
					} else {
						db.setMode("2");
						alert("GPRS mode");
					}
					break;
				case R.id.sms:
					db.setMode("1");
					alert("SMS mode");
					break;
				default:
					// Nothing to do
				}

			}
		});
	}
	// Rebuilds the radio group from the stored VMN list on each call, so the list never shows
	// stale entries.
	public void vmn(View v) {
		final RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.vmnradiogroup);
		String[] vmn = db.getVmns();

		radioGroup.removeAllViews();
		Log.d("", ""+vmn.length);
		for (int i = 0; vmn != null && i < vmn.length; ++i) {
			RadioButton r = new RadioButton(rootView.getContext());

			// Ids start at 1, so the VMN at list index i gets id i+1, and that id is what setVmn
			// stores. For example, the third VMN gets id 3 and is saved as "3".
			r.setId(i + 1);
			r.setText(vmn[i]);
			r.setTextColor(Color.parseColor("#000000"));
			radioGroup.addView(r);
			Log.i(i+"db vmn="+db.getVmn(),"check me VMN no"+vmn[i]);
		}
		 // Looks up the saved id among the new buttons. If it is beyond the current list,
		 // findViewById returns null and nothing is preselected.
		 RadioButton rdg1= (RadioButton) rootView.findViewById(db.getVmnId());
		 if (rdg1 != null) rdg1.setChecked(true);
		Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		btn_set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Matches the checked id against each child and saves only on a match. If nothing
				// is checked the loop finishes without saving and only logs.
				for (int i = 0; i < radioGroup.getChildCount(); i++) {
					 int selectedId = radioGroup.getCheckedRadioButtonId();
		             RadioButton checkedRadioButton = (RadioButton)radioGroup.getChildAt(i);
					 if(checkedRadioButton.getId() == selectedId){
						 Log.d("checkedRadioButton",""+checkedRadioButton.getText().toString());
						 alert("Vmn changed...");
		                 db.setVmn(""+selectedId);
		                 return;
					}
				}
				try {
					Log.d("checkedRadioButton",""+radioGroup.getCheckedRadioButtonId());
				}catch(Exception e) {
					alert("Please retry...");
					Log.d("chk","radio:"+e);
				}
			}
		});

	}

	// Runs a user lookup ("details") when focus enters a field and enough is filled in, then
	// drives the button through three states keyed by its label.
	public void transfer(View v) {
		final EditText txtAmount = (EditText) rootView.findViewById(R.id.fundtranferamt);
		final EditText txtMobile = (EditText) rootView.findViewById(R.id.fundtranfer);
		final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		
		txtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if (hasFocus) 
				{
					 // && binds tighter than ||, so the lookup fires when either the mobile number
					 // or the username is filled in.
					 if (!((EditText) rootView.findViewById(R.id.mobilenumber))
								.getText().toString().equals("")&& ((EditText) rootView.findViewById(R.id.mobilenumber))
							.getText().toString().length() > 0|| !((EditText) rootView
									.findViewById(R.id.fundtranfer)).getText().toString()
									.equals("")&& ((EditText) rootView.findViewById(R.id.fundtranfer))
									.getText().toString().length() > 0)
							{
						// The lookup URL always carries both fields, even if one is empty. The
						// fields are then disabled so the values cannot change while the reply is
						// pending. onPostExecute re-enables them only when the lookup fails.
						url = "http://topup-service.example/software/users/get_user/?mobile="
								+ ((EditText) rootView
										.findViewById(R.id.mobilenumber))
										.getText().toString()
								+ "&username="
								+ ((EditText) rootView
										.findViewById(R.id.fundtranfer))
										.getText().toString();
						Log.d("URL", "" + url);
						processing("details", url);
						((EditText) rootView.findViewById(R.id.mobilenumber)).setEnabled(false);
						((EditText) rootView.findViewById(R.id.fundtranfer)).setEnabled(false);
							}
					}			
				else {
					((View) v.getParent()).setBackgroundColor(Color.rgb(255, 255, 255));

				}
			}
		});
		txtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
						// Entering the username field triggers a lookup only when a mobile number
						// is already present.
						if (!((EditText) rootView.findViewById(R.id.mobilenumber))
								.getText().toString().equals("")&& ((EditText) rootView.findViewById(R.id.mobilenumber))
								.getText().toString().length() > 0) {
							url = "http://topup-service.example/software/users/get_user/?mobile="
									+ ((EditText) rootView
											.findViewById(R.id.mobilenumber))
											.getText().toString()
									+ "&username="
									+ ((EditText) rootView
											.findViewById(R.id.fundtranfer))
											.getText().toString();
							Log.d("URL", "" + url);
							processing("details", url);
							((EditText) rootView.findViewById(R.id.mobilenumber)).setEnabled(false);
							((EditText) rootView.findViewById(R.id.fundtranfer)).setEnabled(false);
						}
				} else {
					((View) v.getParent()).setBackgroundColor(Color.rgb(255, 255, 255));

				}
			}
		});
		EditText txtUserName = (EditText) rootView.findViewById(R.id.mobilenumber);
		txtUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() 
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if (hasFocus) 
				{
					// Entering the mobile field triggers a lookup only when a username is already
					// present.
					if (!((EditText) rootView
							.findViewById(R.id.fundtranfer)).getText()
							.toString().equals("")
							&& ((EditText) rootView
									.findViewById(R.id.fundtranfer))
									.getText().toString().length() > 0) 
					{
						url = "http://topup-service.example/software/users/get_user/?mobile="
								+ ((EditText) rootView
										.findViewById(R.id.mobilenumber))
										.getText().toString()
								+ "&username="
								+ ((EditText) rootView
										.findViewById(R.id.fundtranfer))
										.getText().toString();
						Log.d("URL", "" + url);
						processing("details", url);
						((EditText) rootView.findViewById(R.id.mobilenumber)).setEnabled(false);
						((EditText) rootView.findViewById(R.id.fundtranfer)).setEnabled(false);
					}
				} else 
				{
					((View) v.getParent()).setBackgroundColor(Color.rgb(255, 255, 255));
				}
			}
		});
		 btn_set.setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				// Every state, including "Back to Home", needs a username and an amount. With
				// either one empty, the button only shows the alert.
				if (((EditText) rootView.findViewById(R.id.fundtranfer)).getText().toString().length() > 0
						&& ((EditText) rootView.findViewById(R.id.fundtranferamt)).getText().toString().length() > 0) {
					// The state lives in the button label, so these three strings must match
					// exactly. Nothing here sets the first label, so the flow starts from whatever
					// text the button already has.
					if (btn_set.getText().equals("Transfer to Id")) {
						InputMethodManager imm = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(
								btn_set.getApplicationWindowToken(), 0);

						((LinearLayout) rootView
								.findViewById(R.id.Liner_mobilerow))
								.setVisibility(View.GONE);
						((LinearLayout) rootView
								.findViewById(R.id.Liner_confirm))
								.setVisibility(View.VISIBLE);
						btn_set.setText("Confirm Transfer");
						((TextView) rootView
								.findViewById(R.id.textconfirm))
								.setText("Amount: "
										+ ((EditText) rootView.findViewById(R.id.fundtranferamt)).getText()
										.toString() + " INR Transfer to Id: "
										+ ((EditText) rootView
												.findViewById(R.id.fundtranfer))
												.getText().toString());
					}else if (btn_set.getText().equals("Confirm Transfer")) {
						 // Fills the FUND_TRANSFER template by replacing #MOBILE# with the mobile
						 // field (not the username) and #AMOUNT# with the amount.
						 processing("Fund Transfer",
								db.getWeb(DatabaseHandler.FUND_TRANSFER)
								.replace("#MOBILE#",((EditText) rootView
										.findViewById(R.id.mobilenumber))
										.getText().toString()).replace("#AMOUNT#",((EditText) rootView
										.findViewById(R.id.fundtranferamt))
										.getText().toString()));
						// The label changes as soon as the request is queued, before any reply
						// arrives. onPostExecute later writes the reply into the confirmation
						// text.
						btn_set.setText("Back to Home");
					}else if (btn_set.getText().equals("Back to Home")) {
						// Pushes a new home instance onto the back stack, so Back returns to this
						// transfer screen.
						MainActivity1Fragment fragment=new MainActivity1Fragment("home");
							FragmentManager fragmentManager = getActivity().getFragmentManager();
									FragmentTransaction transaction = fragmentManager.beginTransaction();
									transaction.replace(R.id.frame_container, fragment);
									transaction.addToBackStack(null);
									transaction.commit();
									
						}
					
				} else {
					alert("Please Fill All fields");
				}
		
			}
		});
	}

	// Fills the spinner with the fund request names from the database. On submit, the selected
	// name is mapped back to a bank code to fill the FUND_REQUEST template.
	public void request(View v) {
		Spinner spn_requet = (Spinner) rootView.findViewById(R.id.requestspinner);
		// Application of the Array to the Spinner
		ArrayAdapter spnSArrayAdapter = new ArrayAdapter(
				rootView.getContext(), android.R.layout.simple_spinner_item,
				db.getFundRequest());
		
		spnSArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_requet.setAdapter(spnSArrayAdapter);
		
		final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		btn_set.setText("Request");
		btn_set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((EditText) rootView.findViewById(R.id.requestamt)).getText().toString().length() > 0) {
					Spinner spn_requet = (Spinner) rootView.findViewById(R.id.requestspinner);
					String bankcode = db.getBankCodeByName(spn_requet.getSelectedItem().toString());
					 processing("Fund Request",
							 db.getWeb(DatabaseHandler.FUND_REQUEST)
							.replace("#BANKCODE#", bankcode).replace("#AMOUNT#",((EditText)rootView
							.findViewById(R.id.requestamt)).getText().toString()));
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							btn_set.getApplicationWindowToken(), 0);
				}
				else {
					alert("Please Enter Amount");
				}

			}
		});
	}

	// Sends the COMPLAINT template with #TXNID# replaced by the typed transaction id. An empty id
	// only raises an alert.
	public void complain(View v) {
		final Button btn_set = (Button) rootView.findViewById(R.id.btn_set);
		btn_set.setText("Send");
		btn_set.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (((EditText) rootView.findViewById(R.id.transactionid))
						.getText().toString().length() > 0) {
					processing("Recharge Help", db.getWeb(DatabaseHandler.COMPLAINT).replace("#TXNID#",((EditText) rootView
							.findViewById(R.id.transactionid)).getText().toString()));
					Log.d("Recharge Help",""+db.getWeb(DatabaseHandler.COMPLAINT).replace("#TXNID#",((EditText) rootView
							.findViewById(R.id.transactionid)).getText().toString()));
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							btn_set.getApplicationWindowToken(), 0);
					
				} else {

					alert("Please Enter Transaction Id");
				}
			}
		});
	}

	// Sets up the operator-type spinner and, on each selection, refills the operator grid for that
	// type.
	public void home(View v) {	
		list.add("#71cafd");
		list.add("#fb8fdb");
		list.add("#fd7171"); 
		list.add("#9e5e2e");
		list.add("#d89d2b");
		list.add("#58c463");
		Log.d("chk","enter home");
		try {
			// Ad errors are only printed, so a failure there does not stop the screen from being
			// built.
			SaveData.showads(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		lbl_type = (TextView) rootView.findViewById(R.id.lbl_type);
		final ArrayList<Info_op_type> opTypes = db.getOptypearr();
		
		ArrayList<CharSequence> ops = new ArrayList<CharSequence>();

		for (Info_op_type item : opTypes) {
			ops.add(item.op_val);
			// Shows the name of the type whose op_id matches optype. On first build optype is "0",
			// so the label is set only if some type has op_id 0.
			if(optype.toUpperCase().equalsIgnoreCase(item.op_id+"")){
				lbl_type.setText(item.op_val+"");
			}
		}
		_SpnAdapter adapter = new _SpnAdapter(getActivity(), ops);

		final Spinner spn = (Spinner) rootView.findViewById(R.id.spn_operatortype);
		spn.setAdapter(adapter);
		spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedView,
					int index, long rowId) {

				
				// The spinner index maps straight onto opTypes because ops was built from it in
				// the same order.
				optype = opTypes.get(index).op_id+"";

				list_first = (GridView) rootView
						.findViewById(R.id.grid_op);
				// A new adapter for each selection keeps the grid from mixing operators of two
				// types.
				operatorAdapter = new AdapTest(getActivity(), R.id.list_first);
				list_first.setAdapter(operatorAdapter);
				for (int i = 0; i < db.getOperator(optype+"").length; i++) {
					operatorAdapter.add(db.getOperator(optype+"")[i]+"");
				}

				list_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// groups is private to AdapTest but reachable here, because both classes
						// are nested in this one. The position indexes the same list the grid
						// shows.
						Bundle bundle = new Bundle();
						bundle.putInt("pos", position);
						bundle.putString("otpname", operatorAdapter.groups.get(position)+"");
						bundle.putString("otpurl", "" + db.getOpLogo(operatorAdapter.groups.get(position)+""));
						bundle.putString("otptype", spn.getSelectedItem().toString());
						Fragment fragment= new RechargeActivityFragment();
						fragment.setArguments(bundle);
						FragmentManager fragmentManager = getActivity().getFragmentManager();
						// The four animations are enter, exit, pop-enter and pop-exit, so Back
						// plays the left-flip pair.
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
										.setCustomAnimations(R.anim.card_flip_right_in,
												R.anim.card_flip_right_out,
												R.anim.card_flip_left_in,
												R.anim.card_flip_left_out);
							fragmentTransaction.replace(R.id.frame_container,  fragment);
						
							fragmentTransaction.addToBackStack(null);
							fragmentTransaction.commit();
						
					}
				});

			}

			public void onNothingSelected(AdapterView<?> parentView) {

			}
		});

	}

	// Uniform pick from the list. Random.nextInt throws IllegalArgumentException on size 0, so the
	// list must be filled (by home) first.
	public String getRandomList(List<String> list) {
		return list.get(random.nextInt(list.size()));

	}

	// Requires the new password to equal the confirmation and be non-empty, and the old password
	// to equal userDetails[4], before anything is sent.
	public void changePassword(View v) {

		final EditText txt_oldpasswd = (EditText) rootView
				.findViewById(R.id.txt_oldpasswd);
		final EditText txt_newpasswd = (EditText) rootView
				.findViewById(R.id.txt_newpasswd);
		final EditText txt_confirmpasswd = (EditText) rootView
				.findViewById(R.id.txt_confirmpasswd);

		final Button btn_proceed = (Button) rootView
				.findViewById(R.id.btn_proceed);
		btn_proceed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String[] userDetails = db.getUserDetails();

				if (txt_newpasswd.getText().toString()
						.equals(txt_confirmpasswd.getText().toString())
						&& !txt_newpasswd.getText().toString().equals("")) {
					// A mismatched old password is rejected locally, so no request is made.
					if (txt_oldpasswd.getText() == null
							|| !txt_oldpasswd.getText().toString()
									.equals(userDetails[4])) {
						alert("Please Enter Correct Old Password");
					} else {
						// Prepare parameters
						if (txt_oldpasswd.getText() != null
								&& txt_oldpasswd.getText().toString()
										.equals(userDetails[4])
								&& txt_newpasswd
										.getText()
										.toString()
										.equals(txt_confirmpasswd.getText()
												.toString())) {
							
							// Each value is passed through Uri.encode, so characters such as & or
							// = in a password cannot break the query string.
							url = "http://topup-service.example/software/users/android_change_password/?username="
									+ Uri.encode(db.getUserDetails()[3])
									+ "&password=" + Uri.encode(txt_oldpasswd.getText().toString())
									+ "&new_password=" + Uri.encode(txt_newpasswd.getText().toString());
							type = "ChangePassword";
							// Log only the part of the url without the passwords
							Log.i("", "url=====" + url.substring(0, url.indexOf("&password=")));
							processing("ChangePassword", url);
							InputMethodManager imm = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(
									btn_proceed.getApplicationWindowToken(), 0);
							// setTag changes only the tag, not the visible text, so the button
							// still looks the same.
							btn_proceed.setTag("Please Wait...");
						}

					}
				} else {
					alert("Retype same password");
				}

			}
		});

	}

	// Requests the balance as soon as the screen is built. onPostExecute then chains an Orders
	// request for the same screen.
	public void balance(View v) {
		 processing("Balance", db.getWeb(DatabaseHandler.BALANCE));
		

		final Button btn_request = (Button) rootView
				.findViewById(R.id.btn_request);
		// This button opens a new home fragment, and the one below opens the transfer screen. Both
		// are pushed onto the back stack.
		btn_request.setOnClickListener(new  View.OnClickListener() {

			public void onClick(View v) {
				MainActivity1Fragment fragment=new MainActivity1Fragment("home");
				FragmentManager fragmentManager = MainActivity1Fragment.this.getFragmentManager();

					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.replace(R.id.frame_container,  fragment);
					transaction.addToBackStack(null);
					transaction.commit();
			
			}
		});

		final Button btn_transfer = (Button) rootView
				.findViewById(R.id.btn_transfer);
		btn_transfer.setOnClickListener(new  View.OnClickListener() {

			public void onClick(View v) {
				MainActivity1Fragment fragment=new MainActivity1Fragment("transfer");
				FragmentManager fragmentManager = MainActivity1Fragment.this.getFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.frame_container,  fragment);
				transaction.addToBackStack(null);
				transaction.commit();
			}
		});
	}
	// Stores type and url in the fragment's fields because the task reads them from there, not
	// from its constructor arguments.
	public void processing(String type, String url) {

		chk = 0;

		this.type = type;
		this.url = url;
		// The constructor runs here on the calling (UI) thread, so the overlay and animation
		// appear before the background work starts.
		new UploadData(this.type, this.url).execute("");
	}

	// The background request for every screen. The constructor prepares the UI, doInBackground
	// picks SMS or HTTP, and onPostExecute routes the reply by the fragment's type field.
	private class UploadData extends AsyncTask<String, Void, String> {

		String[] stringParts, stringParts1;
		String res;
		ArrayAdapter<String> adapter;
		ProgressBar progressbar;
		TextView txt_Result, txt_head;
		ListView last_orders;
		Context context;

		public UploadData(String type1, String url1) {

			layout_recharge_processing = (LinearLayout) rootView
					.findViewById(R.id.layout_recharge_processing);
			layout_recharge_processing.setVisibility(View.VISIBLE);

			hangoutTvOne = (TextView) rootView
					.findViewById(R.id.hangoutTvOne);

			hangoutTvTwo = (TextView) rootView
					.findViewById(R.id.hangoutTvTwo);

			hangoutTvThree = (TextView) rootView
					.findViewById(R.id.hangoutTvThree);

			
			// Form submissions hide the main form while they run. onPostExecute shows it again for
			// the same four types.
			if (type1.equals("Recharge Help") || type1.equals("Fund Request")
					|| type1.equals("Fund Transfer")
					|| type1.equals("ChangePassword")) {
				liner_main = (LinearLayout) rootView
						.findViewById(R.id.liner_main);
				liner_main.setVisibility(View.GONE);
			}
			// For user lookups the overlay gets a mostly transparent dark background, so the
			// transfer form stays visible under it.
			if (type1.equals("details")) {
				layout_recharge_processing.setBackgroundColor(Color
						.parseColor("#26000000"));

			}
			waveAnimation();
		}

		@Override
		protected String doInBackground(String... params) {
			context = c;
			String r;
			String[] userDetails = db.getUserDetails();
			Log.d("type", type);
			// SMS path, taken when no web id is stored or the mode is not "2". "MTU " is stripped
			// from the message, and the result is a fixed success string that says nothing about
			// delivery.
			if (userDetails[3].equals("") || !db.getMode().equals("2")) {
				
				Log.i("","check url in case of msg=="+db.getVmn()+"----"+url.replaceAll("MTU ", ""));
				DatabaseHandler.sendSMS(db.getVmn(),url.replaceAll("MTU ", ""), getActivity());
				Log.d("chk",url.replaceAll("MTU ", ""));
				chk = 0;
				r = type + ": successfull...";
			} else {
				// "details" and "ChangePassword" already carry full URLs and are fetched as they
				// are. Every other type is a message that gets wrapped in the gateway URL.
				if (!type.equals("details")
						&& !type.equals("ChangePassword")) {
					// The gateway base comes from db.getWeb("5"). Only spaces in the message are
					// escaped, as %20. For example, "BAL 1" becomes "BAL%201".
					url = db.getWeb("5") + "?ace_sender=" + userDetails[6]
							+ "&ace_msg=" + url.replace(" ", "%20")
							+ "&password=" + userDetails[4]
							+ "&username=" + userDetails[3]
							+ "&mode=GPRS";
					
					// Password is masked before logging
					String logUrl = url.replace("&password=" + userDetails[4], "&password=***");
					Log.i("check my url in send", "check my url in send==="+logUrl);
					
					Log.d("chk", logUrl);
					data = InternetText.getText(url);
					if (data == "Check Internet Connection...") {
						data = type
								+ ": Check Internet Connection or Set sms mode...";
						chk = 0;
					} else {
						chk = 1;

					}
					Log.d("data", data);
					r = data;
				} else {
					data = InternetText.getText(url);
					if (data == "Check Internet Connection...") {
						data = type
								+ ": Check Internet Connection or Set sms mode...";
						chk = 0;
					} else {
						chk = 1;

					}
					Log.d("data", data);
					r = data;
				}

			}

			return r;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The user lookup keeps the values of the last MAINTAG node. The fields are filled
				// only when all four values are non-empty; otherwise everything is cleared and the
				// two inputs are editable again.
				if(type.equals("details")) {
					
					ArrayList<ArrayList<String>> data = new ArrayList<ArrayList<String>>();
					
					XMLParser parser = new XMLParser();
					Document doc = parser.getDomElement(result); // getting DOM element

					NodeList nl = doc.getElementsByTagName("MAINTAG");
					Log.d("",""+nl.getLength());
					// looping through all <MAINTAG> nodes
					
					String username_1 = "", mobile_1 = "", name_1 = "", rank_1 = "";
					for (int i = 0; i < nl.getLength(); i++) {
						Element e = (Element) nl.item(i);
						username_1 = parser.getValue(e, "USERNAME");
						mobile_1 = parser.getValue(e, "MOBILE");
						name_1 = parser.getValue(e, "NAME");
						rank_1 = parser.getValue(e, "RANK");

					}
					// For example, a reply with a RANK but an empty NAME counts as invalid, and
					// the form is reset.
					if(username_1.length() > 0 && mobile_1.length() > 0 && name_1.length() > 0 && rank_1.length() > 0) {
						((EditText) rootView
								.findViewById(R.id.mobilenumber)).setText(mobile_1.trim());
						((EditText) rootView
								.findViewById(R.id.fundtranfer)).setText(username_1.trim());
						
						((TextView) rootView
								.findViewById(R.id.txt_name)).setText(name_1.trim());
						((TextView) rootView
								.findViewById(R.id.txt_rank)).setText(rank_1.trim());
					}else {
						alert("Invalid Details Are Entered");
						((EditText) rootView
								.findViewById(R.id.mobilenumber)).setText("");
						((EditText) rootView
								.findViewById(R.id.fundtranfer)).setText("");
						
						((TextView) rootView
								.findViewById(R.id.txt_name)).setText("");
						((TextView) rootView
								.findViewById(R.id.txt_rank)).setText("");
						((EditText) rootView
								.findViewById(R.id.mobilenumber)).setEnabled(true);
						((EditText) rootView
								.findViewById(R.id.fundtranfer)).setEnabled(true);
					}
					
					layout_recharge_processing.setVisibility(View.GONE);
				}
				
				// These animators repeat forever, so they must be cancelled here or they would
				// keep running after the overlay is hidden.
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
				if (type.equals("Recharge Help")
						|| type.equals("Fund Request")
						|| type.equals("Fund Transfer")
						|| type.equals("ChangePassword")) {
					liner_main.setVisibility(View.VISIBLE);
				}

				// chk 0 covers the SMS path and a lost connection, where the text is only toasted.
				if (chk == 0) {
					alert(result.trim());
				} else if (type.equals("Orders") || type.equals("Balance")) {

					txt_Result = (TextView) rootView
							.findViewById(R.id.txt_Result);
					txt_head = (TextView) rootView
							.findViewById(R.id.txt_head);
					last_orders = (ListView) rootView
							.findViewById(R.id.last_orders);
					Log.d("type", type);
					Log.d("Result", result);
					// Only this exact server text is treated as a login failure.
					if (result.trim().equals("Invalid UserId or passwords.")) {
						alert(result.trim());
						txt_Result.setText(result.trim());
					} else {
						if (type.equalsIgnoreCase("Orders")) {
							last_orders.setVisibility(View.VISIBLE);
							txt_head.setVisibility(View.VISIBLE);
							Log.d("hello", result.trim().length() + "");
							if (result.trim().length() > 0) {
								// The orders reply is a header before the first dash, followed by
								// comma-separated rows. The limit of 2 keeps later dashes inside
								// the rows. For example, "Last 5-a,b-c" gives header "Last 5" and
								// rows "a" and "b-c". A reply with no dash throws and ends in the
								// catch below.
								stringParts = result.trim().split("-", 2);
								txt_head.setText(stringParts[0]);
								stringParts1 = stringParts[1].trim().split(",");

								CoustomListAdaptor adaptor = new CoustomListAdaptor(
										getActivity(), stringParts1);
								last_orders.setAdapter(adaptor);
							} else {
								txt_head.setText("No Records Available.");
							}
						} else {
						
							// The balance reply is split on single spaces, and words 14 and 15
							// (counting from 0) are shown. A shorter reply throws and is caught
							// below. After that, the last-orders request starts.
							String[] bal = result.trim().split(" ");
							for(int i = 0;i<bal.length;i++) {
								Log.d(i+"", bal[i]);
							}
							txt_Result.setText(bal[14]+" "+bal[15]);
							processing("Orders", db.getWeb(DatabaseHandler.LAST5));
						}
					}
				} else
				if (type.equalsIgnoreCase("ChangePassword") && result.contains("success")) {
					alert("Please Configure Your New Web Pin...");
					// After a successful password change the user is sent to Webpin and this
					// activity is finished.
					_Function.intentcall(getActivity(), Webpin.class, 1);
					getActivity().finish();

				} else {
					if (result.trim().equals("Invalid UserId or passwords.")) {
						alert(result.trim());
					} else {
						// A transfer reply replaces the confirmation text rather than appearing as
						// a toast. "details" replies were already handled above, so they are not
						// toasted again.
						if (type.equals("Fund Transfer")) {
							((TextView) rootView
									.findViewById(R.id.textconfirm))
									.setText(result);
						} else if(!type.equals("details")) {
							alert(result.trim());
						}
					}
				}
			} catch (Exception e) {
				// Any failure while handling the reply hides the overlay and toasts the type with
				// the raw reply.
				layout_recharge_processing.setVisibility(View.GONE);
				alert(type + ": " + result);
			}
		}

	}

	// Keeps its own groups list next to ArrayAdapter's storage and answers getCount and getItem
	// from it, so only items added through add are shown.
	public class AdapTest extends ArrayAdapter<String> {
		private List<String> groups;
		int pos;

		public AdapTest(Context context, int textViewResourceId) {
			// The id passed here goes unused for drawing, because getView inflates cell_option1
			// itself.
			super(context, textViewResourceId);
			groups = new ArrayList<String>();

		}

		@Override
		public void add(String object) {
			super.add(object);
			groups.add(object);
		}

		@Override
		public int getCount() {
			return groups.size();
		}

		@Override
		public String getItem(int position) {
			return groups.get(position);
		}

		ImageLoader imgloader;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.i("", "in get view offfff.");
			imgloader = ImageLoader.getInstance();
			pos = position;
			View v = convertView;
			// Reuses a recycled cell when the grid offers one and inflates only when it does not.
			if (v == null) {
				LayoutInflater vi;
				vi = (LayoutInflater) getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.cell_option1, parent, false);
			}

			// object item based on the position
			String object = getItem(position);
			TextView lbl_name = (TextView) v.findViewById(R.id.lbl_name);
			ImageView img_child = (ImageView) v.findViewById(R.id.img_child);
			txt_view = (TextView) v.findViewById(R.id.myImageViewText);
			// Names longer than seven characters are cut. For example, "Operators" becomes
			// "Operato...".
			if (object.length() > 7) {
				lbl_name.setText(object.substring(0, 7) + "...");
			} else {
				lbl_name.setText(object);
			}

			// This branch shows the operator code on a shape tinted from the random palette. The
			// other branch loads the logo URL with Picasso, fitted to the view, on a white shape.
			if (db.getOpLogo(object) == "N/A") {
				Log.d("", db.getCode(object));
				txt_view.setVisibility(View.VISIBLE);

				img_child.setVisibility(View.GONE);
				txt_view.setText(db.getCode(object));

				txt_view.setBackgroundResource(R.drawable.shape);
				// The cast holds only while R.drawable.shape is a shape drawable. getCurrent picks
				// the active drawable if it has states.
				GradientDrawable gd = (GradientDrawable) txt_view
						.getBackground().getCurrent();
				gd.setColor(Color.parseColor(getRandomList(list)));
			} else {
				Picasso.with(getActivity()).load(db.getOpLogo(object)).fit()
						.into(img_child);
				img_child.setBackgroundResource(R.drawable.shape);
				GradientDrawable gd = (GradientDrawable) img_child
						.getBackground().getCurrent();
				gd.setColor(Color.parseColor("#ffffff"));
				float rad = 10;
				// The eight values are x and y radii for the four corners, so every corner gets
				// the same rounding.
				gd.setCornerRadii(new float[] { rad, rad, rad, rad, rad, rad,
						rad, rad });
			}
			return v;

		}
	}

	// Logs its arguments and returns an empty string. It makes no request.
	public String query(String type, String url) {
		Log.i("query", "type=" + type + ", url=" + url);
		
		return "";
	}

	// Shows a short toast near the top, 100 pixels down, with an orange background. The message is
	// also kept in alertstring.
	public void alert(String message) {
		alertstring = message;
		Toast toast = Toast.makeText(getActivity(), alertstring,
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 100);
		toast.getView().setBackgroundColor(Color.parseColor("#c1711d"));
		toast.show();

	}

	// Bounces the three dots up 40 pixels and back, 300 ms each way, forever. Start delays of 0,
	// 100 and 200 ms make them move as a wave. The hangoutTv fields must be found first, which the
	// UploadData constructor does.
	public void waveAnimation() {
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40);
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0f);

		waveOneAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvOne,
				pvhX, pvhY);
		waveOneAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveOneAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveOneAnimator.setDuration(300);
		waveOneAnimator.start();

		PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40);
		PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0f);

		waveTwoAnimator = ObjectAnimator.ofPropertyValuesHolder(hangoutTvTwo,
				pvhX2, pvhY2);
		waveTwoAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveTwoAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveTwoAnimator.setDuration(300);
		waveTwoAnimator.setStartDelay(100);
		waveTwoAnimator.start();

		PropertyValuesHolder pvhY3 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_Y, -40);
		PropertyValuesHolder pvhX3 = PropertyValuesHolder.ofFloat(
				View.TRANSLATION_X, 0f);

		waveThreeAnimator = ObjectAnimator.ofPropertyValuesHolder(
				hangoutTvThree, pvhX3, pvhY3);
		waveThreeAnimator.setRepeatCount(ValueAnimator.INFINITE);
		waveThreeAnimator.setRepeatMode(ValueAnimator.REVERSE);
		waveThreeAnimator.setDuration(300);
		waveThreeAnimator.setStartDelay(200);
		waveThreeAnimator.start();
	}

	

	// The wave uses property animators, not view Animations, so these listener callbacks are not
	// driven by it.
	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}
}
