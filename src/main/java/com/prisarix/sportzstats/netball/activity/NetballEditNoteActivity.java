/*
 * Lets the user edit or delete a note that belongs to a game. onCreate reads the game id and the
 * note from the launching intent into inherited fields. It then wires the cancel, save and delete
 * buttons. Save hands the values from getValues() to the EditNote background task, which writes
 * them through SZSData.updateNote and then opens AlertDialogActivity with a success or failure
 * message. Delete only opens a confirmation dialog, whose answer is delivered through
 * onActivityResult.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSEditNoteActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.NoteVO;
import com.prisarix.sportzstats.netball.R;

public class NetballEditNoteActivity extends SZSEditNoteActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry the GameId and NoteVO extras; getInt gives 0 when GameId
		// is absent.
		Bundle bundle = this.getIntent().getExtras();
		gameId = bundle.getInt("GameId");
		noteVO = (NoteVO) bundle.getSerializable("NoteVO");

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Cancel behaves exactly like the back key.
				onBackPressed();
			}
		});

		saveBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When getValues() returns null, nothing is saved, its alert shows and noteVO is kept
				// for a retry.
				NoteVO values = getValues();
				if (values != null) {
					EditNote editNote = new EditNote();
					editNote.execute(values);
				}
			}
		});

		deleteBtn = (Button) findViewById(R.id.deleteBtn);
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message",
						"Are you sure you would like to delete this note?");
				bundle.putString("positiveTitle", "Delete");
				bundle.putString("negativeTitle", "Cancel");
				intent.putExtras(bundle);
				// Every dialog this activity opens uses request code 0, so the result cannot be
				// told apart by its code.
				startActivityForResult(intent, 0);

			}
		});
	}

	/**
	 * Saves an edited note off the UI thread, then reports the outcome with a dialog on the UI
	 * thread.
	 */
	class EditNote extends AsyncTask<NoteVO, Integer, NoteVO> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected NoteVO doInBackground(NoteVO... noteVO) {
			SZSData dataObj = new SZSData(getApplicationContext());
			// A positive result counts as success. With val = 1 the note is returned and "Note
			// Saved." is shown; with val = 0 null is returned and the retry message is shown.
			long val = dataObj.updateNote(noteVO[0], gameId);
			if (val > 0) {
				return noteVO[0];
			} else {
				return null;
			}
		}

		@Override
		protected void onPostExecute(NoteVO noteVO) {

			// onPostExecute runs on the UI thread, so starting the dialog activity here is
			// allowed.
			if (noteVO != null) {
				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Note Saved.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			} else {
				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message",
						"Note could not be saved.Please try again.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);

			}

		}
	}

	/**
	 * Removes a note through SZSData.deleteNote, which returns a count, and shows a confirmation
	 * when that count is positive.
	 */
	class DeleteNote extends AsyncTask<NoteVO, Integer, Integer> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(NoteVO... noteVO) {
			SZSData dataobj = new SZSData(getApplicationContext());
			return dataobj.deleteNote(noteVO[0]);
		}

		@Override
		protected void onPostExecute(Integer integer) {
			// A result of 0 or less shows no dialog at all.
			if (integer > 0) {
				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Note deleted successfully.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
			}
		}
	}

}
