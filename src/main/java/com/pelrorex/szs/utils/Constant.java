package com.pelrorex.szs.utils;

/**
 * Every endpoint is built from URL, so changing it moves all of them. The system property
 * szs.server.url sets it (for example http://localhost:18089/ for the server stand-in).
 */
public interface Constant {
	public static final String URL = System.getProperty("szs.server.url", "https://www.app-server.example/");
	public static final String GAMEURL = URL
			+ "szs/captureGameStats/addNewGame?";
	public static final String PHOTOURL = URL
			+ "szs/captureGameStats/uploadPhoto";
	public static final String VIDEOURL = URL
			+ "szs/captureGameStats/uploadVideo";
	/**
	 * Ends in "/" because callers append an encoded path segment.
	 */
	public static final String PLAYERURL = URL + "szs/users/searchUser/searchString/";
	public static final String REPORTURL = URL
			+ "szs/captureGameStats/sendGameReport";
	public static final String SENDEMAILURL = URL
			+ "szs/captureGameStats/sendWelcomeEmail/email/";
	/**
	 * The host of the server players' photos, to which a player's photoURL is appended. The
	 * system property szs.photo.url sets it the way szs.server.url sets URL.
	 */
	public static final String PLAYERPHOTOURL = System.getProperty("szs.photo.url", "https://www.playerphotos.example/");

	/**
	 * These are preference key names, not stored values.
	 */
	public static final String SZS_PREF = "SZS_PREF";
	public static final String SZS_USER_EMAIL_ID = "SZS_USER_EMAIL_ID";
	public static final String SZS_USER_NAME = "SZS_USER_NAME";
	public static final String SZS_USER_ID = "SZS_USER_ID";
	public static final String SZS_LAUNCH_CNT = "SZS_LAUNCH_CNT";
	public static final String SZS_ACTIVITY_CNT = "SZS_ACTIVITY_CNT";
	public static final String SPORT_ID="SPORT_ID";
	public static final String PERIOD_LENGTH ="PERIOD_LENGTH";
	public static final String MIN_PLAYED ="MIN_PLAYED";
	
	
}
