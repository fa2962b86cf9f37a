/*
 * getGameInfo rebuilds a game in progress from the NETBALL_PREF preferences, using -1 as the game
 * ID when none was saved. onCreate passes the saved GameVO, NetballVO, swipe, game half and
 * quarter to the player mode screen when that ID is not -1. The start button passes the sport ID
 * on to player search; the other buttons open settings, saved reports and help.
 */
package com.prisarix.sportzstats.netball.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.pelrorex.szs.activity.SZSMainActivity;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.prisarix.sportzstats.netball.vo.NetballVO;

/**
 * Entry screen for netball. It resumes a saved game if there is one, and wires the menu
 * buttons.
 */
public class NetballMainActivity extends SZSMainActivity {
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NetballVO netballVO = getGameInfo();
		// getGameInfo always returns a new NetballVO, so this test always passes and the buttons
		// below are always wired.
		if(netballVO != null){
			GameVO gameVO = netballVO.getGameVO();
			// a saved game in progress is resumed directly
			if(gameVO.getGameID() != -1){
				Intent gameModeIntent = new Intent(getApplicationContext(),NetballPlayerModeActivity.class);
						Bundle extras = new Bundle();
						
						extras.putSerializable("GameVO", gameVO);
						extras.putSerializable("NetballVO", netballVO);
						// Swipe, game half and quarter also go as separate extras, besides being
						// inside the NetballVO.
						extras.putString("Swipe", netballVO.getSwipe());
						extras.putString("gameHalf", netballVO.getGameHalf());
						extras.putInt("quarterVal", netballVO.getQuarterVal());
						gameModeIntent.putExtras(extras);
						startActivity(gameModeIntent);			
			}
				// The handlers are set with or without a saved game, since this screen stays
				// under a resumed game.
				startGameBtn.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),NetballPlayerSearchActivity.class);
						Bundle extras = new Bundle();
						extras.putInt("sportID", getSportID());
						intent.putExtras(extras);
						startActivity(intent);		
					}
				});
				
				settingBtn.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Intent setIntent = new Intent(getApplicationContext(),
								NetballSettingsActivity.class);
						
						startActivity(setIntent);
					}
				});
				
				savedReportBtn.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Intent setIntent = new Intent(getApplicationContext(),NetballReportListActivity.class);
						startActivity(setIntent);
					}
				});
				
				helpBtn.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						Intent helpIntent = new Intent(getApplicationContext(),NetballHelpActivity.class);						
						startActivity(helpIntent);
					}
				});
		}							
		
	}
	

	
	/**
	 * Reads each key with a default, so with no saved game the ID is -1 and the rest are empty
	 * strings, zeros and false. The game ID is read twice, once for NetballVO and once onto the
	 * GameVO. Team names and the capturer ID are applied only when GameVO already holds the team
	 * or user objects; otherwise they are dropped.
	 */
	public NetballVO getGameInfo(){
		
		
		SharedPreferences savedPreferences = getSharedPreferences("NETBALL_PREF", MODE_PRIVATE);
		
		int gameId = savedPreferences.getInt("NETBALL_GAME_ID", -1);
		long chronoTime = savedPreferences.getLong("NETBALL_CHRONO_TIME", 0);
		String timeText = savedPreferences.getString("NETBALL_HALF_TIME", "");
		String swipe = savedPreferences.getString("NETBALL_SWIPE", "");
		String gameHalf = savedPreferences.getString("NETBALL_GAME_HALF","");
		int score = savedPreferences.getInt("NETBALL_SCORE", 0);
		int quarterVal= savedPreferences.getInt("NETBALL_QUARTERVAL",0);
		String halfType = savedPreferences.getString("NETBALL_HALF_TYPE", "");
		// The player is rebuilt from the saved ID, names and email; a player that was never saved
		// gets empty strings, not null.
		PlayerVO playerVO = new PlayerVO();
		playerVO.setPlayerID(savedPreferences.getString("NETBALL_PLAYER_ID",""));
		playerVO.setFirstName(savedPreferences.getString("NETBALL_PLAYER_FNAME",""));
		playerVO.setLastName(savedPreferences.getString("NETBALL_PLAYER_LNAME",""));
		playerVO.setPlayerEmailId(savedPreferences.getString("SOCER_PLAYER_EMAIL",""));
		
		GameVO gameVO = new GameVO();		
		gameVO.setGameID(savedPreferences.getInt("NETBALL_GAME_ID", -1));
		gameVO.setHalfType(savedPreferences.getString("NETBALL_HALF_TYPE", ""));
		if(gameVO.getMyTeam() !=null){
			gameVO.getMyTeam().setTeamName(savedPreferences.getString("NETBALL_TEAM_NAME", ""));
		}
		if(gameVO.getVsTeam() !=null){
			gameVO.getVsTeam().setTeamName(savedPreferences.getString("NETBALL_VS_TEAM_NAME", ""));
		}
		gameVO.setJerseyNumber(savedPreferences.getInt("NETBALL_JERSEY_NO", 0));
		gameVO.setGameNumber(savedPreferences.getString("NETBALL_ROUND_NO", ""));
		gameVO.setOvalName(savedPreferences.getString("NETBALL_OVAL_NAME", ""));
		gameVO.setHomeGame(savedPreferences.getBoolean("NETBALL_HOME_GAME", false));
		gameVO.setPlayerPosition(savedPreferences.getString("NETBALL_PLAYER_POSITION", ""));
		gameVO.setCity(savedPreferences.getString("NETBALL_CITY", ""));
		gameVO.setWeather(savedPreferences.getString("NETBALL_WEATHER", ""));
		gameVO.setAgeGroup(savedPreferences.getString("NETBALL_AGEGROUP", ""));
		gameVO.setDurationPlayed(savedPreferences.getInt("NETBALL_GAME_DURATION", 0));
		if(gameVO.getUser() != null){
			gameVO.getUser().setUserID(savedPreferences.getString("NETBALL_CAPTURER_ID", ""));
		}
		gameVO.setGameDateStr(savedPreferences.getString("NETBALL_GAME_DATE", ""));
		
		 // The NetballVO bundles the raw saved values, including chronometer time, half-time text
		 // and score, with the rebuilt GameVO and PlayerVO.
		 return new NetballVO(gameId, chronoTime, timeText, gameVO, swipe,
					gameHalf,playerVO,score,quarterVal,halfType);
		
	}
	
	
}
