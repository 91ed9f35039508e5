/*
 * Tests library parts on bare activities, one per test: the typefaced views in the registration
 * layout, myWebClient's two dialogs, AndroidFragment's multiple-choice list and the ad banner that
 * Mobisuite adds. None of them logs in first.
 */
package com.ixlaren.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.valtefen.android_library.myWebClient;
import com.view.TypefacedButton;
import com.view.TypefacedEditText;
import com.view.TypefacedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The library parts as the app uses them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void typefacedViewsTakeTheAssetFont() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Inflating with no parent is enough to create the layout's custom view classes.
		View screen = activity.getLayoutInflater().inflate(R.layout.activity_user_registration, null);
		// A plain TextView gives the default typeface, and each typefaced view must differ from
		// it.
		TextView plain = new TextView(activity);
		TextView title = screen.findViewById(R.id.text_title);
		TextView field = screen.findViewById(R.id.txt_name);
		TextView button = screen.findViewById(R.id.btn_regme);
		assertTrue(title instanceof TypefacedTextView && field instanceof TypefacedEditText && button instanceof TypefacedButton);
		for (TextView view : new TextView[] { title, field, button }) {
			assertNotEquals(plain.getTypeface(), view.getTypeface());
		}
	}

	@Test
	public void webClientShowsProgressWhileAPageLoads() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Two dialogs stand in for the client's progress and page dialogs, so isShowing shows what
		// each callback did.
		Dialog progress = new Dialog(activity), page = new Dialog(activity);
		WebView web = new WebView(activity);
		myWebClient client = new myWebClient(progress, page);
		// onPageStarted shows the progress dialog; onPageFinished hides it and shows the page
		// dialog.
		client.onPageStarted(web, "http://topup-service.example/pages/faq.html", null);
		assertTrue(progress.isShowing());
		client.onPageFinished(web, "http://topup-service.example/pages/faq.html");
		assertFalse(progress.isShowing());
		assertTrue(page.isShowing());
		// true means the client loads the link itself in the same WebView, which the shadow's last
		// loaded url confirms.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://topup-service.example/pages/tnc.html"));
		assertEquals("http://topup-service.example/pages/tnc.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void androidFragmentIsAMultipleChoiceList() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		AndroidFragment fragment = new AndroidFragment();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		// Runs the commit now, and idling the main looper lets the list get its adapter before
		// getListView is read.
		activity.getSupportFragmentManager().executePendingTransactions();
		ShadowLooper.idleMainLooper();
		ListView list = fragment.getListView();
		assertEquals(5, list.getAdapter().getCount());
		// Two clicks on different rows must both stay checked, which a single-choice list would
		// not allow.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, 2, 2);
		assertEquals(2, list.getCheckedItemCount());
		assertTrue(list.isItemChecked(2));
	}

	@Test
	public void showadsPutsTheBannerFirstInLayoutAds() {
		// Building Mobisuite runs its onCreate, which must put exactly one AdView into layout_ads.
		Mobisuite screen = Robolectric.buildActivity(Mobisuite.class).setup().get();
		ViewGroup ads = screen.findViewById(R.id.layout_ads);
		assertEquals(1, ads.getChildCount());
		assertTrue(ads.getChildAt(0) instanceof AdView);
	}
}
