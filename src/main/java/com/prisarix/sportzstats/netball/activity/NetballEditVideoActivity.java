/*
 * Edits the caption of a game's video or asks to delete it. onCreate reads GameId from the intent.
 * Save runs UpdateVideoDetails with the caption text, and that task passes the caption together
 * with the inherited photoVO and gameId to SZSData.updateMediaDetails. Delete opens a confirmation
 * dialog with request code 0. DeleteVideo removes a PhotoVO through deleteMedia and confirms a
 * positive result.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSEditVideoActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.PhotoVO;

public class NetballEditVideoActivity extends SZSEditVideoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		gameId = bundle.getInt("GameId");

		saveBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				UpdateVideoDetails videoDetails = new UpdateVideoDetails();
				// The caption is read here on the UI thread and handed to the task as a parameter,
				// so the background thread never touches the EditText.
				videoDetails.execute(captionEditText.getText().toString());
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				onBackPressed();
			}
		});

		deleteBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message",
						"Are you sure you would like to delete this video?");
				bundle.putString("positiveTitle", "Delete");
				bundle.putString("negativeTitle", "Cancel");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		});

	}

	/**
	 * Writes the new caption in the background and shows a success dialog when the update touched
	 * at least one row.
	 */
	class UpdateVideoDetails extends AsyncTask<String, Integer, Integer> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(String... caption) {
			SZSData dataobj = new SZSData(getApplicationContext());
			// photoVO and gameId are read from the background thread, so both must be set before
			// save is pressed.
			return dataobj.updateMediaDetails(caption[0], photoVO, gameId);
		}

		@Override
		protected void onPostExecute(Integer integer) {
			// A count of 0 or less shows nothing, so a failed update gives the user no message.
			if (integer > 0) {
				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message",
						"Video details updated successfully.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		}

	}

	/**
	 * Deletes one media record given as the first PhotoVO parameter and confirms a positive
	 * result.
	 */
	class DeleteVideo extends AsyncTask<PhotoVO, Integer, Integer> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(PhotoVO... params) {
			SZSData dataobj = new SZSData(getApplicationContext());
			return dataobj.deleteMedia(params[0]);
		}

		@Override
		protected void onPostExecute(Integer integer) {
			if (integer > 0) {
				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Video deleted successfully.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		}

	}

}
