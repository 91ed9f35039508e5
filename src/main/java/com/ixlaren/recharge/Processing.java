/*
 * Sends one request, given by the "type" and "url" extras, and shows the reply. UploadData chooses
 * a path: if user detail 3 is non-empty and the stored mode is "2", the url text is sent as a
 * message parameter in an HTTP GET built from stored parameter names. Otherwise it is sent as an
 * SMS to db.getVmn(), with "MTU " removed. onPostExecute shows the result as a comma-separated
 * list when the type is "Orders", or as plain text otherwise. The static chk records whether the
 * web path got a response.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

/*
Processing Activiy sends a request over the webservice or by SMS and shows the result on screen
 */


public class Processing extends Activity {
    DatabaseHandler db;
    Context activity;
    String url;
    String type,data;
    /**
     * Set to 1 after a web response and to 0 after a failed GET or an SMS send. Being static, it
     * is shared by all instances.
     */
    static int chk;
    TextView txt_processing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing);
        db=new DatabaseHandler(this);
        Bundle b = getIntent().getExtras();
        activity=Processing.this;
        chk = 0;
        // Without extras no task runs and the screen stays empty.
        if (b != null) {
            type = b.getString("type");
            url = b.getString("url");
            new UploadData().execute("");
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_processing, menu);
        return true;
    }
    private class UploadData extends AsyncTask<String, Void, String> {
        ArrayAdapter<String> adapter;
        ListView last_orders;
        ProgressBar progressbar;
        TextView txt_Result;
        String res;
        Context context;
        String[] orders;
        @Override
        protected void onPreExecute() {



        }
        @Override
        protected String doInBackground(String... params) {
            context=activity;
            String gup_data[] = db.getUserDetails();
            if(!gup_data[3].equals("")&&db.getMode().equals("2")) {
                // Only spaces are encoded. For example, "MTU 12 5" becomes "MTU%2012%205" as the
                // message value, followed by the password (detail 4), the mobile number (detail 6)
                // and mode=GPRS. The url field is overwritten with the full request URL.
                url=db.getWeb("5") + "?" + db.getWeb(DatabaseHandler.MSGVAR) + "=" + url.replace(" ", "%20") + "&" + db.getWeb(DatabaseHandler.PASS) + "=" + gup_data[4] + "&" + db.getWeb(DatabaseHandler.MOBVAR) + "=" + gup_data[6] + "&mode=GPRS";

                data = InternetText.getText(url);
                if (data == "Check Internet Connection...") {
                    // The failure text is prefixed with the request type and suggests switching to
                    // SMS mode.
                    data = type + ": Check Internet Connection or Set sms mode...";
                    chk = 0;
                } else {
                    chk = 1;

                }

                Log.d("data", data);
                return data;
            }

            else
            {
                Log.i("","check url in case of msg=="+ db.getVmn()+"----"+url.replaceAll("MTU ",""));
                // replaceAll treats "MTU " as a regex and removes every occurrence, not only the
                // first.
                DatabaseHandler.sendSMS(db.getVmn(), url.replaceAll("MTU ",""),context);
                Log.d("chk", url.replaceAll("MTU ",""));
                chk = 0;
                // The SMS path reports success as soon as sendSMS returns.
                return type+": successfull...";

            }

        }
        @Override
        protected void onPostExecute(String result) {
            try {




                Log.d("type", type);

                txt_Result = (TextView) findViewById(R.id.txt_Result);
                last_orders = (ListView) findViewById(R.id.last_orders);
                res = result;


                // The comparison ignores case, so "orders" also selects the list view.
                if (type.equalsIgnoreCase("Orders"))
                {
                    // Only the outer whitespace is trimmed. For example, "A, B,C" gives the items
                    // "A", " B" and "C".
                    orders = res.trim().split(",");

                    last_orders.setVisibility(View.VISIBLE);
                    txt_Result.setVisibility(View.GONE);

                    final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            Processing.this, android.R.layout.simple_list_item_1,
                            orders);


                    for (int i = 0; i < orders.length; i++) {
                        Log.d(""+i, orders[i]);
                    }
                    last_orders.setAdapter(adapter);
                } else {
                    last_orders.setVisibility(View.GONE);
                    txt_Result.setVisibility(View.VISIBLE);
                    // Any other type shows the trimmed reply as a single text.
                    txt_Result.setText(res.trim());
                }

                progressbar.setVisibility(View.GONE);
            }catch(Exception e){}
        }
        public void alert(String text) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
