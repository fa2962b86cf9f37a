/*
 * Takes over the inherited video capture screen's buttons so a recorded clip goes on to
 * NetballSaveVideoActivity with the game id and chronometer time from the launching intent;
 * discard just closes with RESULT_CANCELED.
 */
package com.prisarix.sportzstats.netball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.SZSCaptureVideoActivity;

/**
 *  This class would inherit all the methods available in SZSCaptureVideoActivity
 *  and would over write necessary methods in it.
 *
 */
public class NetballCaptureVideoActivity extends SZSCaptureVideoActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		Bundle extras = getIntent().getExtras();
		gameId = extras.getInt("GameId");
		chronoTime = extras.getString("chronometerTime");
		saveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With an empty videoPath the button does nothing and the screen stays open.
				if (!videoPath.equals("")) {
					Intent intent = new Intent(getApplicationContext(), NetballSaveVideoActivity.class);
					Bundle extras = new Bundle();
					extras.putString("videoLocation", videoPath);
					extras.putInt("GameId", gameId);
					extras.putString("chronometerTime", chronoTime);
					intent.putExtras(extras);
					startActivity(intent);	
					// Returns RESULT_OK with the save screen's intent as data, then closes so that
					// the save screen replaces this one.
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});
		discardBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		});
	}
}
