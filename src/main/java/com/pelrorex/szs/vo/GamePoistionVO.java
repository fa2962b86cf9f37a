/*
 * Records one position played in one game: which PositionVO, how many minutes, and the record and
 * game IDs. GameVO holds a list of these for each game.
 */
package com.pelrorex.szs.vo;

import java.io.Serializable;
import java.util.List;

public class GamePoistionVO implements Serializable {
	private static final long serialVersionUID = 1L;
	
	
	
	private long gamePositionID;
	private PositionVO poistion;
	private int minPlayed;
	private long gameID;
	/**
	 * Unlike the other fields this one has no access modifier, so same-package code can use it
	 * directly. It lets one instance carry a list of others of its own type, and no setter links
	 * them together.
	 */
	List<GamePoistionVO> positionList;
	
	
	
	public List<GamePoistionVO> getPositionList() {
		return positionList;
	}
	public void setPositionList(List<GamePoistionVO> positionList) {
		this.positionList = positionList;
	}
	public long getGamePositionID() {
		return gamePositionID;
	}
	public void setGamePositionID(long gamePositionID) {
		this.gamePositionID = gamePositionID;
	}
	public PositionVO getPoistion() {
		return poistion;
	}
	public void setPoistion(PositionVO poistion) {
		this.poistion = poistion;
	}
	public int getMinPlayed() {
		return minPlayed;
	}
	public void setMinPlayed(int minPlayed) {
		this.minPlayed = minPlayed;
	}
	public long getGameID() {
		return gameID;
	}
	public void setGameID(long gameID) {
		this.gameID = gameID;
	}
		
}
