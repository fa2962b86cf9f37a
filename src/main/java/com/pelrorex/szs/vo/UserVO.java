package com.pelrorex.szs.vo;

import java.io.Serializable;

/**
 * The stats capturer: userID, name, and userName, which holds the email.
 */
public class UserVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userID;
	private String name;
	private String userName;

	public UserVO(String userID, String name, String userName) {
		this.userID = userID;
		this.name = name;
		this.userName = userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
