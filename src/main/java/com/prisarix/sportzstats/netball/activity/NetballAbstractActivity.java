/*
 * Shared base for the netball screens that saves and restores the current game in the private
 * NETBALL_PREF preferences and checks network state. setGameInfo flattens a NetballVO's game,
 * player, clock and score values into separate keys, and getGameInfo builds a new NetballVO from
 * the same keys, so each key name must match between the two. A stored activity count and a
 * connectivity test sit beside them.
 */
package com.prisarix.sportzstats.netball.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.pelrorex.szs.activity.SZSAbstractActivity;
import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;
import com.prisarix.sportzstats.netball.vo.NetballVO;

/**
 * This class contains common methods used by the activities of the game.
 */
public class NetballAbstractActivity extends SZSAbstractActivity {
	
	/**
	 * This method would store the values in the shared preference. 
	 * @param netballVO
	 */
	public void setGameInfo(NetballVO netballVO) {
		SharedPreferences settings  = getSharedPreferences("NETBALL_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		PlayerVO p = netballVO.getPlayerVO();
		GameVO g = netballVO.getGameVO();
		// Concatenating with "" turns whatever getGameID returns into text, which must parse as an
		// int or parseInt throws NumberFormatException; for example 12 becomes "12" and is stored
		// as 12.
		editor.putInt("NETBALL_GAME_ID",  Integer.parseInt(g.getGameID()+""));
		editor.putLong("NETBALL_CHRONO_TIME", netballVO.getChronoTime());
		editor.putString("NETBALL_HALF_TIME", netballVO.getTimeText());	
		editor.putString("NETBALL_SWIPE", netballVO.getSwipe());
		editor.putString("NETBALL_GAME_HALF", netballVO.getGameHalf());
		editor.putString("NETBALL_PLAYER_ID", p.getPlayerID());
		// This key keeps its SOCER_ spelling and getGameInfo reads the same key, so renaming it on
		// one side loses the saved email.
		editor.putString("SOCER_PLAYER_EMAIL", p.getPlayerEmailId());
		editor.putString("NETBALL_PLAYER_FNAME", p.getFirstName());
		editor.putString("NETBALL_PLAYER_LNAME", p.getLastName());
		editor.putInt("NETBALL_SCORE", netballVO.getScore());
		editor.putInt("NETBALL_QUARTERVAL", netballVO.getQuarterVal());
		editor.putString("NETBALL_HALF_TYPE", g.getHalfType());
		// Team names are written only when the team object exists; otherwise the key keeps any
		// value saved earlier.
		if (g.getMyTeam() != null) {
			editor.putString("NETBALL_TEAM_NAME", g.getMyTeam().getTeamName());
		}
		if (g.getVsTeam() != null) {
			editor.putString("NETBALL_VS_TEAM_NAME", g.getVsTeam().getTeamName());
		}
		editor.putInt("NETBALL_JERSEY_NO", g.getJerseyNumber());
		editor.putString("NETBALL_ROUND_NO", g.getGameNumber());
		editor.putString("NETBALL_OVAL_NAME", g.getOvalName());
		editor.putBoolean("NETBALL_HOME_GAME", g.isHomeGame());
		editor.putString("NETBALL_PLAYER_POSITION", g.getPlayerPosition());
		editor.putString("NETBALL_CITY", g.getCity());
		editor.putString("NETBALL_WEATHER", g.getWeather());
		editor.putString("NETBALL_AGEGROUP", g.getAgeGroup());
		editor.putInt("NETBALL_GAME_DURATION", g.getDurationPlayed());
		editor.putString("NETBALL_GAME_DATE", g.getGameDateStr());
		// commit writes before returning, so a getGameInfo call made afterwards sees these values.
		editor.commit();
		
	}
	/**
	 * This method would get the values from the shared preference
	 */
	public NetballVO getGameInfo() {
		SharedPreferences settings  = getSharedPreferences("NETBALL_PREF", MODE_PRIVATE);
		// Defaults mark an absent save: game id -1, chrono time 0, score and quarter 0, and empty
		// strings, so a caller can test the id for -1.
		int gameId = settings.getInt("NETBALL_GAME_ID", -1);
		long chronoTime = settings.getLong("NETBALL_CHRONO_TIME", 0);
		String timeText = settings.getString("NETBALL_HALF_TIME", "");
		String swipe = settings.getString("NETBALL_SWIPE", "");
		String gameHalf = settings.getString("NETBALL_GAME_HALF", "");
		int score = settings.getInt("NETBALL_SCORE", 0);
		int quarterVal = settings.getInt("NETBALL_QUARTERVAL", 0);
		String halfType = settings.getString("NETBALL_HALF_TYPE", "");
		PlayerVO p =  new PlayerVO();
		p.setPlayerID(settings.getString("NETBALL_PLAYER_ID", ""));
		p.setFirstName(settings.getString("NETBALL_PLAYER_FNAME", ""));
		p.setLastName(settings.getString("NETBALL_PLAYER_LNAME", ""));
		p.setPlayerEmailId(settings.getString("SOCER_PLAYER_EMAIL", ""));
		GameVO g = new GameVO();
		// The game id and half type are read twice, once for NetballVO's own fields and once for
		// the GameVO inside it.
		g.setGameID(settings.getInt("NETBALL_GAME_ID", -1));
		g.setHalfType(settings.getString("NETBALL_HALF_TYPE", ""));
		// Team names are restored only if the new GameVO already carries team objects; otherwise
		// they are dropped.
		if (g.getMyTeam() != null) {
			g.getMyTeam().setTeamName(settings.getString("NETBALL_TEAM_NAME", ""));			
		}
		if (g.getVsTeam() != null) {
			g.getVsTeam().setTeamName(settings.getString("NETBALL_VS_TEAM_NAME", ""));			
		}
		g.setJerseyNumber(settings.getInt("NETBALL_JERSEY_NO", 0));
		g.setGameNumber(settings.getString("NETBALL_ROUND_NO", ""));
		g.setOvalName(settings.getString("NETBALL_OVAL_NAME", ""));
		g.setHomeGame(settings.getBoolean("NETBALL_HOME_GAME", false));
		g.setPlayerPosition(settings.getString("NETBALL_PLAYER_POSITION", ""));
		g.setCity(settings.getString("NETBALL_CITY", ""));
		g.setWeather(settings.getString("NETBALL_WEATHER", ""));
		g.setAgeGroup(settings.getString("NETBALL_AGEGROUP", ""));
		g.setDurationPlayed(settings.getInt("NETBALL_GAME_DURATION", 0));
		// setGameInfo writes no NETBALL_CAPTURER_ID key, so after only that method this yields the
		// empty default.
		if(g.getUser() != null)		
			g.getUser().setUserID(settings.getString("NETBALL_CAPTURER_ID", ""));
		g.setGameDateStr(settings.getString("NETBALL_GAME_DATE", ""));
		return new NetballVO(gameId, chronoTime, timeText, g, swipe, gameHalf, p, score, quarterVal,halfType);
	}
	
	/**
	 * Setter method to store the size of the stand activity array list count
	 * in shared preferences
	 * @param activityCount
	 */
	public void setPlayerActivityCount(int activityCount)
	{
		SharedPreferences settings = getSharedPreferences("NETBALL_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit(); 		
		editor.putInt("STANDARD_ACTIVITY_COUNT", activityCount);
		editor.commit();	
	}
	
	/**
	 * Getter method to obtain the activity count from the shared preferences
	 */
    public int getPlayerActivityCount()
	{
		SharedPreferences settings = getSharedPreferences("NETBALL_PREF", MODE_PRIVATE);
		// -1 means no count has been stored yet.
		return settings.getInt("STANDARD_ACTIVITY_COUNT", -1);
	}
    
    /**
     * This method would check for the network connectivity of the mobile device.
     */
    @Override
    public boolean checkInternetConnection() {
		ConnectivityManager conMgr = (ConnectivityManager)
		getSystemService(Context.CONNECTIVITY_SERVICE);
		// True only when a connectivity manager exists and its active network is both available
		// and connected; with no active network it returns false.
		if (conMgr != null && conMgr.getActiveNetworkInfo() != null&&conMgr.getActiveNetworkInfo().isAvailable()&&conMgr.getActiveNetworkInfo().isConnected() ) {
			return true;
		} else {
			return false;
		}
	}
}
