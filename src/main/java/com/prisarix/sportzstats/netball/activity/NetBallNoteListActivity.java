/*
 * Shows the notes stored for one game and opens screens to add or edit them. onCreate reads the
 * game id and chronometer time from the intent, wires the buttons, binds an empty list to
 * NoteListAdapter and starts GetNoteList, which onResume starts again. GetNoteList reads the notes
 * from SZSData off the main thread and then refills the adapter on the main thread, while getView
 * draws each row with its own edit button. The game id travels on as an extra to both the add and
 * the edit screens.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrorex.szs.activity.SZSNoteListActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.vo.NoteVO;
import com.prisarix.sportzstats.netball.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetBallNoteListActivity extends SZSNoteListActivity {
	protected int gameId;
	/**
	 * Chronometer reading as text, passed unchanged to the new note screen.
	 */
	protected String chronoTime;
	protected TextView noteText;
	protected ListView noteListView;
	protected List<NoteVO> noteList;
	protected Button backBtn;
	protected Button newBtn;
	protected NoteListAdapter noteListAdapter;
	/**
	 * Written by a row tap and by getView for every row drawn, so it holds whichever of these
	 * happened last.
	 */
	protected NoteVO noteVO;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras(); 
		gameId = extras.getInt("GameId");
		chronoTime = extras.getString("chronometerTime");
		Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
		noteText = (TextView) findViewById(R.id.noteText);
		noteText.setTypeface(typface);
		backBtn = (Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		newBtn = (Button) findViewById(R.id.newBtn);
		newBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), NetballNoteActivity.class);
				Bundle extras = new Bundle();
				extras.putInt("GameId", gameId);
				extras.putString("chronometerTime", chronoTime);
				intent.putExtras(extras);			
				startActivity(intent);
			}
		});
		// The adapter keeps this same list object, and later loads clear and refill it through the
		// adapter.
		noteList = new ArrayList<NoteVO>();
		noteListAdapter = new NoteListAdapter(this, R.layout.note_list, noteList);					
		noteListView = (ListView) findViewById(android.R.id.list);
		noteListView.setAdapter(noteListAdapter);
		noteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				noteVO = noteListAdapter.getItem(position);
			}
		});
		GetNoteList getNoteList = new GetNoteList();
		getNoteList.execute(gameId);
	}
	
	protected class NoteListAdapter extends ArrayAdapter<NoteVO> {
		/**
		 * Starts as the list passed in, which the adapter's clear and add change in place; in this
		 * class the name hides the outer noteList.
		 */
		List<NoteVO> noteList = null;
		Context context = null;

		public NoteListAdapter(Context context, int textViewResourceId, List<NoteVO> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			this.noteList = objects;
		}

		public List<NoteVO> getNoteList() {
			return noteList;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			try {
				// Reuses a recycled row when Android passes one and inflates note_list only
				// otherwise.
				if (view == null) {
					LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(R.layout.note_list, null);
				}
				if (noteList != null && noteList.size() != 0) {
					noteVO = noteList.get(position);
					if (noteVO != null) {
						Typeface typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Light.ttf");
						TextView timeText = (TextView) view.findViewById(R.id.timeText);
						timeText.setText(noteVO.getTime());
						timeText.setTypeface(typface);
						typface = Typeface.createFromAsset(getAssets(), "fonts/Oxygen-Bold.ttf");
						TextView noteText = (TextView) view.findViewById(R.id.noteText);
						noteText.setText(noteVO.getNoteTitle());
						noteText.setTypeface(typface);
						Button editBtn = (Button) view.findViewById(R.id.editBtn);
						editBtn.setVisibility(View.VISIBLE);
						editBtn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(getApplicationContext(), NetballEditNoteActivity.class);
								Bundle extras = new Bundle();
								extras.putInt("GameId", gameId);
								// Reads the note at the captured position at tap time, so the
								// row's own note is sent whatever noteVO holds by then.
								extras.putSerializable("NoteVO", noteList.get(position));
								intent.putExtras(extras);			
								startActivity(intent);	
							}
						});
					}
				}
			} catch (Exception e) {
				// A failure while binding is only printed and the row is still returned, so the
				// list keeps drawing.
				e.printStackTrace();
			}
			return view;
		}
	}
	
	/**
	 * Runs behind a progress dialog; the result is a NoteVO used as a holder whose getNoteList
	 * gives the game's notes.
	 */
	class GetNoteList extends AsyncTask<Integer, Integer, NoteVO> {
		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetBallNoteListActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected NoteVO doInBackground(Integer... params) {
			SZSData dataobj = new SZSData(getApplicationContext());
			// A local, not the noteVO field that drawing a row writes. On IOException it stays
			// null and the shown list is kept.
			NoteVO notes = null;
			try {
				notes = dataobj.getNoteList(gameId);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return notes;
		}

		@Override
		protected void onPostExecute(final NoteVO result) {
			if(dialog.isShowing())
				dialog.dismiss();
			if(result!=null) {				
				// Reassigns the outer field only; the adapter's own list is refilled from this one
				// below.
				noteList = result.getNoteList();
				// A missing or empty list clears every row.
				if (noteList == null || noteList.size() == 0) {
					noteListAdapter.clear();
					noteListAdapter.notifyDataSetChanged();
				} else {
					noteListAdapter.notifyDataSetInvalidated();
					noteListAdapter.clear();					
					for (NoteVO noteVO : noteList) {
						noteListAdapter.add(noteVO);						
					}
					noteListAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * onResume also follows onCreate, so a first launch reads twice; this run refreshes the rows
	 * after coming back from the add or edit screen.
	 */
	protected void onResume() {
		super.onResume();
		GetNoteList getNoteList = new GetNoteList();
		getNoteList.execute(gameId);
	}
}
