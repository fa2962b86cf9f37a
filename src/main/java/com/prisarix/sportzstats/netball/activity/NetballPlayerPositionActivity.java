/*
 * Lets the user change a player's position during a game and returns the choice to the caller. The
 * current stored position is loaded on a background task to preselect the spinner. On submit, one
 * task stores a position record with the minutes played since the last change, and another updates
 * the current position. The last task then moves the change point forward and finishes the
 * activity. The base-class fields gameId, countUp, minPlayed, position and flag are shared by the
 * listeners and tasks.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSPlayerPositionActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;

public class NetballPlayerPositionActivity extends SZSPlayerPositionActivity{
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();
		gameId = bundle.getInt("GameId");
		chronoTime = bundle.getString("chronometerTime");
		gameHalf = bundle.getString("gameHalf");
		duration = bundle.getInt("duration");
		// minPlayed holds the minute of the previous change, kept by the base class; it is
		// subtracted from countUp when the record is stored.
		minPlayed = getMinPlayed();
		// Takes the minutes before the first colon of the chronometer text, so "20:35" gives 20;
		// text without a leading number makes parseInt throw.
		countUp = Integer.parseInt((chronoTime.split(":"))[0]);
		// In the first half a change at minute 0 is counted as minute 1, so "00:40" gives countUp
		// 1.
		if(gameHalf.equals("1st") && countUp == 0)
			countUp = 1;
		if(gameHalf.equals("2nd") && countUp == duration)
			countUp = duration;
		playerPosition = bundle.getString("playerPosition");
		
		GetPosition pos = new GetPosition();
		pos.execute(gameId);
		
		position_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parentView,View view, int postion, long row) {
				
				// nbPositionArr must run parallel to the spinner's entries, since the selected
				// index is used straight into it.
				position = nbPositionArr[postion];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
			
		});
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// flag is set true only when a SetPosition task finishes, so after that any
				// further press shows the prompt instead of saving again.
				if(position.equals("Select") || flag)
				{
					Intent intent = new Intent(getApplicationContext(),AlertDialogActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("message", "Please select player position.");
					bundle.putString("positiveTitle", "OK");
					intent.putExtras(bundle);
					startActivityForResult(intent, 0);
				}else
				{
					// The two tasks are started one after the other with no wait between them: one
					// inserts the position record and the other updates the current position.
					SetPosition playerPos = new SetPosition();
					playerPos.execute(playerPosition);
					
					SubmitPosition pos = new SubmitPosition();
					pos.execute(position);
				}
			}
		});
	}
	
	class GetPosition extends AsyncTask<Integer, Integer, String>{

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		
		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballPlayerPositionActivity.this, "SportzStats", "Please wait for few seconds.... ");
		}

		@Override
		protected String doInBackground(Integer... gameId) {
			
			SZSData dataObj = new SZSData(getApplicationContext());
			return dataObj.getPlayerPosition(gameId[0]);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			if(dialog.isShowing())
				dialog.dismiss();
			
			// A stored position matching no entry, or a null result, leaves the spinner unchanged.
			// A match calls setSelection, which fires onItemSelected and so updates position.
			for(int i=0; i < nbPositionArr.length; i++)
			{
				if(nbPositionArr[i].equals(result))
					position_spinner.setSelection(i);
			}
		}
		
	}
	
	class SetPosition extends AsyncTask<String, Integer, Integer>{

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(String... position) {
			// playerPosition is the value read from the intent, so this record stores the position
			// held before this change.
			SZSInsertData dataObj = new SZSInsertData(getApplicationContext());
			// Minutes since the last recorded change. For example, countUp 20 with minPlayed 12
			// stores 8.
			int id = dataObj.insertPlayerPosition(position[0], gameId, countUp - minPlayed);
			if(id > 0 )
				return id;
			else
				return id;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			flag = true;
		}
	}
	
	class SubmitPosition extends AsyncTask<String, Integer, Integer>{

		ProgressDialog dialog = null;
		boolean error = false;
		boolean noNetwork = false;
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(String... position) {
			SZSData dataObj = new SZSData(getApplicationContext());
			int id = dataObj.updatePlayerPosition(position[0], gameId);
			if(id > 0 )
				return id;
			else
				return id;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			
			if(result != null)
			{
				// Storing countUp as the new minPlayed makes the next change measure its minutes
				// from this point.
				setMinPlayed(countUp);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The caller gets the chosen position under "PlayerPosition" with RESULT_OK, then
				// this screen closes.
				bundle.putString("PlayerPosition", position);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
			
		}
		
	}
	
}
