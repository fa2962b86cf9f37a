/*
 * Saves a video for a game. It works like the photo screen but does not read an orientation.
 * onCreate fills gameId and chronoTime from the intent extras. Save builds a PhotoVO from the form
 * and runs SaveVideo, which stores it through SZSInsertData.saveMedia behind a progress dialog and
 * then shows the outcome in AlertDialogActivity.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSSaveVideoActivity;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.PhotoVO;

public class NetballSaveVideoActivity extends SZSSaveVideoActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must include extras. GameId falls back to 0 and chronometerTime falls back to
		// null when those keys are missing.
		Bundle bundle = getIntent().getExtras();
		gameId = bundle.getInt("GameId");
		chronoTime = bundle.getString("chronometerTime");
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Videos reuse the PhotoVO type and the same saveMedia call as photos.
				PhotoVO photoVO = getValues();
				SaveVideo saveObj = new SaveVideo();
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

	class SaveVideo extends AsyncTask<PhotoVO, Integer, PhotoVO> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballSaveVideoActivity.this,
					"ScoreTracker", "Please wait for few seconds.... ");
		}

		@Override
		protected PhotoVO doInBackground(PhotoVO... params) {
			SZSInsertData insertObj = new SZSInsertData(
					getApplicationContext());
			long status = 0;
			// Only a positive status is success, and the input PhotoVO is handed back as the
			// success marker.
			status = insertObj.saveMedia(params[0], gameId);
			if (status > 0) {
				return params[0];
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(PhotoVO result) {
			// The dialog is dismissed on both paths, before either alert opens.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result != null) {
				Intent alertDialogIntent = new Intent(
						getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Video Saved.");
				bundle.putString("positiveTitle", "OK");
				alertDialogIntent.putExtras(bundle);
				startActivityForResult(alertDialogIntent, 0);
			} else {
				Intent alertDialogIntent = new Intent(
						getApplicationContext(), AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message",
						"Video cound not be saved.Please try again.");
				bundle.putString("positiveTitle", "OK");
				alertDialogIntent.putExtras(bundle);
				startActivityForResult(alertDialogIntent, 0);
			}
		}
	}
}
