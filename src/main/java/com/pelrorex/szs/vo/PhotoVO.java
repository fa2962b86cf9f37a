package com.pelrorex.szs.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A photo or video of a game (media row). A list result carries its items in photoList or videoList.
 */
public class PhotoVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String location;
	private String caption;
	private String time;
	private int isDeleted;
	private List<PhotoVO> photoList;
	private List<PhotoVO> videoList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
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

	public List<PhotoVO> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<PhotoVO> photoList) {
		this.photoList = photoList;
	}

	public List<PhotoVO> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<PhotoVO> videoList) {
		this.videoList = videoList;
	}
}
