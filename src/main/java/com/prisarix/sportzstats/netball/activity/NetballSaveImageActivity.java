/*
 * Saves a photo for a game. onCreate reads the game id, orientation and chronometer time from the
 * launching intent into inherited fields. Save gathers a PhotoVO from the form and runs SavePhoto,
 * which shows a progress dialog, stores the media through SZSInsertData against gameId, and then
 * opens AlertDialogActivity with a success or failure message.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSSaveImageActivity;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.PhotoVO;

public class NetballSaveImageActivity extends SZSSaveImageActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The launching intent must carry extras, because getExtras returns null without them and
		// the next line would fail.
		Bundle bundle = getIntent().getExtras();
		gameId = bundle.getInt("GameId");
		orientation = bundle.getInt("orientation");
		chronoTime = bundle.getString("chronometerTime");
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PhotoVO photoVO = getValues();
				SavePhoto saveObj = new SavePhoto();
				saveObj.execute(photoVO);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	class SavePhoto extends AsyncTask<PhotoVO, Integer, PhotoVO> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			// The dialog is shown on the UI thread before the background work starts, and
			// onPostExecute dismisses it.
			dialog = ProgressDialog.show(NetballSaveImageActivity.this,
					"ScoreTracker", "Please wait for few seconds.... ");
		}

		@Override
		protected PhotoVO doInBackground(PhotoVO... params) {
			SZSInsertData insertObj = new SZSInsertData(
					getApplicationContext());
			long status = 0;
			// A status above zero counts as saved. Zero or a negative value gives a null result,
			// which the UI treats as failure.
			status = insertObj.saveMedia(params[0], gameId);
			if (status > 0) {
				return params[0];
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(PhotoVO result) {
			// The dialog is dismissed before the alert screen starts, so it does not stay over the
			// result.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result != null) {
				Intent alertDialogIntent = new Intent(
						getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Photo Saved.");
				bundle.putString("positiveTitle", "OK");
				alertDialogIntent.putExtras(bundle);
				// Both outcomes use the same alert screen and request code 0. Only the message
				// text tells success from failure.
				startActivityForResult(alertDialogIntent, 0);
			} else {
				Intent alertDialogIntent = new Intent(
						getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message",
						"Photo cound not be saved.Please try again.");
				bundle.putString("positiveTitle", "OK");
				alertDialogIntent.putExtras(bundle);
				startActivityForResult(alertDialogIntent, 0);
			}
		}
	}
}
