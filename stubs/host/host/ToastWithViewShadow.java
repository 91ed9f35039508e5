/*
 * Host side (Robolectric): on a device, an app that targets an SDK below 30 gets a Toast whose
 * getView() is the text view, and the app's alert() methods colour that view. Robolectric's own
 * Toast shadow leaves the view out, so this one sets it; the text stays readable through
 * ShadowToast.getTextOfLatestToast().
 */
package host;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@Implements(Toast.class)
public class ToastWithViewShadow extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// a device shows a null text as an empty one
		Toast toast = ShadowToast.makeText(context, text == null ? "" : text, duration);
		TextView view = new TextView(context);
		view.setText(text);
		toast.setView(view);
		return toast;
	}
}
