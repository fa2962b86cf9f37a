/*
 * Plays a bundled raw video once as a splash, keeping the screen on while it plays. When playback
 * completes, onCompletion calls getStoredUser, opens SZSMainActivity and finishes itself, so Back
 * does not return to the splash.
 */
package com.pelrorex.szs.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.VideoView;

import com.pelrorex.szs.R;

public class SplashScreen extends SZSAbstractActivity implements MediaPlayer.OnCompletionListener {

	protected VideoView videoView;
	protected int sportID;
	boolean flag =false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		
		// The android.resource scheme addresses the raw video by package name and resource id.
		String uriPath = "android.resource://"+getPackageName()+"/"+R.raw.sportzstats_netball;
		try {
			videoView = (VideoView) findViewById(R.id.videoView);
			Uri uri = Uri.parse(uriPath);
			videoView.setVideoURI(uri);
			videoView.setKeepScreenOn(true);
			videoView.setOnCompletionListener(this);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			videoView.start();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		getStoredUser();
		
		Intent intent = new Intent(getApplicationContext(),SZSMainActivity.class);
		
		startActivity(intent);
		// Finishing removes the splash from the back stack.
		finish();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_splash_screen, menu);
		return true;
	}

}
