package com.pelrorex.szs.vo;

import java.io.Serializable;

/**
 * A team of a game, by name.
 */
public class TeamVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String teamName;

	public String getTeamName() {
		return teamName;
	}

	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
}
