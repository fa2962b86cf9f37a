package com.pelrorex.szs.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A note of a game (Notes row). A list result carries its notes in noteList.
 */
public class NoteVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private int noteId;
	private String noteTitle;
	private String noteText;
	private String time;
	private int isDeleted;
	private List<NoteVO> noteList;

	public int getNoteId() {
		return noteId;
	}

	public void setNoteId(int noteId) {
		this.noteId = noteId;
	}

	public String getNoteTitle() {
		return noteTitle;
	}

	public void setNoteTitle(String noteTitle) {
		this.noteTitle = noteTitle;
	}

	public String getNoteText() {
		return noteText;
	}

	public void setNoteText(String noteText) {
		this.noteText = noteText;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		this.isDeleted = isDeleted;
	}

	public List<NoteVO> getNoteList() {
		return noteList;
	}

	public void setNoteList(List<NoteVO> noteList) {
		this.noteList = noteList;
	}
}
