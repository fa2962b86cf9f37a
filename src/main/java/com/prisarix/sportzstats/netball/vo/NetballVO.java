/*
 * Bundles one game's live state in a Serializable object: game id, clock time and its text, the
 * game and player objects, swipe, game half, score, quarter value and half type. The constructor
 * sets all ten fields at once, and each field has a plain getter and setter with no checks.
 */
package com.prisarix.sportzstats.netball.vo;

import com.pelrorex.szs.vo.GameVO;
import com.pelrorex.szs.vo.PlayerVO;

import java.io.Serializable;

public class NetballVO implements Serializable {

	/**
	 * Fixed at 1, so copies serialized earlier still load while the fields stay compatible.
	 * Changing it makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The fields are package-private, so classes in this package can read and write them without
	 * the setters.
	 */
	int gameId;
	long chronoTime;
	String timeText;
	/**
	 * Serializing this object also serializes gameVO and playerVO, so they must be serializable or
	 * be null.
	 */
	GameVO gameVO;
	String swipe;
	String gameHalf;
	PlayerVO playerVO;
	int score;
	int quarterVal;
	String halfType;

	/**
	 * score and quarterVal are adjacent int parameters, so the compiler cannot catch them being
	 * passed in the wrong order.
	 */
	public NetballVO(int gameId, long chronoTime, String timeText,
			GameVO gameVO, String swipe, String gameHalf, PlayerVO playerVO,int score,int quarterVal,String halfType) {
		this.gameId = gameId;
		this.chronoTime = chronoTime;
		this.timeText = timeText;
		this.gameVO = gameVO;
		this.swipe = swipe;
		this.gameHalf = gameHalf;
		this.playerVO = playerVO;
		this.score = score;
		this.quarterVal = quarterVal;
		this.halfType = halfType;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
	
	

	public int getQuarterVal() {
		return quarterVal;
	}

	public void setQuarterVal(int quarterVal) {
		this.quarterVal = quarterVal;
	}

	public String getHalfType() {
		return halfType;
	}

	public void setHalfType(String halfType) {
		this.halfType = halfType;
	}

	public PlayerVO getPlayerVO() {
		return playerVO;
	}

	public void setPlayerVO(PlayerVO playerVO) {
		this.playerVO = playerVO;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public long getChronoTime() {
		return chronoTime;
	}

	public void setChronoTime(long chronoTime) {
		this.chronoTime = chronoTime;
	}

	public String getTimeText() {
		return timeText;
	}

	public void setTimeText(String timeText) {
		this.timeText = timeText;
	}

	public GameVO getGameVO() {
		return gameVO;
	}

	public void setGameVO(GameVO gameVO) {
		this.gameVO = gameVO;
	}

	public String getSwipe() {
		return swipe;
	}

	public void setSwipe(String swipe) {
		this.swipe = swipe;
	}

	public String getGameHalf() {
		return gameHalf;
	}

	public void setGameHalf(String gameHalf) {
		this.gameHalf = gameHalf;
	}

}
