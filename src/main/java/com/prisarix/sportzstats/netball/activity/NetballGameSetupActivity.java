/*
 * Sets up a netball game for one player. On open it reads the player and sport ID from the
 * launching intent, shows the player's name and loads stored game details in the background to
 * prefill the form. Pressing begin collects the form into a GameVO and saves it in the background.
 * On success the game and player go on to the direction screen. Both tasks share the activity's
 * playerVO and gameVO fields, and the save path relies on the click handler setting gameVO from
 * the form first.
 */
package com.prisarix.sportzstats.netball.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.AlertDialogActivity;
import com.pelrorex.szs.activity.SZSGameSetupActivity;
import com.pelrorex.szs.db.SZSData;
import com.pelrorex.szs.db.SZSInsertData;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;

public class NetballGameSetupActivity  extends SZSGameSetupActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = new Bundle();
		// getExtras returns null when the intent has no extras, and the next line would then
		// throw; a missing PlayerVO entry only skips the prefill below.
		extras = getIntent().getExtras();
		playerVO = (PlayerVO) extras.getSerializable("PlayerVO");	
		sportID = extras.getInt("sportID");	
		
			
				if(playerVO != null){
					playerNameEditText.setText(playerVO.getFirstName()+" "+playerVO.getLastName());
					GetGameDetails getGameDetails = new GetGameDetails();			
					getGameDetails.execute(playerVO);
				}
		
			beginBtn.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// getValues builds the GameVO from the form; a null result starts no save, so
					// the screen just stays open.
					gameVO = getValues();
					if(gameVO != null){
						CaptureGameStats captureGameStats = new CaptureGameStats();			
						captureGameStats.execute(gameVO);
					}
					
				}
			});
		
		
		
	}
	
	class GetGameDetails extends AsyncTask<PlayerVO,Integer,GameVO>{
		
		ProgressDialog dialog = null;	
		boolean error = false;
		boolean noNetwork = false;
		
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballGameSetupActivity.this,"SportzStats", "Please wait for few seconds.... ");
		}
		protected GameVO doInBackground(PlayerVO... playerVO) {		
			
			SZSData dataObj = new SZSData(getApplicationContext());			
						
				// Also stores the loaded details in the activity's gameVO field, which the begin
				// button later replaces with the form values.
				gameVO = dataObj.getGameDetails(playerVO[0]);
				return gameVO;
														
		}
		@Override
		protected void onPostExecute(GameVO gameVO) {
			
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			// No stored details leaves the form as the user sees it.
			if(gameVO != null){
				setValues(gameVO);
			}
		}
	
		
		
	}
	
	class CaptureGameStats extends AsyncTask<GameVO,Integer,Integer>{
		
		ProgressDialog dialog = null;	
		boolean error = false;
		boolean noNetwork = false;
		
		protected void onPreExecute() {
			dialog = ProgressDialog.show(NetballGameSetupActivity.this,"SportzStats", "Please wait for few seconds.... ");
		}
		protected Integer doInBackground(GameVO... gameVO) {		
			
			SZSInsertData dataObj = new SZSInsertData(getApplicationContext());			
			
			int status;
			// players fetched from the server are stored locally first; with no player the game
			// is saved without one
			if(playerVO != null && playerVO.getServerPlayerFlag() == 1){
				long playerID = dataObj.addPlayer(playerVO);
				status = dataObj.saveGameDetails(gameVO[0], getStoredUser(),playerID+"");
			}else{
				status = dataObj.saveGameDetails(gameVO[0], getStoredUser(),playerVO != null ? playerVO.getPlayerID() : null);
			}
			// Any zero or negative status is folded to 0, so onPostExecute tests one case, and a
			// positive value is used as the saved game's ID.
			return status > 0 ? status : 0;	
										
		}
		@Override
		protected void onPostExecute(Integer success) {
			
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			if(success > 0){
				// The ID is kept both in gameID and on gameVO, and the minutes played start at 0
				// before the game screen opens.
				gameID = success;
				gameVO.setGameID(success); 
				setMinPlayed(0);
				Intent intent = new Intent(getApplicationContext(),
						NetballGameDirectionActivity.class);
				Bundle extras = new Bundle();
				 			
				extras.putSerializable("GameVO", gameVO);
				extras.putSerializable("PlayerVO", playerVO);
				intent.putExtras(extras);
				startActivity(intent);
				// finish removes the setup screen, so back from the direction screen does not
				// return to a form that was already saved.
				finish();
			}else{
				Intent intent = new Intent(getApplicationContext(),
			               AlertDialogActivity.class);
			     Bundle extras = new Bundle();
		     	 extras.putString("message", "Game not saved.Please try again.");
		     	 extras.putString("positiveTitle","OK");
			     intent.putExtras(extras);
			     startActivityForResult(intent, 0);
			}
		}
	
	
	
}

}
