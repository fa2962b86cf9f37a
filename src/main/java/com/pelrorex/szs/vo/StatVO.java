/*
 * Holds one captured stat entry. Its type and subtype appear both as int IDs and as text,
 * alongside zone, location, half, times, comments and a score. The statList field lets one entry
 * carry others of the same type. The fields have no access modifier, so any class in this package
 * can read and write them without going through the accessors.
 */
package com.pelrorex.szs.vo;

import java.io.Serializable;
import java.util.List;

public class StatVO implements Serializable {

	private static final long serialVersionUID = 1L;

	int statsId;

	int statsSubTypeId;

	String fieldZone;

	String gameHalfTime;

	String playerPosition;

	String statsLocation;

	String statsDateTime;
	
	/**
	 * The accessors are named isEditable and setEditable, the usual JavaBean form for a boolean.
	 * Tools that map properties by accessor name therefore see a property called editable.
	 */
	boolean isEditable;

	int score;

	int statsTypeId;

	String comments;

	/**
	 * This field name starts with a capital letter. setStatsTypeTime can assign it without this
	 * because the parameter name differs in case.
	 */
	String StatsTypeTime;

	String type;

	String subtype;
	
	/**
	 * A list of the same type, so entries can nest. statNumber is a plain int that no method ties
	 * to the size of this list.
	 */
	List<StatVO> statList;
	int statNumber;
	
	public int getStatNumber() {
		return statNumber;
	}

	public void setStatNumber(int statNumber) {
		this.statNumber = statNumber;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public List<StatVO> getStatList() {
		return statList;
	}

	public void setStatList(List<StatVO> statList) {
		this.statList = statList;
	}

	public String getPlayerPosition() {
		return playerPosition;
	}

	public void setPlayerPosition(String playerPosition) {
		this.playerPosition = playerPosition;
	}

	public String getGameHalfTime() {
		return gameHalfTime;
	}

	public void setGameHalfTime(String gameHalfTime) {
		this.gameHalfTime = gameHalfTime;
	}

	public String getStatsTypeTime() {
		return StatsTypeTime;
	}

	public void setStatsTypeTime(String statsTypeTime) {
		StatsTypeTime = statsTypeTime;
	}

	public int getStatsId() {
		return statsId;
	}

	public void setStatsId(int statsId) {
		this.statsId = statsId;
	}


	public int getStatsTypeId() {
		return statsTypeId;
	}

	public void setStatsTypeId(int statsTypeId) {
		this.statsTypeId = statsTypeId;
	}

	public String getFieldZone() {
		return fieldZone;
	}

	public void setFieldZone(String fieldZone) {
		this.fieldZone = fieldZone;
	}

	public String getStatsLocation() {
		return statsLocation;
	}

	public void setStatsLocation(String statsLocation) {
		this.statsLocation = statsLocation;
	}

	public String getStatsDateTime() {
		return statsDateTime;
	}

	public void setStatsDateTime(String statsDateTime) {
		this.statsDateTime = statsDateTime;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public int getStatsSubTypeId() {
		return statsSubTypeId;
	}

	public void setStatsSubTypeId(int statsSubTypeId) {
		this.statsSubTypeId = statsSubTypeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

}
