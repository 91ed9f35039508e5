/*
 * Robolectric tests that drive activities against the service: they reach a starting state through
 * App helpers, click views as a user would, and wait with Device.waitFor for replies that come
 * back on background tasks. alert() reads the message of the newest real alert for the
 * registration test. The Processing and Webview tests build their activity from an intent with
 * extras, and the Version test needs no setup at all.
 */
package com.ixlaren.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valtefen.android_library._Function;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The new-user screen, and the activities started by intent: Processing, Webview and Version. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	/**
	 * Skips ProgressDialog, an AlertDialog subclass, because the newest dialog may still be a
	 * request's progress spinner rather than the reply's alert.
	 */
	static String alert() {
		Device.waitFor("an alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void newUserRegistersAtTheServiceAndGoesOnToWebLogin() {
		MainActivity1 main = App.main();
		((ListView) main.findViewById(R.id.nav_list)).performItemClick(null, 17, 17);
		UserRegistrationActivity activity = (UserRegistrationActivity) Device.follow(main);
		App.type(activity, R.id.txt_name, "Lata Iyer");
		App.type(activity, R.id.txt_mobile, "91234");
		App.type(activity, R.id.txt_confmobile, "91234");
		activity.findViewById(R.id.btn_regme).performClick();
		assertEquals("Retype same confirm mobile number", alert());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// A number the service already holds is refused with its own message, so a fresh number is
		// used next.
		App.type(activity, R.id.txt_mobile, "9876500001");
		App.type(activity, R.id.txt_confmobile, "9876500001");
		activity.findViewById(R.id.btn_regme).performClick();
		assertEquals("Mobile Number already exist.", alert());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		App.type(activity, R.id.txt_mobile, "9123400002");
		App.type(activity, R.id.txt_confmobile, "9123400002");
		activity.findViewById(R.id.btn_regme).performClick();
		assertEquals("Please check your email & Configuration your web-pin..!!", alert());
		// btn_ok is the OK button of the last showAlert dialog; pressing it must lead on to
		// Webpin.
		_Function.btn_ok.performClick();
		assertTrue(Device.follow(activity) instanceof Webpin);
		// Asks the service directly, so the check shows that the account was stored with the typed
		// name.
		assertTrue(InternetText.getText("http://topup-service.example/software/users/get_user/?mobile=9123400002&username=")
				.contains("<NAME>Lata Iyer</NAME>"));
	}

	@Test
	public void existingUserWithoutWebLoginGoesToWebLogin() {
		// Installed but not logged in, so the existing-user path finds no web login and opens
		// Webpin.
		App.installed();
		UserRegistrationActivity activity = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
		activity.findViewById(R.id.btn_existinguser).performClick();
		App.toast("Web Id & Password not set");
		assertTrue(Device.follow(activity) instanceof Webpin);
	}

	@Test
	public void processingSendsACommandAndShowsTheReply() {
		App.main();
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		// Processing takes its command type and the url stored at setup from the extras; its shown
		// text must equal the gateway's own BAL reply.
		Intent balance = new Intent(RuntimeEnvironment.getApplication(), Processing.class).putExtra("type", "Balance")
				.putExtra("url", db.getWeb(DatabaseHandler.BALANCE));
		Processing processing = Robolectric.buildActivity(Processing.class, balance).setup().get();
		TextView result = processing.findViewById(R.id.txt_Result);
		Device.waitFor("the reply", () -> result.getText().length() > 0);
		assertEquals(App.gateway(App.USER, App.PASS, "BAL"), result.getText().toString());

		// Copies the balance intent and replaces both extras, keeping its Processing component.
		Intent orders = new Intent(balance).putExtra("type", "Orders").putExtra("url", db.getWeb(DatabaseHandler.LAST5));
		processing = Robolectric.buildActivity(Processing.class, orders).setup().get();
		ListView list = processing.findViewById(R.id.last_orders);
		Device.waitFor("the orders", () -> list.getAdapter() != null);
		// Orders fills a list, not the text field, and its first row begins with the heading text.
		assertTrue(list.getAdapter().getItem(0).toString().startsWith("Last 5 transactions of ramesh"));
	}

	@Test
	public void webviewShowsTheFetchedPage() {
		App.installed();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Webview.class)
				.putExtra("url", "http://topup-service.example/pages/tnc.html").putExtra("name", "Terms");
		Webview webview = Robolectric.buildActivity(Webview.class, intent).setup().get();
		assertEquals("Terms", ((TextView) webview.findViewById(R.id.app_title)).getText().toString());
		// Waits on the shadow's last loaded data, because the page body is passed to the WebView
		// as data and not loaded by url.
		Device.waitFor("the page", () -> shadowOf((android.webkit.WebView) webview.findViewById(R.id.webviewtext))
				.getLastLoadData() != null);
		assertTrue(shadowOf((android.webkit.WebView) webview.findViewById(R.id.webviewtext)).getLastLoadData().data
				.contains("<h1>Terms and Conditions</h1>"));
	}

	@Test
	public void versionShowsTheManifestsVersionAndBackReturnsToTheMainScreen() {
		// Needs no install or login; the label and version come from the app's manifest.
		Version version = Robolectric.buildActivity(Version.class).setup().get();
		assertEquals("Recharge", ((TextView) version.findViewById(R.id.app_title)).getText().toString());
		assertEquals("Version 1.0", ((TextView) version.findViewById(R.id.version)).getText().toString());
		// Back must start MainActivity1 and leave this screen finishing.
		version.onBackPressed();
		assertEquals(MainActivity1.class.getName(), shadowOf(version).getNextStartedActivity().getComponent().getClassName());
		assertTrue(version.isFinishing());
	}
}
