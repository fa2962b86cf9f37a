package com.prisarix.sportzstats.netball.activity;

import android.content.Intent;
import android.media.MediaPlayer;

import com.pelrorex.szs.activity.SplashScreen;

public class NetballHomeActivity extends SplashScreen {
	
	/**
	 * When the splash media finishes, this sets sport ID 3 and opens the netball main screen.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {	
		getUser_2();
		setSportID(3);
		Intent splashscreenIntent = new Intent(getApplicationContext(),NetballMainActivity.class);
		startActivity(splashscreenIntent);
		finish();
		
	}


}
