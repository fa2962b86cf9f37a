/*
 * Ties the inherited home button to closing this message screen and starting NetballMainActivity.
 */
package com.prisarix.sportzstats.netball.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.SZSReportMessageActivity;

public class NetballReportMessageActivity extends SZSReportMessageActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is finished before the main screen starts, so Back does not return
				// to this message.
				finish();
				Intent nextIntent = new Intent(getApplicationContext(),NetballMainActivity.class);
				startActivity(nextIntent);
			}
		});
	}
}
