/*
 * Form for writing a text note tied to a game at a chronometer time passed in by the caller. On
 * save, getValues checks the title and then the text. If either is blank, getValues starts an
 * alert with request code 1 and returns null; otherwise it returns a filled NoteVO. SaveNote then
 * stores the note through SZSInsertData off the UI thread and shows a success or failure alert
 * with request code 0. onActivityResult ignores results for code 1, so the form stays open for
 * correction, and finishes the screen for any other code.
 */
package com.pelrorex.szs.activity;

import android.app.Activity;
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
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.NoteVO;

public class SZSNoteActivity extends SZSAbstractActivity {

	protected EditText noteTitleEditText;
	protected EditText noteTextEditText;
	protected TextView timeEditText;
	protected TextView timeText;
	protected TextView noteTitleText;
	protected TextView noteText;
	protected Button saveBtn;
	protected Button cancelBtn;
	RelativeLayout noteListLayout;

	/**
	 * Read from the "GameId" extra; SaveNote passes it to saveNote so the note is stored under
	 * this game.
	 */
	protected int gameId;
	/**
	 * Read from the "chronometerTime" extra; it may be null if the caller left it out.
	 */
	protected String chronoTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_note);
		Bundle bundle = getIntent().getExtras();
		gameId = bundle.getInt("GameId");
		chronoTime = bundle.getString("chronometerTime");
		Typeface typface = Typeface.createFromAsset(getAssets(),
				"fonts/Oxygen-Bold.ttf");
		Typeface typface1 = Typeface
				.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");

		noteText = (TextView) findViewById(R.id.noteText);
		noteText.setTypeface(typface);

		timeText = (TextView) findViewById(R.id.timeText);
		timeText.setTypeface(typface1);

		noteTitleText = (TextView) findViewById(R.id.noteTitleText);
		noteTitleText.setTypeface(typface1);

		timeEditText = (TextView) findViewById(R.id.timeEditText);
		timeEditText.setTypeface(typface);

		noteTitleEditText = (EditText) findViewById(R.id.noteTitleEditText);
		noteTitleEditText.setTypeface(typface);

		noteTextEditText = (EditText) findViewById(R.id.noteTextEditText);
		noteTextEditText.setTypeface(typface);

		// This view is a TextView, so the time shown is the one passed in; getValues later copies
		// it into the note.
		timeEditText.setText(chronoTime);

		noteListLayout = (RelativeLayout) findViewById(R.id.noteListLayout);

		saveBtn = (Button) findViewById(R.id.saveBtn);
		cancelBtn = (Button) findViewById(R.id.cancelBtn);

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
			}
		});


		// Clicking the save button stores the note
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// getValues returns null after starting a validation alert, so no save starts
				// until both fields are filled.
				NoteVO noteVO = getValues();
				if (noteVO != null) {
					SaveNote save = new SaveNote();
					save.execute(noteVO);
				}
			}
		});
	}

	/**
	 * Builds a NoteVO only when both fields have non-blank text; the title is checked first.
	 * Example: a title of only spaces trims to "", which raises the title alert and returns null.
	 */
	protected NoteVO getValues() {

		NoteVO noteVO = new NoteVO();

		if (noteTitleEditText.getText().toString() != null
				&& !noteTitleEditText.getText().toString().trim().equals("")) {
			// The check trims the text, but the untrimmed text is what gets stored.
			noteVO.setNoteTitle(noteTitleEditText.getText().toString());

			if (noteTextEditText.getText().toString() != null
					&& !noteTextEditText.getText().toString().trim()
							.equals("")) {
				noteVO.setNoteText(noteTextEditText.getText().toString());

				// The time comes from the displayed TextView, so it holds the chronometer value
				// the screen opened with.
				noteVO.setTime(timeEditText.getText().toString());
			} else {
				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Please enter note text.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				// Request code 1: when this alert returns, the screen stays open with the typed text.
				startActivityForResult(intent, 1);
				noteVO = null;
			}
		} else {

			Intent intent = new Intent(getApplicationContext(),
					AlertDialogActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("message", "Please enter note title.");
			bundle.putString("positiveTitle", "OK");
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			// Request code 1 marks this as a validation alert, which onActivityResult ignores.
			noteVO = null;
		}

		return noteVO;
	}

	// To get the result from the alertdialog
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A validation alert (request code 1) leaves the screen open for the input to be corrected.
		// Every other result finishes the screen: success and failure alerts end here.
		if (requestCode == 1) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {

			finish();
			
		} else if (resultCode == Activity.RESULT_CANCELED) {
			finish();
		} else {
			finish();
		}
	}

	/**
	 * Saves the note passed in and returns it when saveNote gives a positive value; otherwise it
	 * returns null.
	 */
	class SaveNote extends AsyncTask<NoteVO, Integer, NoteVO> {

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(SZSNoteActivity.this, "SportzStats",
					"Please wait for few seconds.... ");
		}

		@Override
		protected NoteVO doInBackground(NoteVO... params) {

			// Runs on the background thread, with the application context rather than the
			// activity.
			SZSInsertData dataObj = new SZSInsertData(getApplicationContext());
			long result = dataObj.saveNote(params[0], gameId);

			if (result > 0) {

				return params[0];
			} else {
				return null;
			}

		}

		@Override
		protected void onPostExecute(NoteVO result) {

			// Dismissed first, so the alert opened next is not shown under the progress dialog.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (result != null) {
				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message", "Note Saved.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				// Request code 0, so closing this alert finishes the screen in onActivityResult.
				startActivityForResult(intent, 0);

			} else {

				Intent intent = new Intent(getApplicationContext(),
						AlertDialogActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("message",
						"Note could not be saved.Please try again.");
				bundle.putString("positiveTitle", "OK");
				intent.putExtras(bundle);
				// The failure alert also uses request code 0, so after a failed save the screen
				// closes and the typed note is not kept.
				startActivityForResult(intent, 0);
			}
		}
	}
}
