package com.prisarix.sportzstats.netball.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.pelrorex.szs.activity.SplashScreen;

public class NetballHomeActivity extends SplashScreen {
	
	/**
	 * When the splash media finishes, this sets sport ID 3 and opens sign-up when no capturer is
	 * stored yet (user ID "-1"), else the netball main screen.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {	
		boolean noUser = getStoredUser().getUserID().equals("-1");
		setSportID(3);
		Intent splashscreenIntent = new Intent(getApplicationContext(),
				noUser ? NetballSignUpActivity.class : NetballMainActivity.class);
		splashscreenIntent.putExtras(new Bundle());
		startActivity(splashscreenIntent);
		finish();
		
	}


}
