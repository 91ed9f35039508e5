/*
 * WebViewClient that pairs a loading dialog with a main dialog. Each page start shows the progress
 * dialog, and each page finish shows the main dialog and dismisses the progress dialog. Links open
 * in the same WebView, because shouldOverrideUrlLoading loads the URL itself and returns true.
 */
package com.valtefen.android_library;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class myWebClient extends WebViewClient {

	public Dialog progressbar_doc, maindialog;

	public myWebClient(Dialog progress_doc, Dialog maindialog) {
		super();
		progressbar_doc = progress_doc;
		this.maindialog = maindialog;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		progressbar_doc.show();
		super.onPageStarted(view, url, favicon);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;

	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		maindialog.show();
		progressbar_doc.dismiss();
		Log.e("onPageFinished", "onPageFinished");
	}
}
