/*
 * Describes one playing position by int ID and name, tied to a sport through an int sportID.
 * GamePoistionVO points to one of these for each position played.
 */
package com.pelrorex.szs.vo;

import java.io.Serializable;

public class PositionVO implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int positionID;
	private String positionName;
	private int sportID;
	
	public String getPositionName() {
		return positionName;
	}
	public void setPositionName(String positionName) {
		this.positionName = positionName;
	}
	public int getSportID() {
		return sportID;
	}
	public void setSportID(int sportID) {
		this.sportID = sportID;
	}
	
	public int getPositionID() {
		return positionID;
	}
	public void setPositionID(int positionID) {
		this.positionID = positionID;
	}
	
}
