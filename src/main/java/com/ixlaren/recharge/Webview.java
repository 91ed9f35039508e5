/*
 * Shows a page whose URL and title arrive as intent extras: UploadData fetches the text at that
 * URL off the main thread and loads it into the WebView as HTML. The logo stored in
 * DatabaseHandler is decoded from Base64 and given the fixed LOGO_HEIGHT and LOGO_WIDTH sizes. The
 * exit button sets the shared quit flag, which this screen and Webpin check in onResume to close
 * themselves.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class Webview extends Activity {

	WebView webView;
	TextView appTitle;
	String text;
	String url;

	@Override
	public void onResume() {
		super.onResume();
		if (MainActivity1.quit == 1) {
			finish();
		}
	}

	public void exit(View v) {
		// The flag is set before finishing, so screens that check it in onResume, such as this one
		// and Webpin, close when they are resumed.
		MainActivity1.quit = 1;
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		DatabaseHandler db = new DatabaseHandler(this);

		byte[] img = Base64.decode(db.getLogo(), Base64.NO_WRAP);
		Bitmap bitmap = BitmapFactory.decodeByteArray(img, 0, img.length);
		ImageView logoImageView = (ImageView) this
				.findViewById(R.id.logoimage);
		logoImageView.setImageBitmap(bitmap);
		logoImageView.getLayoutParams().height = DatabaseHandler.LOGO_HEIGHT;
		logoImageView.getLayoutParams().width = DatabaseHandler.LOGO_WIDTH;

		if (!db.getWeb("1").equals(""))
			((TextView) this.findViewById(R.id.title)).setText("");

		webView = (WebView) this.findViewById(R.id.webviewtext);

		Bundle extras = getIntent().getExtras();
		// Without extras, the url field stays null and the title keeps its layout text.
		if (extras != null) {
			url = extras.getString("url");
			appTitle = (TextView) this.findViewById(R.id.app_title);
			appTitle.setText(extras.getString("name"));
		}

		new UploadData().execute("");

	}

	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		if (url.contains("firstdroid")) {
			return false;
		}
		view.loadUrl(url);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_webview, menu);
		return true;
	}

	private class UploadData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			text = InternetText.getText(url);
			return text;
		}

		@Override
		protected void onPostExecute(String result) {
			webView.loadData(result, "text/html", null);
		}

	}

}
