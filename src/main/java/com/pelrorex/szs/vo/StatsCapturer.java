package com.pelrorex.szs.vo;

import java.io.Serializable;

/**
 * Who captured a game's stats, as sent with the game.
 */
public class StatsCapturer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String email;

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
