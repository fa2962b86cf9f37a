/*
 * Holds one note attached to a game: an int note ID, a header, the note text, a game time kept as
 * free text, and the long ID of the owning game. GameVO carries a list of these, and nothing here
 * checks or fills any field.
 */
package com.pelrorex.szs.vo;

public class GameNotesVO {
	private int notesID;
	private String notesHeader;
	private String notes;
	private String gameTime;
	private long gameID;
	public int getNotesID() {
		return notesID;
	}
	public void setNotesID(int notesID) {
		this.notesID = notesID;
	}
	public String getNotesHeader() {
		return notesHeader;
	}
	public void setNotesHeader(String notesHeader) {
		this.notesHeader = notesHeader;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getGameTime() {
		return gameTime;
	}
	public void setGameTime(String gameTime) {
		this.gameTime = gameTime;
	}
	public long getGameID() {
		return gameID;
	}
	public void setGameID(long gameID) {
		this.gameID = gameID;
	}
	
}
