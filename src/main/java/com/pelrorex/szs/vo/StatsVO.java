/*
 * Records one stat event in a game. It holds the event's StatsType and subtype, field zone and
 * location, and the game clock as minutes, seconds and a text time. It also holds the half, the
 * capture time, and the game, user and position it belongs to. GameVO keeps a list of these for
 * each game. Only fields and accessors exist, so nothing checks ranges or whether the time fields
 * agree.
 */
package com.pelrorex.szs.vo;

import java.io.Serializable;
import java.util.Date;

public class StatsVO implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	
	private long statsID;
	/**
	 * Because StatsType compares by name ignoring case, comparing two stats' types with equals
	 * matches names, not statsTypeID values.
	 */
	private StatsType statysType;
	private String fieldZone;
	private String location;
	/**
	 * min and sec are unbounded ints, so a sec of 75 is stored as given and is not rolled over
	 * into min.
	 */
	private int min;
	private int sec;
	private Date statsCaptureTime;
	private String statsGameTime;
	private int half;
	/**
	 * positionID is text, playedPoistionID is a long and poistion is a separate string, and none
	 * of them is derived from another.
	 */
	private String positionID;
	private long gameID;
	private String subType;
	private long userID;
	
	private String poistion;
	private long playedPoistionID;
	
	public long getStatsID() {
		return statsID;
	}
	public void setStatsID(long statsID) {
	
		this.statsID = statsID;
	}
	public StatsType getStatysType() {
		return statysType;
	}
	public void setStatysType(StatsType statysType) {
		this.statysType = statysType;
	}
	public String getFieldZone() {
		return fieldZone;
	}
	public void setFieldZone(String fieldZone) {
		this.fieldZone = fieldZone;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public int getMin() {
		return min;
	}
	public void setMin(int min) {
		this.min = min;
	}
	public int getSec() {
		return sec;
	}
	public void setSec(int sec) {
		this.sec = sec;
	}
	public Date getStatsCaptureTime() {
		return statsCaptureTime;
	}
	public void setStatsCaptureTime(Date statsCaptureTime) {
		this.statsCaptureTime = statsCaptureTime;
	}
	public String getStatsGameTime() {
		return statsGameTime;
	}
	public void setStatsGameTime(String statsGameTime) {
		this.statsGameTime = statsGameTime;
	}
	public int getHalf() {
		return half;
	}
	public void setHalf(int half) {
		this.half = half;
	}
	public String getPositionID() {
		return positionID;
	}
	public void setPositionID(String positionID) {
		this.positionID = positionID;
	}
	public long getGameID() {
		return gameID;
	}
	public void setGameID(long gameID) {
		this.gameID = gameID;
	}
	public String getSubType() {
		return subType;
	}
	public void setSubType(String subType) {
		this.subType = subType;
	}
	public String getPoistion() {
		return poistion;
	}
	public void setPoistion(String poistion) {
		this.poistion = poistion;
	}
	public long getPlayedPoistionID() {
		return playedPoistionID;
	}
	public void setPlayedPoistionID(long playedPoistionID) {
		this.playedPoistionID = playedPoistionID;
	}
	public long getUserID() {
		return userID;
	}
	public void setUserID(long userID) {
		this.userID = userID;
	}
	
}
