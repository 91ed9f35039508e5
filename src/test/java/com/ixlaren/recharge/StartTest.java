package com.ixlaren.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import host.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Launch, first-run setup, web login, app PIN and unlock. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void reset() {
		MainActivity1.quit = 0;
	}

	@Test
	public void splashOpensSetupAfterItsDelay() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		ShadowLooper.idleMainLooper(2400, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertTrue(Device.follow(splash) instanceof MobiSuiteInit);
	}

	@Test
	public void firstRunDownloadsTheSetupThenOpensWebLogin() {
		App.installed();
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		assertEquals("MTU ", db.getWeb(DatabaseHandler.LONGCODE));
		assertEquals("http://topup-service.example/software/gateway/", db.getWeb("5"));
		assertEquals("9999000011", db.getVmn());
		assertEquals(3, db.getOperator("1").length);
		assertEquals(3, db.getOptypearr().size());
		assertFalse(db.getLogo().isEmpty());
		assertEquals(DatabaseHandler.BASE_URL, db.getUrlCode());
	}

	@Test
	public void withoutNetworkSetupOffersRetryWhichThenDownloads() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type,
					0, false, NetworkInfo.State.DISCONNECTED));
		}
		MobiSuiteInit init = Robolectric.buildActivity(MobiSuiteInit.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No Internet Connection", ((TextView) dialog.findViewById(R.id.lbl_start)).getText().toString());

		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		dialog.findViewById(R.id.btn_proceed).performClick();
		assertTrue(Device.follow(init) instanceof Webpin);
	}

	@Test
	public void webLoginStoresTheProfileAndOpensPinChoice() {
		Applicationpin pin = App.login(App.installed(), App.USER, App.PASS);
		String[] profile = new DatabaseHandler(pin).getUserDetails();
		assertEquals("1001", profile[2]);
		assertEquals("ramesh", profile[3]);
		assertEquals("ramesh123", profile[4]);
		assertEquals("9876543210", profile[6]);
		assertEquals("CHOOSE PIN", ((TextView) pin.findViewById(R.id.textapppin)).getText().toString());
	}

	@Test
	public void webLoginRefusesEmptyFieldsAndAWrongPassword() {
		Webpin webpin = App.installed();
		webpin.changepin(null);
		App.toast("Enter Username & password...");
		App.type(webpin, R.id.webusername, App.USER);
		App.type(webpin, R.id.webpass, "wrong");
		webpin.changepin(null);
		App.toast("Please Enter Currect Login Details.");
		assertNull(shadowOf(webpin).getNextStartedActivity());
	}

	@Test
	public void pinChoiceRefusesMismatchAndShortPinsThenSaves() {
		Applicationpin pin = App.login(App.installed(), App.USER, App.PASS);
		App.type(pin, R.id.newpin, "4321");
		App.type(pin, R.id.retypepin, "4322");
		pin.changepin(null);
		App.toast("Minimum 4 characters");
		App.type(pin, R.id.newpin, "432");
		App.type(pin, R.id.retypepin, "432");
		pin.changepin(null);
		assertNull(shadowOf(pin).getNextStartedActivity());
		App.type(pin, R.id.newpin, "4321");
		App.type(pin, R.id.retypepin, "4321");
		pin.changepin(null);
		App.toast("Pin Saved!!!");
		assertTrue(Device.follow(pin) instanceof Mobisuite);
		assertEquals("4321", new DatabaseHandler(pin).getApp_pin());
	}

	@Test
	public void skipThenUnlockRefusesAWrongPinAndOpensHomeOnTheDefaultOne() {
		Applicationpin pin = App.login(App.installed(), App.USER, App.PASS);
		pin.findViewById(R.id.txt_skip).performClick();
		Mobisuite unlock = (Mobisuite) Device.follow(pin);
		App.type(unlock, R.id.pin, "0000");
		unlock.pin(null);
		App.toast("Enter correct pin...");
		assertNull(shadowOf(unlock).getNextStartedActivity());
		App.type(unlock, R.id.pin, "1234");
		unlock.pin(null);
		Activity main = Device.follow(unlock);
		assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof MainActivity1Fragment);
		assertEquals("home", MainActivity1Fragment.currentScreen);
	}
}
