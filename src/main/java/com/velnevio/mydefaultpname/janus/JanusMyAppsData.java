/*
 * Each instance is one ORMLite row. Callers set the event id and the time, and only the event id
 * can be read back here. ORMLite uses the empty constructor to build instances when it reads rows.
 */
package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one event the user has added to "My Apps" in the Janus event list: the Janus
 * event id and when it was added or last refreshed (milliseconds, as a string).
 */
public class JanusMyAppsData implements Serializable {

	/**
	 * The database assigns id on insert, so a row that has not been saved yet still holds 0.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "janusEventId")
	private String janusEventId = null;

	@DatabaseField(columnName = "lastUpdatedTime")
	private String lastUpdatedTime = null;

	public JanusMyAppsData() {
	}

	public String getJanusEventId() {
		return janusEventId;
	}

	public void setJanusEventId(String janusEventId) {
		this.janusEventId = janusEventId;
	}

	public void setLastUpdatedTime(String lastUpdatedTime) {
		this.lastUpdatedTime = lastUpdatedTime;
	}
}
