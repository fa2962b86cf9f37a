/*
 * Names a kind of stat with an ID, an optional parent type ID and a count. Equality depends on the
 * name alone, ignoring case. The three-argument constructor leaves statsTypeParentID at 0.
 */
package com.pelrorex.szs.vo;

import java.io.Serializable;

public class StatsType implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	
    private int statsTypeParentID;
	private int statsTypeID;
	private String statsType;
	private int count;

	public StatsType() {
	}

	public StatsType(int statsTypeID, String statsType, int count) {
		this.statsTypeID = statsTypeID;
		this.statsType = statsType;
		this.count = count;
	}

	public int getStatsTypeID() {
		return statsTypeID;
	}

	public void setStatsTypeID(int statsTypeID) {
		this.statsTypeID = statsTypeID;
	}

	public String getStatsType() {
		return statsType;
	}

	public void setStatsType(String statsType) {
		this.statsType = statsType;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getStatsTypeParentID() {
		return statsTypeParentID;
	}

	public void setStatsTypeParentID(int statsTypeParentID) {
		this.statsTypeParentID = statsTypeParentID;
	}
	
	// Case-insensitive, to match equals
	@Override
	public int hashCode() {
		// Upper-casing first makes "Goal" and "GOAL" hash alike, and a null name hashes to 31. The
		// IDs and count are left out so that objects equal by name always share a hash.
		return 31 + ((statsType == null) ? 0 : statsType.toUpperCase().hashCode());
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		if (getClass() != obj.getClass()){
			return false;
		}
		// Types with different IDs or counts but names that match ignoring case compare equal, so
		// a HashSet keeps only the first of them. A null name equals only another null name.
		StatsType other = (StatsType) obj;
		if (statsType == null) {
			if (other.statsType != null){
				return false;
			}
		}else if (other.statsType == null || !statsType.toUpperCase().equals(other.statsType.toUpperCase())){
			return false;
		}
		return true;
	}

}
