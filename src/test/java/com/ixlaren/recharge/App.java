package com.ixlaren.recharge;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import host.Device;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Brings the app, through its own screens, to the state a test starts from. */
class App {

	static final String USER = "ramesh", PASS = "ramesh123", PIN = "4321";

	/** First run: MobiSuiteInit downloads the setup from the service and opens Webpin. */
	static Webpin installed() {
		MainActivity1.quit = 0;
		ShadowToast.reset();
		Activity init = Robolectric.buildActivity(MobiSuiteInit.class).setup().get();
		return (Webpin) Device.follow(init);
	}

	/** Web login on Webpin; returns the Applicationpin that it opens. */
	static Applicationpin login(Webpin webpin, String user, String pass) {
		type(webpin, R.id.webusername, user);
		type(webpin, R.id.webpass, pass);
		press(webpin, "Login");
		return (Applicationpin) Device.follow(webpin);
	}

	/** Installed, logged in as user, PIN chosen and entered: the main screen on "home". */
	static MainActivity1 main(String user, String pass) {
		Applicationpin pin = login(installed(), user, pass);
		type(pin, R.id.newpin, PIN);
		type(pin, R.id.retypepin, PIN);
		press(pin, "Save PIN");
		Mobisuite unlock = (Mobisuite) Device.follow(pin);
		type(unlock, R.id.pin, PIN);
		press(unlock, "Unlock");
		return (MainActivity1) Device.follow(unlock);
	}

	static MainActivity1 main() {
		return main(USER, PASS);
	}

	/** Shows a fragment in the main screen's frame_container, as its entries do. */
	static <F extends Fragment> F show(MainActivity1 main, F fragment) {
		main.getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
		Device.waitFor("the fragment", () -> fragment.getView() != null);
		return fragment;
	}

	/** Clicks the button that shows this text, as a person does. */
	static void press(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.removeIf(view -> !(view instanceof Button) || !((Button) view).getText().toString().equals(text));
		assertTrue(text, found.size() == 1 && found.get(0).performClick());
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void type(Fragment fragment, int id, String text) {
		((TextView) fragment.getView().findViewById(id)).setText(text);
	}

	static void click(Fragment fragment, int id) {
		assertTrue(fragment.getView().findViewById(id).performClick());
	}

	static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	static <V extends View> V view(Fragment fragment, int id) {
		return fragment.getView().findViewById(id);
	}

	/** Waits for a toast whose text contains the given part, and gives its whole text. */
	static String toast(String part) {
		Device.waitFor("a toast with " + part, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(part));
		return ShadowToast.getTextOfLatestToast();
	}

	/** Asks the service's gateway directly, as a user's SMS or a second device would. */
	static String gateway(String user, String pass, String msg) {
		return InternetText.getText("http://topup-service.example/software/gateway/?username=" + user + "&password="
				+ pass + "&ace_msg=" + Uri.encode(msg));
	}

	static String balance(String user, String pass) {
		return gateway(user, pass, "BAL").split(" ")[14];
	}
}
