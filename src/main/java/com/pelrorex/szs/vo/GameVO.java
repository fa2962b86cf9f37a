/*
 * Carries everything about one game as a single serializable bundle: the teams and scores, the
 * venue and conditions, the player's own role, and lists of positions, stats and notes for the
 * game. Callers fill it through setters and read it through getters, and no method computes or
 * checks anything. Several facts are stored twice in different forms, and the setters never keep
 * those pairs in step.
 */
package com.pelrorex.szs.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GameVO implements Serializable {
	
	/**
	 * Fixed at 1, so serialized forms stay compatible across class changes until this number is
	 * changed. Serializing a game also writes the referenced team, user, sport and list objects,
	 * so each of them must be serializable when it is not null.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * A primitive long, so a game that was never given an ID reads as 0, not null. The position,
	 * stats and notes records each carry their own gameID, and that value is not kept in step with
	 * this one.
	 */
	private long gameID;
	private UserSportVO sportVO;
	private String venue;
	private TeamVO myTeam;
	private TeamVO vsTeam;
	/**
	 * The extra scores are kept as text beside the int scores, and neither setter updates the
	 * other.
	 */
	private String additionalMyTeamScore;
	private String additionalVsTeamScore;
	private String halfType;
	
	private String teamComment;
	private String playerPosition;
	private String gameNumber;
	private String matchNumber;
	private int jerseyNumber;
	/**
	 * A primitive boolean, so an unset value reads as false, the same as an away game that was set
	 * on purpose.
	 */
	private boolean homeGame;
	private int durationPlayed;
	/**
	 * The int scores start at 0, so a game with no score entered looks like a 0-0 result.
	 */
	private int myTeamScore;
	private String status;
	private int vsTeamScore;
	private String weather;
	private String city;
	private StatsCapturer statsCapturer;
	private String ageGroup;
	/**
	 * gameDate and gameDateStr are independent. Setting one leaves the other unchanged, so any
	 * formatting or parsing between them has to happen outside this class.
	 */
	private Date gameDate;
	private String gameDateStr;
	private String myPersonalGame;

	public TeamVO getMyTeam() {
		return myTeam;
	}

	public void setMyTeam(TeamVO myTeam) {
		this.myTeam = myTeam;
	}

	public TeamVO getVsTeam() {
		return vsTeam;
	}

	public void setVsTeam(TeamVO vsTeam) {
		this.vsTeam = vsTeam;
	}

	public String getTeamComment() {
		return teamComment;
	}

	public void setTeamComment(String teamComment) {
		this.teamComment = teamComment;
	}

	public String getMyPersonalGame() {
		return myPersonalGame;
	}

	public void setMyPersonalGame(String myPersonalGame) {
		this.myPersonalGame = myPersonalGame;
	}

	/**
	 * Declared as ArrayList rather than List, so setSendEmail accepts only ArrayList instances at
	 * compile time.
	 */
	private ArrayList<String> sendEmail;
	/**
	 * A boxed Boolean, so it can be null as well as true or false. Unboxing a null from
	 * getStatsCapturedInQuerterTime into a boolean throws NullPointerException.
	 */
	private Boolean statsCapturedInQuerterTime;

	public ArrayList<String> getSendEmail() {
		return sendEmail;
	}

	public void setSendEmail(ArrayList<String> sendEmail) {
		this.sendEmail = sendEmail;
	}

	private String UUID;
	private UserVO user;
	
	/**
	 * The list getters return the stored references, so adding to or removing from a returned list
	 * changes this game. A list that was never set stays null rather than empty.
	 */
	private List<GamePoistionVO> gamePoistion;
	private List<StatsVO> gameStats;
	private Date captureDate;
	private List<GameNotesVO> gameNotes;
	/**
	 * Kept apart from sportVO: this one is a long, UserSportVO stores an int sportID, and nothing
	 * copies one into the other.
	 */
	private long sportID;
	
	private String ovalName;
	private int periodLenght;

	

	public String getUUID() {
		return UUID;
	}

	/**
	 * The parameter differs from the field UUID only in letter case, so the assignment needs no
	 * this qualifier.
	 */
	public void setUUID(String uUID) {
		UUID = uUID;
	}

	public UserVO getUser() {
		return user;
	}

	public void setUser(UserVO user) {
		this.user = user;
	}



	public UserSportVO getSportVO() {
		return sportVO;
	}

	public void setSportVO(UserSportVO sportVO) {
		this.sportVO = sportVO;
	}
	
	public Date getGameDate() {
		return gameDate;
	}

	public void setGameDate(Date gameDate) {
		this.gameDate = gameDate;
	}

	public int getJerseyNumber() {
		return jerseyNumber;
	}

	public void setJerseyNumber(int jerseyNumber) {
		this.jerseyNumber = jerseyNumber;
	}

	public String getGameNumber() {
		return gameNumber;
	}

	public void setGameNumber(String gameNumber) {
		this.gameNumber = gameNumber;
	}

	public String getOvalName() {
		return ovalName;
	}



	public void setOvalName(String ovalName) {
		this.ovalName = ovalName;
	}



	public boolean isHomeGame() {
		return homeGame;
	}

	public void setHomeGame(boolean homeGame) {
		this.homeGame = homeGame;
	}

	

	public String getPlayerPosition() {
		return playerPosition;
	}

	public void setPlayerPosition(String playerPosition) {
		this.playerPosition = playerPosition;
	}


	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getAgeGroup() {
		return ageGroup;
	}

	public void setAgeGroup(String ageGroup) {
		this.ageGroup = ageGroup;
	}


	

	public StatsCapturer getStatsCapturer() {
		return statsCapturer;
	}

	public void setStatsCapturer(StatsCapturer statsCapturer) {
		this.statsCapturer = statsCapturer;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getGameID() {
		return gameID;
	}

	public void setGameID(long gameID) {
		this.gameID = gameID;
	}

	

	public int getDurationPlayed() {
		return durationPlayed;
	}

	public void setDurationPlayed(int durationPlayed) {
		this.durationPlayed = durationPlayed;
	}

	public String getMatchNumber() {
		return matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}

	public int getMyTeamScore() {
		return myTeamScore;
	}

	public void setMyTeamScore(int myTeamScore) {
		this.myTeamScore = myTeamScore;
	}

	public int getVsTeamScore() {
		return vsTeamScore;
	}

	public void setVsTeamScore(int vsTeamScore) {
		this.vsTeamScore = vsTeamScore;
	}

	public Date getCaptureDate() {
		return captureDate;
	}

	public void setCaptureDate(Date captureDate) {
		this.captureDate = captureDate;
	}

	public List<GamePoistionVO> getGamePoistion() {
		return gamePoistion;
	}

	public void setGamePoistion(List<GamePoistionVO> gamePoistion) {
		this.gamePoistion = gamePoistion;
	}

	public List<StatsVO> getGameStats() {
		return gameStats;
	}

	public void setGameStats(List<StatsVO> gameStats) {
		this.gameStats = gameStats;
	}

	public List<GameNotesVO> getGameNotes() {
		return gameNotes;
	}

	public void setGameNotes(List<GameNotesVO> gameNotes) {
		this.gameNotes = gameNotes;
	}

	public long getSportID() {
		return sportID;
	}

	public void setSportID(long sportID) {
		this.sportID = sportID;
	}

	public String getGameDateStr() {
		return gameDateStr;
	}

	public void setGameDateStr(String gameDateStr) {
		this.gameDateStr = gameDateStr;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getHalfType() {
		return halfType;
	}

	public void setHalfType(String halfType) {
		this.halfType = halfType;
	}

	public String getAdditionalMyTeamScore() {
		return additionalMyTeamScore;
	}

	public void setAdditionalMyTeamScore(String additionalMyTeamScore) {
		this.additionalMyTeamScore = additionalMyTeamScore;
	}

	public String getAdditionalVsTeamScore() {
		return additionalVsTeamScore;
	}

	public void setAdditionalVsTeamScore(String additionalVsTeamScore) {
		this.additionalVsTeamScore = additionalVsTeamScore;
	}

	public int getPeriodLenght() {
		return periodLenght;
	}

	public void setPeriodLenght(int periodLenght) {
		this.periodLenght = periodLenght;
	}

	public Boolean getStatsCapturedInQuerterTime() {
		return statsCapturedInQuerterTime;
	}

	public void setStatsCapturedInQuerterTime(Boolean statsCapturedInQuerterTime) {
		this.statsCapturedInQuerterTime = statsCapturedInQuerterTime;
	}



	
}
