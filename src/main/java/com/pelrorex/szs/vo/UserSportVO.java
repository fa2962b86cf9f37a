/*
 * Links a user, by long userID, to one sport given by int ID, name and code, with the skill kept
 * as free text. GameVO refers to one of these but stores its own sportID as a long, and this class
 * never updates it.
 */
package com.pelrorex.szs.vo;

import java.io.Serializable;

public class UserSportVO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String sportName;
	private String sportCode;
	
	private int sportID;
	private String skill;
	private long userID;
	
	
	public String getSportName() {
		return sportName;
	}
	public void setSportName(String sportName) {
		this.sportName = sportName;
	}
	public String getSportCode() {
		return sportCode;
	}
	public void setSportCode(String sportCode) {
		this.sportCode = sportCode;
	}
	public int getSportID() {
		return sportID;
	}
	public void setSportID(int sportID) {
		this.sportID = sportID;
	}
	public String getSkill() {
		return skill;
	}
	public void setSkill(String skill) {
		this.skill = skill;
	}
	public long getUserID() {
		return userID;
	}
	public void setUserID(long userID) {
		this.userID = userID;
	}
	
	
	
}
