/*
 * A base activity with small helpers over one private SharedPreferences file named "SZS_PREF". It
 * writes the signed-in user, the minutes played and the chosen sport, each with a synchronous
 * commit, and reads them back with defaults; it also has a connectivity check.
 */
package com.pelrorex.szs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.pelrorex.szs.vo.UserVO;

public class SZSAbstractActivity extends Activity {

	public void setUser(UserVO userVO) 
	{
		SharedPreferences settings = getSharedPreferences("SZS_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("SZS_USER_ID", userVO.getUserID());
		editor.putString("SZS_USER_NAME", userVO.getName());	
		// The UserVO user name is stored under the e-mail key and comes back as the third
		// constructor argument in getStoredUser.
		editor.putString("SZS_USER_EMAIL_ID", userVO.getUserName());	
		editor.commit();
	}

	public UserVO getStoredUser() 
	{
		SharedPreferences settings = getSharedPreferences("SZS_PREF",MODE_PRIVATE); 
		// When no user has been stored, the ID comes back as "-1", so a caller can tell that
		// nobody was saved; both name fields default to empty strings.
		String userID = settings.getString("SZS_USER_ID", "-1");
		String name = settings.getString("SZS_USER_NAME", "");
		String userName = settings.getString("SZS_USER_EMAIL_ID", "");
		return new UserVO(userID,name,userName);
	}
	
	public void setMinPlayed(int minsPlayed)
	{
		SharedPreferences settings = getSharedPreferences("SZS_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("MIN_PLAYED", minsPlayed);
		editor.commit();
	}
	
	public int getMinPlayed()
	{
		SharedPreferences settings = getSharedPreferences("SZS_PREF",MODE_PRIVATE); 
		// Returns 0 before any value is written; getSportID below returns -1 in the same case.
		return settings.getInt("MIN_PLAYED", 0);
	}
	
	public void setSportID(int sportID)
	{
		SharedPreferences settings = getSharedPreferences("SZS_PREF", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("SPORT_ID", sportID);
		editor.commit();
	}
	
	public int getSportID()
	{
		SharedPreferences settings = getSharedPreferences("SZS_PREF",MODE_PRIVATE); 
		return settings.getInt("SPORT_ID", -1);
	}
	
	public boolean checkInternetConnection()
	{
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when a connectivity service exists, an active network is reported, and
		// that network is both available and connected; the active network is fetched again for
		// each test.
		if (conMgr != null && conMgr.getActiveNetworkInfo() != null

				&& conMgr.getActiveNetworkInfo().isAvailable()

				&& conMgr.getActiveNetworkInfo().isConnected())
			return true;
		else
			return false;
	}
}
