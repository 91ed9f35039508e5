/*
 * Shows a frame animation for 2500ms, then opens MobiSuiteInit and closes itself. It also resets
 * MainActivity1.quit to 0 on creation.
 */
package com.ixlaren.recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class SplashScreen extends Activity {
	AnimationDrawable frameAnimation;
	private static int SPLASH_TIME_OUT = 2500;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity1.quit = 0;
		setContentView(R.layout.activity_splash);
		ImageView imgAnimation=(ImageView)findViewById(R.id.animationImage);
		imgAnimation.setVisibility(View.VISIBLE);
		imgAnimation.setBackgroundResource(R.drawable.frame_animation);
		frameAnimation = (AnimationDrawable) imgAnimation.getBackground();
		animate();
		// The handler runs the Runnable on the main thread once the timeout has passed.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// left with back during the delay: the app stays closed
				if (isFinishing()) return;

				animate();
				// This method will be executed once the timer is over
				Intent i = new Intent(SplashScreen.this, MobiSuiteInit.class);
				startActivity(i);
				// close this activity
				finish();
			}
		}, SPLASH_TIME_OUT);

	}

	/**
	 * Toggles the animation: the call in onCreate starts it, and the call in the delayed Runnable
	 * stops it before the next activity starts.
	 */
	private void animate() {
		if(frameAnimation.isRunning())
		{
			frameAnimation.stop();
		}
		else
		{
		frameAnimation.stop();
		frameAnimation.start();
		}
	}
}
