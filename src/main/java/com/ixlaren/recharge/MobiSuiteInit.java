/*
 * Welcome screen that either routes straight to a pin screen or first downloads setup data. If a
 * LONGCODE web setting is stored, onCreate opens Webpin when user detail 3 is empty, or
 * Applicationpin otherwise, and finishes. If no LONGCODE setting is stored, alert1 checks
 * connectivity and shows a retry dialog or starts the download. The download is a chain of
 * UploadData tasks driven by the shared chk field: 0 fetches user data, 1 fetches operators and 2
 * fetches operator types. Each result is stored through setInit, setInit2 or setInit3, then chk is
 * advanced and the next task started. After the last step, routing is done as at startup.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/*
MobiSuiteInit(Welcome Page) that contains Start button and its responsibility to retrieve Data From
webservice...
 */


public class MobiSuiteInit extends Activity{
    DatabaseHandler db;
    String url;
    String text;
    /**
     * Download step, with values 0, 1 and 2. doInBackground reads it to pick the URL and
     * onPostExecute reads it to pick where to store the result, so it must be set before each
     * execute.
     */
    int chk;
    Context activity;
    /**
     * Built on the first alert1 call and reused on every retry.
     */
    Dialog checknet;
    Boolean Internet=false;
    InternetText internetText;

    EditText downcode;

    /**
     * Loading overlay. It is shown in onPreExecute and hidden on failure and after step 1.
     */
    private RelativeLayout relativeView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_mobi_suite_init);
        db=new DatabaseHandler(this);

        // Object for getting internet connection instance...
        internetText = new InternetText(getApplicationContext());

        relativeView=(RelativeLayout)findViewById(R.id.loadingevent);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        activity=MobiSuiteInit.this;

        // Reads user details; index 0 and index 3 are logged, and the routing below depends on
        // index 3.
        db.getLog();
        // getting user details from database
        String[] gup_data = db.getUserDetails();
        // only the row id and the username are logged: the password (index 4) and contact details stay out
        Log.d("SRT!", gup_data[0] + gup_data[3]);
        // checking webservice url
        if(db.getWeb(DatabaseHandler.LONGCODE) != "") {
            //checking app pin
            if (gup_data[3].equals("")) {
                //webpin activity called
                Intent next = new Intent(activity, Webpin.class);
                startActivity(next);
                MobiSuiteInit.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                // Finishing here means that back from the pin screen does not return to the
                // welcome screen.
                this.finish();
            } else {
                //applicationpin is checked
                Intent next = new Intent(activity, Applicationpin.class);
                // The Parent extra tells Applicationpin that it was opened from this screen.
                next.putExtra("Parent", "MobiSuitInit");
                startActivity(next);
                MobiSuiteInit.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                this.finish();
            }
        }
        else
            alert1(null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_mobi_suite_init, menu);
        return true;
    }

    //load
    public void initstart(View v)
    {
        // Resets to step 0 so that every start, including one made from Retry, begins with the
        // user-data download.
        chk=0;
        loading(null);

        // The "" argument is ignored; doInBackground chooses its URL from chk alone.
        new UploadData().execute("");

    }

    public void initsecond()
    {

        // A new UploadData instance is needed for each step because an AsyncTask can execute only
        // once.
        new UploadData().execute("");

    }
    private class UploadData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before each step, so the overlay is shown again at the start
            // of step 2 even though step 1 hid it.
            relativeView.setVisibility(View.VISIBLE);




        }

        @Override
        protected String doInBackground(String... params) {

            // For example, chk 0 selects the users get_xml URL and chk 2 the operator-types URL.
            // Any other value reuses the previous URL.
            if(chk==0){
                url = "http://topup-service.example/software/users/get_xml";
            }
            else
            if(chk==1)
            {url="http://topup-service.example/software/operators/get_operators";

            }
            else if(chk==2)
            {
                url="http://topup-service.example/software/operators/get_op_types";
            }

            // Also stored in the text field; onPostExecute reads that field rather than its result
            // parameter, and both hold the same value.
            text=InternetText.getText(url);

            return text;
        }




        @Override
        protected void onPostExecute(String result) {

            try {


                // The InternetText fallback means the GET failed; the overlay is hidden and no
                // message is shown.
                if (text.equals("Check Internet Connection...")) {
                    relativeView.setVisibility(View.GONE);
                } else {
                    // The server returns this exact marker text when it has no data.
                    if (text.contains("NO DATA FUOUND")) {
                        alert("Please check internet connection or enter correct code...");
                        relativeView.setVisibility(View.GONE);
                    } else if (text.equals("")) {
                        alert("Please Contact Service Provider");
                        relativeView.setVisibility(View.GONE);
                    } else {

                        if (chk == 0) {
                            db.setInit(text);
                            // After step 0, BASE_URL is stored as the URL code, alongside the
                            // downloaded user data.
                            db.setURLCode(DatabaseHandler.BASE_URL);
                            Log.d("chk0", text);
                            // chk is advanced before initsecond, so the next task fetches the
                            // operators list. Step 1 does the same with 2.
                            chk = 1;

                            initsecond();
                        } else if (chk == 1) {
                            db.setInit2(text);
                            relativeView.setVisibility(View.GONE);
                            chk = 2;
                            initsecond();
                        } else {
                            Log.d("chk2", text);
                            db.setInit3(text);

                            // User details are re-read after all three stores, so routing uses
                            // what the downloads wrote.
                            String[] gup_data = db.getUserDetails();
                            // only the row id and the username are logged, as at the start
                            Log.d("SRT!", gup_data[0] + gup_data[3]);

                            // If no LONGCODE setting is stored even after the downloads, no screen
                            // is opened and the user stays here.
                            if(db.getWeb(DatabaseHandler.LONGCODE) != ""){
                            if (gup_data[3].equals("")) {
                                Intent next = new Intent(activity, Webpin.class);
                                startActivity(next);
                                MobiSuiteInit.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                MobiSuiteInit.this.finish();
                            } else {
                                //applicationpin is checked
                                Intent next = new Intent(activity, Applicationpin.class);
                                next.putExtra("Parent", "MobiSuitInit");
                                startActivity(next);
                                MobiSuiteInit.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                                MobiSuiteInit.this.finish();
                            }

                        }
                        }

                }
            }
            }
            catch(Exception e)
            {
                // Any exception while storing or routing hides the overlay and shows the contact
                // message instead.
                relativeView.setVisibility(View.GONE);
                alert("Please Contact Service Provider");
            }

        }


    }


    private void loading(View view)
    {
        // Animates the loading label independently of the download. pro rises by 100 per round of
        // five 500 ms steps, so it stops after 20 rounds, about 50 seconds.
        Thread thread = new Thread()
        {
            int pro=0;
            @Override
            public void run() {
                try
                {   while(pro<2000)
                {
                    sleep(500);
                    setText("Loading.");
                    sleep(500);
                    setText("Loading..");
                    sleep(500);
                    setText("Loading...");
                    sleep(500);
                    setText("Loading....");
                    sleep(500);
                    setText("Loading.....");
                    pro+=100;
                }

                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

            }
        };thread.start();
    }
    /**
     * Called from the loading thread, so the view update is posted to the UI thread.
     */
    private void setText(final CharSequence text)
    {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TextView tv=(TextView)findViewById(R.id.loadingeventtext);
                tv.setText(text);
            }
        });
    }
    public void alert(String text) {

        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    //checks the internet connection and starts the first download, or shows a retry dialog
    public  void alert1(View v){

        // Connectivity is re-checked on every call, so Retry re-evaluates the current state.
        Internet = internetText.isConnectingToInternet();
        if(checknet==null) {
            checknet=new Dialog(this);
            Log.i("","I'm in post of pay2");
            checknet.requestWindowFeature(Window.FEATURE_NO_TITLE);
            checknet.setContentView(R.layout.dialog_anypayamount);
            checknet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            checknet.setCancelable(true);
        }
        if(!Internet)
        {
            // Button to start action...
            Button btn_proceed = (Button) checknet.findViewById(R.id.btn_proceed);
            // Close button
            Button btn_close = (Button) checknet.findViewById(R.id.btn_close);
            // Operator logo
            ImageView imgv = (ImageView) checknet.findViewById(R.id.img_operator);
            // Heading text
            TextView title= (TextView)checknet.findViewById(R.id.lbl_start);
            // Sub-heading text
            TextView details=(TextView)checknet.findViewById(R.id.lbl_confire);

            // The shared dialog layout is adapted into a retry prompt: the close button and the
            // image are hidden.
            btn_close.setVisibility(View.GONE);
            // set visiblity...
            imgv.setVisibility(View.GONE);
            // set button-text...
            btn_proceed.setText("Retry");
            // set Title...
            title.setText("No Internet Connection");
            // set text on details...
            details.setText("Sorry,Your device not connected to Internet. Please reconnect and try again");

            // Retry dismisses the dialog and calls alert1 again, which either shows the dialog
            // again or starts the download.
            btn_proceed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    checknet.dismiss();
                    alert1(null);

                }
            });

            checknet.show();
            // Touches outside the dialog do not close it, but back still does because it is
            // cancelable.
            checknet.setCanceledOnTouchOutside(false);
            relativeView.setVisibility(View.GONE);
        }
        else {
            // When connected, the download chain starts from step 0.
            initstart(null);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // After the activity finishes, the whole process is ended.
        System.exit(0);
    }
}
