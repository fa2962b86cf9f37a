/*
 * Registers a new user. When Sign Up is pressed, getValues either returns a UserVO or null for bad
 * input. A valid UserVO is sent to SZSManager.registerUser with the sport id on a background
 * UserSignUp task, and on success the activity finishes and NetballMainActivity starts. A null
 * UserVO shows an alert asking for valid information.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSSignUpActivity;
import com.pelrorex.szs.manager.SZSManager;
import com.pelrorex.szs.vo.UserVO;

public class NetballSignUpActivity extends SZSSignUpActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		signUpBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null return from getValues means the form did not validate, which sends the
				// click to the alert branch.
				vo = getValues();
				if(vo != null) {
					UserSignUp signUpObj = new UserSignUp();
					signUpObj.execute(vo);
					// setUser runs right after execute, on the UI thread, without waiting for
					// registration, so it runs even if registration later fails.
					setUser(vo);
				} else {
					Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("message", "Please enter valid information.");
					bundle.putString("positiveTitle", "OK");
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}
			}
		});
	}
	
	class UserSignUp extends AsyncTask<UserVO, Integer, Boolean> {
		ProgressDialog dialog = null;
		boolean registered = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballSignUpActivity.this,
					"ScoreTracker", "Please wait for few seconds.... ");
		}

		@Override
		protected Boolean doInBackground(UserVO... params) {
			try {
				if(params[0] != null) {
					SZSManager managerObj = new SZSManager();
					// Registration is scoped to the sport id returned by the inherited getSportID.
					managerObj.registerUser(params[0], getSportID());
					// Here registered = true marks that registerUser returned without throwing. An
					// exception leaves it false.
					registered = true;
				} else {
					registered = false;
				}
			} catch (Exception e) {
				// Any exception is caught here and logged, and registered keeps its earlier false
				// value.
				e.printStackTrace();
			}
			return registered;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// On false the screen stays open with no further message, so the user can press Sign
			// Up again.
			if (result) {
				finish();
				// finish is called before the main screen starts, which takes sign-up off the back
				// stack.
				Intent objintent = new Intent(
						getApplicationContext(),
						NetballMainActivity.class);
				startActivity(objintent);
			}
		}
	}
}
