/*
 * Edits or deletes one stored photo of a game. onCreate reads the game id, orientation and PhotoVO
 * from the intent into inherited fields, then wires save to UpdatePhotoDetails with the caption
 * text, cancel to back, and delete to a confirmation dialog. Each task calls SZSData off the main
 * thread and shows an OK alert when the returned int is above zero.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSEditImageActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.PhotoVO;

/**
 *  This class would inherit all the methods available in SZSEditImageActivity
 *  and would over write necessary methods in it.
 *
 */
public class NetballEditImageActivity extends SZSEditImageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		Bundle extras = new Bundle();
		// The fresh Bundle above is replaced at once by the intent's extras, which must hold
		// GameId, orientation and PhotoVO.
		extras = getIntent().getExtras();
		gameId = extras.getInt("GameId");
		orientation = extras.getInt("orientation");
		photoVO = (PhotoVO) extras.getSerializable("PhotoVO");
		saveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UpdatePhotoDetails updatePhotoDetails = new UpdatePhotoDetails();
				updatePhotoDetails.execute(captionEditText.getText().toString());
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("message", "Are you sure you would like to delete this photo?");
				extras.putString("positiveTitle", "Delete");
				extras.putString("negativeTitle", "Cancel");
				intent.putExtras(extras);			
				// The confirmation is started for a result with request code 0, the same code the
				// success alerts use, so its answer arrives in onActivityResult under that code.
				startActivityForResult(intent, 0);
			}
		});
	}
	
	class UpdatePhotoDetails extends AsyncTask<String, Integer, Integer> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(String... params) {
			SZSData dataobj = new SZSData(getApplicationContext());
			return dataobj.updateMediaDetails(params[0], photoVO, gameId);
		}

		@Override
		protected void onPostExecute(final Integer result) {			
			// A result of 0 or below shows no message and leaves the user on the edit form.
			if(result>0) {
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("message", "Photo details updated successfully.");
				extras.putString("positiveTitle", "OK");
				intent.putExtras(extras);			
				startActivityForResult(intent, 0);
			} 
		}
	}
	
	/**
	 * Deletes the given photo through SZSData.deleteMedia and, like UpdatePhotoDetails, confirms
	 * only a result above zero.
	 */
	class DeletePhoto extends AsyncTask<PhotoVO, Integer, Integer> {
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
		protected void onPostExecute(final Integer result) {			
			if(result>0) {
				Intent intent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("message", "Photo deleted successfully.");
				extras.putString("positiveTitle", "OK");
				intent.putExtras(extras);			
				startActivityForResult(intent, 0);
			} 
		}
	}
}
