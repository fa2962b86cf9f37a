/*
 * Edits the stat keeper's user details. On submit, valid values from getValues() are passed to the
 * UserSignUp task, which inserts them through SZSInsertData.insertStatKeeper. The same values are
 * stored with setUser and the screen closes. Invalid values (null) keep the screen open and show
 * an alert.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSEditSettingsActivity;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.UserVO;

public class NetballEditSettingsActivity extends SZSEditSettingsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		submitBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				UserVO user = getValues();
				if (user != null) {
					UserSignUp userSignUp = new UserSignUp();
					// execute only starts the insert, so setUser and finish run before it
					// completes and the activity closes while the background work continues.
					userSignUp.execute(user);
					setUser(user);
					finish();
				} else {
					Intent intent = new Intent(getApplicationContext(),
							AlertDialogActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("message",
							"Please enter valid information.");
					bundle.putString("positiveTitle", "OK");
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);

				}
			}
		});
	}

	class UserSignUp extends AsyncTask<UserVO, Integer, Boolean> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Boolean doInBackground(UserVO... insertObject) {
			try {
				if (insertObject[0] != null) {

					SZSInsertData dataObj = new SZSInsertData(
							getApplicationContext());
					if (dataObj.insertStatKeeper(insertObject[0]) > 0) {

						return error;
					}
				} else {
					error = false;
				}

			} catch (Exception e) {

				// An exception from the insert is printed and swallowed, so the caller sees only
				// the returned flag.
				e.printStackTrace();
			}

			return error;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			// Finishes the activity only when the task reports true.
			if (result) {
				finish();
			}

		}
	}
}
