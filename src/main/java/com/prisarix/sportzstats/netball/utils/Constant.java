/*
 * Holds string constants that other code uses as keys. Every value equals its constant's name
 * except NETBALL_PLAYER_EMAIL, and no two values are the same, so each key stays distinct.
 */
package com.prisarix.sportzstats.netball.utils;

/**
 * Constant use in this application
 * 
 */
public class Constant {
	public static final String NETBALL_PREF = "NETBALL_PREF";
	public static final String NETBALL_SWIPE = "NETBALL_SWIPE";
	/**
	 * NETBALL_GAME_HALF, NETBALL_HALF_TIME and NETBALL_HALF_TYPE have similar names but different
	 * values, so swapping one for another reads or writes a different key without any error.
	 */
	public static final String NETBALL_GAME_HALF = "NETBALL_GAME_HALF";
	public static final String NETBALL_CHRONO_TIME = "NETBALL_CHRONO_TIME";
	public static final String NETBALL_GAME_ID = "NETBALL_GAME_ID";
	public static final String NETBALL_PLAYER_ID = "NETBALL_PLAYER_ID";
	public static final String NETBALL_PLAYER_FNAME = "NETBALL_PLAYER_FNAME";
	public static final String NETBALL_PLAYER_LNAME = "NETBALL_PLAYER_LNAME";
	public static final String NETBALL_JERSEY_NO = "NETBALL_JERSEY_NO";
	public static final String NETBALL_HOME_GAME = "NETBALL_HOME_GAME";
	public static final String NETBALL_CAPTURER_ID = "NETBALL_CAPTURER_ID";
	/**
	 * Unlike the rest, this one's value uses SOCER rather than NETBALL, so it does not repeat its
	 * name. Renaming the constant is harmless; changing the string is not.
	 */
	public static final String NETBALL_PLAYER_EMAIL = "SOCER_PLAYER_EMAIL";
	public static final String NETBALL_ROUND_NO = "NETBALL_ROUND_NO";
	public static final String NETBALL_TEAM_NAME = "NETBALL_TEAM_NAME";
	public static final String NETBALL_VS_TEAM_NAME = "NETBALL_VS_TEAM_NAME";
	public static final String NETBALL_AGEGROUP = "NETBALL_AGEGROUP";
	public static final String NETBALL_OVAL_NAME = "NETBALL_OVAL_NAME";
	public static final String NETBALL_GAME_DATE = "NETBALL_GAME_DATE";
	public static final String NETBALL_CITY = "NETBALL_CITY";
	public static final String NETBALL_WEATHER = "NETBALL_WEATHER";
	public static final String NETBALL_SCORE = "NETBALL_SCORE";
	/**
	 * PERIOD_LENGTH and STANDARD_ACTIVITY_COUNT carry no NETBALL_ prefix in name or value, so
	 * anything else in the program using the same string would share these keys.
	 */
	public static final String PERIOD_LENGTH = "PERIOD_LENGTH";
	public static final String NETBALL_HALF_TIME = "NETBALL_HALF_TIME";
	public static final String NETBALL_HALF_TYPE = "NETBALL_HALF_TYPE";
	public static final String NETBALL_QUARTERVAL = "NETBALL_QUARTERVAL";
	public static final String STANDARD_ACTIVITY_COUNT = "STANDARD_ACTIVITY_COUNT";
	public static final String NETBALL_GAME_DURATION = "NETBALL_GAME_DURATION";
	public static final String NETBALL_PLAYER_POSITION = "NETBALL_PLAYER_POSITION";
	public static final String NETBALL_NIGHT_MODE = "NETBALL_NIGHT_MODE";

	
}
