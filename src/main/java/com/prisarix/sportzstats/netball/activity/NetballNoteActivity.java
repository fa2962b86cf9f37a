/*
 * Lets the user write a note against the current game and save it. The game id and chronometer
 * time come from the launching intent into fields of the base note screen. On Save, the note built
 * from the screen's inputs is written by a background task while a progress dialog shows. The
 * task's result picks which message the alert activity then shows.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSNoteActivity;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.NoteVO;

public class NetballNoteActivity extends SZSNoteActivity{

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getExtras() returns null when the caller sent no extras, so this screen must be started
		// with "GameId" and "chronometerTime" set.
		Bundle bundle = getIntent().getExtras();
		gameId = bundle.getInt("GameId");
		chronoTime = bundle.getString("chronometerTime");
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NoteVO noteVO = getValues();
				// A null from getValues() means no note was built, so pressing Save does nothing
				// and no task is started.
				if(noteVO != null)
				{
					SaveNote saveNote = new SaveNote();
					saveNote.execute(noteVO);
				}
			}
			
		});
		
	}
	
	class SaveNote extends AsyncTask<NoteVO, Integer, NoteVO>{
		
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballNoteActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected NoteVO doInBackground(NoteVO... params) {
			
			SZSInsertData dataObj = new SZSInsertData(getApplicationContext());
			// saveNote gives a row id, and only a value above zero counts as saved; 0 or -1 makes
			// the task return null.
			long id = dataObj.saveNote(params[0], gameId);
			if(id > 0 )
				return params[0];
			else
				return null;
		}
		
		@Override
		protected void onPostExecute(NoteVO result) {
			
			if(dialog.isShowing())
				dialog.dismiss();
			// Both branches open the same alert activity with request code 0 and differ only in
			// the message text.
			if(result != null)
			{
				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Note Saved.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}else
			{
				Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Note could not be saved.Please try again.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		}
		
	}

}
