/*
 * Lets the user edit a note's time, title and text, or delete the note, for the game given by the
 * GameId extra. onCreate reads the NoteVO extra and fills the fields. Save validates through
 * getValues, which writes the field values back into that same noteVO, and then runs EditNote on
 * it. Alerts come from AlertDialogActivity: request code 1 for validation messages, which
 * onActivityResult ignores, and 0 for the delete prompt and the task outcomes. A "Delete" answer
 * starts DeleteNote, and any other answer to a code 0 alert finishes the screen.
 */
package com.pelrorex.szs.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.szs.R;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.NoteVO;

public class SZSEditNoteActivity extends SZSAbstractActivity {
	/**
	 * Note loaded from the extras and changed in place by getValues; EditNote and DeleteNote both
	 * receive this same object.
	 */
	protected NoteVO noteVO;
	protected int gameId;
	protected Button saveBtn;
	protected Button cancelBtn;
	protected Button deleteBtn;
	protected Button editTimeBtn;
	protected Button editTitleBtn;
	protected Button editDetailBtn;
	protected EditText noteTextEditText;
	protected EditText noteTitleEditText;
	protected TextView timeEditText;
	protected TextView noteText,
			timeText, noteTitleText;
	RelativeLayout editNoteLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_note);
		Bundle extras;
		extras = getIntent().getExtras();
		gameId = extras.getInt("GameId");
		// The note must be present, because its getters are called below with no null check.
		noteVO = (NoteVO) extras.getSerializable("NoteVO");
		editNoteLayout = (RelativeLayout) findViewById(R.id.editNoteLayout);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		saveBtn = (Button) findViewById(R.id.saveBtn);

		Typeface boldTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Oxygen-Bold.ttf");
		Typeface lightTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/Oxygen-Light.ttf");

		noteText = (TextView) findViewById(R.id.noteText);
		noteText.setTypeface(boldTypeface);
		timeText = (TextView) findViewById(R.id.timeText);
		timeText.setTypeface(lightTypeface);
		noteTitleText = (TextView) findViewById(R.id.noteTitleText);
		noteTitleText.setTypeface(lightTypeface);
		timeEditText = (TextView) findViewById(R.id.timeEditText);
		timeEditText.setTypeface(boldTypeface);
		noteTitleEditText = (EditText) findViewById(R.id.noteTitleEditText);
		noteTitleEditText.setTypeface(boldTypeface);
		noteTextEditText = (EditText) findViewById(R.id.noteTextEditText);
		noteTextEditText.setTypeface(boldTypeface);

		timeEditText.setText(noteVO.getTime());
		noteTitleEditText.setText(noteVO.getNoteTitle());
		noteTextEditText.setText(noteVO.getNoteText());

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				onBackPressed();
			}
		});

		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getValues returns null when the title or text is empty. In that case no save
				// starts, and its validation alert is already showing; noteVO is kept for a retry.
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
			public void onClick(View arg0) {
				Intent myIntent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("message",
						"Are you sure you would like to delete this note?");
				extras.putString("positiveTitle", "Delete");
				extras.putString("negativeTitle", "Cancel");
				myIntent.putExtras(extras);
				startActivityForResult(myIntent, 0);
			}
		});
	}

	/**
	 * Copies the time every time, copies the title only if it is non-empty, and copies the text
	 * only if both are non-empty. It returns noteVO only when both checks pass. Because the writes
	 * happen before validation ends, blank text still leaves the new time and title in noteVO: a
	 * title of "Half time" with empty text updates the title in memory, shows "Please enter note
	 * text." and returns null. The checks do not trim, so a title made only of spaces passes.
	 */
	protected NoteVO getValues() {
		noteVO.setTime(timeEditText.getText().toString());
		NoteVO retunnoteVO = null;
		if (!noteTitleEditText.getText().toString().equals("")) {
			noteVO.setNoteTitle(noteTitleEditText.getText().toString());
			if (!noteTextEditText.getText().toString().equals("")) {
				noteVO.setNoteText(noteTextEditText.getText().toString());
				retunnoteVO = noteVO;
			} else {
				Intent myIntent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("message", "Please enter note text.");
				extras.putString("positiveTitle", "OK");
				myIntent.putExtras(extras);
				startActivityForResult(myIntent, 1);
			}

		} else {
			Intent myIntent = new Intent(getApplicationContext(), AlertDialogActivity.class);
			Bundle extras = new Bundle();
			extras.putString("message", "Please enter note title.");
			extras.putString("positiveTitle", "OK");
			myIntent.putExtras(extras);
			startActivityForResult(myIntent, 1);
		}

		return retunnoteVO;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A validation alert (request code 1) leaves the screen open for the edits to be corrected.
		// Every other branch but a confirmed delete ends in finish().
		if (requestCode == 1) {
			return;
		}
		if (resultCode == RESULT_OK) {
			if (data.getExtras() != null) {
				String positiveButton = data.getExtras().getString("positiveTitle");
				// Non-null extras must carry positiveTitle, since equals is called on it directly.
				if (positiveButton.equals("Delete")) {
					DeleteNote model = new DeleteNote();
					model.execute(noteVO);
					// The screen waits for the task: closing its success alert finishes it.
					return;
				}

			}
			finish();

		} else if (resultCode == RESULT_CANCELED) {
			finish();
		} else
			finish();
	}

	// Updates note details and shows a confirmation message.
	class EditNote extends AsyncTask<NoteVO, Integer, NoteVO> {

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			// The progress dialog is shown against the activity itself, and onPostExecute
			// dismisses it before any alert opens.
			dialog = ProgressDialog.show(SZSEditNoteActivity.this, "SportzStats",
					"Please wait for few seconds.... ");
		}

		/**
		 * Turns the updateNote count into the note itself on success or null on zero, so
		 * onPostExecute needs only a null check.
		 */
		@Override
		protected NoteVO doInBackground(NoteVO... noteVos) {

			SZSData dataObj = new SZSData(getApplicationContext());
			NoteVO updatedNote;
			if (dataObj.updateNote(noteVos[0], gameId) > 0) {
				updatedNote = noteVos[0];
			} else {
				updatedNote = null;
			}

			return updatedNote;
		}

		@Override
		protected void onPostExecute(final NoteVO result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Both outcomes use request code 0 with an OK button, so closing either alert,
			// including the failure one, finishes the screen through onActivityResult.
			if (result != null) {
				Intent myIntent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("message", "Note Saved.");
				extras.putString("positiveTitle", "OK");
				myIntent.putExtras(extras);
				startActivityForResult(myIntent, 0);
			} else {
				Intent myIntent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("message", "Note could not be saved.Please try again.");
				extras.putString("positiveTitle", "OK");
				myIntent.putExtras(extras);
				startActivityForResult(myIntent, 0);
			}
		}
	}

	/**
	 * Deletes the note through SZSData.deleteNote with no progress dialog. Only a count above zero
	 * opens the success alert. On zero nothing is shown, and the screen stays open with its fields
	 * unchanged.
	 */
	class DeleteNote extends AsyncTask<NoteVO, Integer, Integer> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(NoteVO... arg0) {
			SZSData dataobj = new SZSData(getApplicationContext());
			// Only the first argument is used; the single caller passes noteVO.
			return Integer.valueOf(dataobj.deleteNote(arg0[0]));
		}

		@Override
		protected void onPostExecute(final Integer result) {
			if (result > 0) {
				Intent myIntent = new Intent(getApplicationContext(), AlertDialogActivity.class);
				Bundle extras = new Bundle();
				extras.putString("message", "Note deleted successfully.");
				extras.putString("positiveTitle", "OK");
				myIntent.putExtras(extras);
				startActivityForResult(myIntent, 0);
			}
		}
	}

}
