/*
 * Host side (Robolectric): starts the app from its launcher, SplashScreen, as a device does, and
 * prints each screen it reaches (its activity and visible texts) up to the web login after the
 * first-run download. Run it with the README's start command, which starts the service replacement.
 */
package host;

import android.app.Activity;

import com.ixlaren.recharge.DatabaseHandler;
import com.ixlaren.recharge.SplashScreen;
import com.ixlaren.recharge.Webpin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
		show(screen);
		while (!(screen instanceof Webpin)) {
			screen = Device.follow(screen);
			show(screen);
		}
		DatabaseHandler db = new DatabaseHandler(screen);
		System.out.println("== downloaded: VMNs " + String.join(", ", db.getVmns()) + "; " + db.getOptypearr().size()
				+ " operator types, PREPAIDMOBILE operators " + String.join(", ", db.getOperator("1")) + "; gateway " + db.getWeb("5"));
	}

	static void show(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", Device.texts(screen)));
	}
}
