/*
 * Shows the registration screen, decoding a stored Base64 logo into its ImageView and wiring two
 * buttons. The existing-user button opens Webpin when no stored user name (details index 3)
 * exists, otherwise Mobisuite, and finishes this activity either way. registernewuser checks the
 * mobile fields and sends name, email, mobile and a stored code as a background GET. A status
 * other than "false" shows an alert whose OK opens Webpin.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.android_library._CommonBackground;
import com.valtefen.android_library._Function;

import java.util.ArrayList;

public class UserRegistrationActivity extends Activity {

	DatabaseHandler db;

	/**
	 * Closes this activity on resume once the shared quit flag is set.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(MainActivity1.quit==1){
			finish();
		}
	}
	
	
	/**
	 * Sets the shared quit flag that other screens check in onResume, then finishes.
	 */
	public void exit(View v){
	    MainActivity1.quit=1;	
    	finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_registration);
		
		db = new DatabaseHandler(UserRegistrationActivity.this);
		
				
		// Ad failures are only logged, so the screen still builds.
		try{
		SaveData.showads(UserRegistrationActivity.this);
		}catch(Exception e){
			Log.i("", "error in ads"+e);
			e.printStackTrace();
		}
		
		// The stored logo is Base64 text; bytes that do not decode to an image give a null bitmap
		// and an empty ImageView.
		byte[] decoded64 = Base64.decode(db.getLogo(), Base64.NO_WRAP);
		Bitmap decodedLogo = BitmapFactory.decodeByteArray(decoded64, 0,	decoded64.length);
		ImageView mImage = (ImageView) findViewById(R.id.logoimageview);
		mImage.setImageBitmap(decodedLogo);
		
		
		// When a value is stored under key "1", the title text is cleared.
		if(!db.getWeb("1").equals("")){
			TextView  txttitile=(TextView)findViewById(R.id.text_title);
			txttitile.setText("");
		}
		Button btn_regme=(Button)findViewById(R.id.btn_regme);
		Button btn_existinguser=(Button)findViewById(R.id.btn_existinguser);
		
		
		btn_regme.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				registernewuser();
			}
		});
		
		btn_existinguser.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// An empty stored user name means no web id has been set yet.
				if(db.getUserDetails()[3].equals("")){
					
					Toast toast = Toast.makeText(UserRegistrationActivity.this.getApplicationContext(), "Web Id & Password not set", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL, 0, 100);
					toast.getView().setBackgroundColor(UserRegistrationActivity.this.getResources().getColor(R.color.theme_color));
					toast.show();
					_Function.intentcall(UserRegistrationActivity.this, Webpin.class, 1);
					UserRegistrationActivity.this.finish();
					
					
				}else{
				_Function.intentcall(UserRegistrationActivity.this, Mobisuite.class, 1);
				UserRegistrationActivity.this.finish();
				}
			}
		});
		
		
	

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_mobisuite, menu);
		// Returning false keeps the inflated menu from being shown.
		return false;
	}
	
	
	  public void registernewuser(){
		  
		  final EditText txt_name=(EditText) findViewById(R.id.txt_name);
		  EditText txt_mobile=(EditText)findViewById(R.id.txt_mobile);
		  EditText txt_confmobile=(EditText)findViewById(R.id.txt_confmobile);
		  final EditText txt_email=(EditText)findViewById(R.id.txt_email);
		  
		 
		  
		  // The mobile number must be longer than 8 characters and equal the confirmation as text,
		  // e.g. 9 digits pass and 8 fail. Name and email are not checked.
		  if(txt_mobile.getText()!=null && txt_confmobile!=null && txt_mobile.getText().length()>8 && txt_confmobile.getText().toString().equals(txt_mobile.getText().toString())){
		  
		    
			
			  String baseUrl = db.getUrlCode();
				// The endpoint is the stored base URL plus "/register_app_user.php".
				String url = baseUrl + "/" + "register_app_user.php";
				
				Bundle bundle = new Bundle();
				
				bundle.putString("name", "" + txt_name.getText());
				bundle.putString("email", "" + txt_email.getText());
				bundle.putString("mobile", "" + txt_mobile.getText());
				// "un" comes from getWeb(DatabaseHandler.LONGCODE).
				bundle.putString("un", ""+db.getWeb(DatabaseHandler.LONGCODE));
				
				Log.i("","Reg ME is clicked.."+bundle.getString("name")+"--"+bundle.getString("email")+ "--"+bundle.getString("mobile"));
				
				new _CommonBackground(this) {

					@Override
					public void onPostExecute(Object result) {
						try {
							// Index 0 of the status list is the status string and index 1 the
							// message shown on failure.
							ArrayList<Object>  arrTemp = getstatusarraylist();

							try {
								Log.i(""+arrTemp.get(0), "getstatusarray===" + arrTemp.size());
							} catch (Exception e) {
								Log.e("", "error in get status==" + e);
								e.printStackTrace();
							}

							// Only a case-insensitive "false" counts as failure; any other status
							// is treated as success. An empty list makes get(0) throw, which the
							// outer catch only prints.
							if (((String) arrTemp.get(0)).equalsIgnoreCase("false")) {
								Log.i("", "login false");

								_Function.showAlert(UserRegistrationActivity.this,UserRegistrationActivity.this.getResources().getString(R.string.app_name),(String) arrTemp.get(1));
							} else {
								String user="",pass="";
								try {
									user=  json.getJSONObject(0).getString("userid");
								} catch (Exception e) {
									Log.i("","check error in user=="+e);
									e.printStackTrace();
								}
								try {
									pass=  json.getJSONObject(0).getString("password");
								} catch (Exception e) {
									Log.i("","check error in pass=="+e);
									e.printStackTrace();
								}
								
								_Function.showAlert(UserRegistrationActivity.this, UserRegistrationActivity.this.getResources().getString(R.string.app_name),
										"Please check your email & Configuration your web-pin..!!");
								
								
								try {
									// OK on the alert opens Webpin and closes this screen; if the
									// listener cannot be attached, that is only logged.
									_Function.btn_ok.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View arg0) {
											Log.i("","ok is clicked....");
											
											_Function.intentcall(UserRegistrationActivity.this, Webpin.class, 2);
											UserRegistrationActivity.this.finish();
										}
									});
								} catch (Exception e) {
									Log.i("","error in btn=="+e);
									e.printStackTrace();
								}
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Sits after the outer try, so the progress dialog closes even when
						// parsing the reply threw.
						dialog.dismiss();

					}

				}.execute(url, "GET", bundle);
			}
				
			
			
		  else{
			  
			  // The same message covers every failed check, including a number that is too short.
			  _Function.showAlert(UserRegistrationActivity.this, UserRegistrationActivity.this.getResources().getString(R.string.app_name),
						"Retype same confirm mobile number");
			  
			  
			
		  }
		
		  
		  
		  
	
	
}
}
