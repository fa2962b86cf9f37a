/*
 * Takes over the inherited capture screen's save and discard buttons so a captured photo goes on
 * to NetballSaveImageActivity, together with the game id and chronometer time from the launching
 * intent.
 */
package com.prisarix.sportzstats.netball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.SZSCaptureImageActivity;

/**
 *  This class would inherit all the methods available in SZSCaptureImageActivity
 *  and would over write necessary methods in it.
 *
 */
public class NetballCaptureImageActivity extends SZSCaptureImageActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		Bundle extras = getIntent().getExtras();
		gameId = extras.getInt("GameId");
		orientation = extras.getInt("orientation");
		chronoTime = extras.getString("chronometerTime");
		saveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With no captured path, save does nothing; otherwise the save screen gets the
				// path and rotate, not the orientation read above.
				if (!imagePath.equals("")) {
					Intent intent = new Intent(getApplicationContext(), NetballSaveImageActivity.class);
					Bundle extras = new Bundle();
					extras.putString("photoLocation", imagePath);
					extras.putInt("orientation", rotate);
					extras.putInt("GameId", gameId);
					extras.putString("chronometerTime", chronoTime);
					intent.putExtras(extras);			
					startActivity(intent);	
					// The same intent doubles as the result data returned to the caller before
					// this screen closes.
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
