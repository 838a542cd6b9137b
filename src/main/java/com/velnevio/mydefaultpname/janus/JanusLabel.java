/*
 * Serves as both a Gson target and an ORMLite row for one language's finder texts, keyed by
 * languageCode. Gson fills the texts by their JSON names. JanusJson.setLabels compares the
 * language code against english and french to file each row.
 */
package com.velnevio.mydefaultpname.janus;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The event finder's texts in one language, stored one row per language code.
 */
@DatabaseTable(tableName = "JanusLabel")
public class JanusLabel implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * As the id column, the code must be unique, so two labels with the same code cannot both be
	 * stored.
	 */
	@DatabaseField(id = true, columnName = "languageCode")
	private String languageCode = null;

	@SerializedName("findEvent")
	@DatabaseField(columnName = "findEvent")
	private String findEvent = null;

	@SerializedName("containerName")
	@DatabaseField(columnName = "containerName")
	private String containerName = null;

	@SerializedName("latestEvents")
	@DatabaseField(columnName = "latestEvents")
	private String latestEvents = null;

	@SerializedName("upcomingEvents")
	@DatabaseField(columnName = "upcomingEvents")
	private String upcomingEvents = null;

	@SerializedName("latestMenuLabel")
	@DatabaseField(columnName = "latestMenuLabel")
	private String latestMenuLabel = null;

	@SerializedName("upcomingMenuLabel")
	@DatabaseField(columnName = "upcomingMenuLabel")
	private String upcomingMenuLabel = null;

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getFindEvent() {
		return findEvent;
	}

	/**
	 * Returns the upcomingEvents text, not upcomingMenuLabel.
	 */
	public String getUpcomingEventsLabel() {
		return upcomingEvents;
	}

	/**
	 * Returns latestMenuLabel, not the latestEvents text.
	 */
	public String getLatestEventsMenuLabel() {
		return latestMenuLabel;
	}
}
