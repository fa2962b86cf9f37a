/*
 * Wires the inherited settings controls. The user details button reads "Edit" or "Add" depending
 * on whether a user id is stored, and it opens NetballEditSettingsActivity either way. The info
 * button opens an about page in an external viewer, and back acts like the system Back. The four
 * read-only detail fields each open the same AlertDialogActivity message, which points the user to
 * the Edit button.
 */
package com.prisarix.sportzstats.netball.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSSettingsActivity;

public class NetballSettingsActivity extends SZSSettingsActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null id or the id "-1" counts as having no stored user, so the label is "Add". Any
		// other id gives "Edit".
		if(userVO.getUserID() != null && !"-1".equals(userVO.getUserID()))
			userDetailsBtn.setText("Edit");
		else userDetailsBtn.setText("Add");
		// The same edit screen opens whatever the label says. The label is set only here in
		// onCreate, so it is not refreshed when the user returns.
		userDetailsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), NetballEditSettingsActivity.class);
				startActivity(intent);
				}
		});
		infoAboutSportzStatBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_VIEW with a web Uri hands the page to whatever app on the device handles
				// links.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.scoretracker.example/about"));
				startActivity(intent);
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Name, e-mail, user name and e-mail label each start this same alert with request
				// code 0, so the detail fields cannot be edited in place.
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Please press Edit button to Edit Statkeeper's Details.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				}
		});
		userEmailIdText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Please press Edit button to Edit Statkeeper's Details.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				}
		});
		userNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Please press Edit button to Edit Statkeeper's Details.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				}
		});
		userEmailText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Please press Edit button to Edit Statkeeper's Details.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				}
		});
	}
	
}
