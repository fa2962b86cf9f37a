package com.pelrorex.szs.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A player, local (PlayerInfo row) or from the server. A search result carries its players in connectedPlayerList (local) and networkPlayerList (server).
 */
public class PlayerVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String playerID;
	private String firstName;
	private String lastName;
	private String birthDate;
	private String state;
	private String suburb;
	private String teamName;
	private String playerEmailId;
	private String photoURL;
	private int isDeleted;
	private int serverPlayerFlag;
	private boolean checkedAlready;
	private List<PlayerVO> connectedPlayerList;
	private ArrayList<PlayerVO> networkPlayerList;

	public String getPlayerID() {
		return playerID;
	}

	public void setPlayerID(String playerID) {
		this.playerID = playerID;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSuburb() {
		return suburb;
	}

	public void setSuburb(String suburb) {
		this.suburb = suburb;
	}

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}

	public String getPlayerEmailId() {
		return playerEmailId;
	}

	public void setPlayerEmailId(String playerEmailId) {
		this.playerEmailId = playerEmailId;
	}

	public String getPhotoURL() {
		return photoURL;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public int getServerPlayerFlag() {
		return serverPlayerFlag;
	}

	public void setServerPlayerFlag(int serverPlayerFlag) {
		this.serverPlayerFlag = serverPlayerFlag;
	}

	public boolean isCheckedAlready() {
		return checkedAlready;
	}

	public void setCheckedAlready(boolean checkedAlready) {
		this.checkedAlready = checkedAlready;
	}

	public List<PlayerVO> getConnectedPlayerList() {
		return connectedPlayerList;
	}

	public void setConnectedPlayerList(List<PlayerVO> connectedPlayerList) {
		this.connectedPlayerList = connectedPlayerList;
	}

	public ArrayList<PlayerVO> getNetworkPlayerList() {
		return networkPlayerList;
	}

	public void setNetworkPlayerList(ArrayList<PlayerVO> networkPlayerList) {
		this.networkPlayerList = networkPlayerList;
	}
}
