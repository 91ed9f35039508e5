/*
 * Provides two network helpers. The static getText does a blocking HTTP GET and returns the
 * response body, or a fixed "Check Internet Connection..." text if anything fails. Callers compare
 * the result with that text to detect failure. The instance method isConnectingToInternet reports
 * whether any network is connected. In this code getText is called from AsyncTask.doInBackground,
 * because a blocking network call on Android's main thread is refused.
 */
package com.ixlaren.recharge;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class InternetText {
    // Context used for checking the connection...
    private Context _context;

    /**
     * The stored context is used only by isConnectingToInternet; getText is static and does not
     * need it.
     */
    public InternetText(Context context) {
        this._context = context;
    }

    // Fetches the response body of the given url...
    public static String getText(String url) {

        // query part is left out of the logs as it may carry credentials
        Log.d("InternetText", url.split("\\?")[0]);
        // This fallback is returned when execute throws. With BasicResponseHandler that includes
        // any status of 300 or above, which it turns into an HttpResponseException.
        String str = "Check Internet Connection...";
        HttpClient h_client = new DefaultHttpClient();
        try {
            HttpGet hget = new HttpGet(url);
            Log.i("", "urll==" + url.split("\\?")[0]);
            ResponseHandler<String> handler = new BasicResponseHandler();
            // BasicResponseHandler returns the entity body as a String.
            String response = h_client.execute(hget, handler);
            Log.i("", "response===" + response);
            str = response;
        } catch (Exception e) {
            Log.i("", "error in get==" + e);
            e.printStackTrace();
        } finally {
            ClientConnectionManager manager = h_client.getConnectionManager();
            // A new client is made for each call, and its connection manager is shut down in
            // finally, so connections are released on both success and failure.
            manager.shutdown();
        }
        Log.d("InternetText", str);

        return str;
    }


    // Check internet connection...
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns true at the first network in the CONNECTED state. A missing
            // ConnectivityManager, a null array or no connected entry gives false.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
