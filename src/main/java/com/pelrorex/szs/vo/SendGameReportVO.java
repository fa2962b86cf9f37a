package com.pelrorex.szs.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The game report request: the server's game id and the addresses it is sent to.
 */
public class SendGameReportVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long gameID;
	private ArrayList<String> emailAddress;

	public long getGameID() {
		return gameID;
	}

	public void setGameID(long gameID) {
		this.gameID = gameID;
	}

	public void setEmailAddress(ArrayList<String> emailAddress) {
		this.emailAddress = emailAddress;
	}
}
