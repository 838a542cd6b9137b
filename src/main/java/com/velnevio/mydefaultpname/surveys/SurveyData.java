/*
 * Keyed by the survey id, so a survey stored again under an existing id targets that row. The
 * event and client columns are declared not-null, so both setters must run before the row is
 * saved, or the column constraint rejects it. The title is the only other value and may stay null.
 */
package com.velnevio.mydefaultpname.surveys;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one survey of the surveys feed: sID is the survey id that presentations link
 * to, sTitle the title shown over its questions.
 */
public class SurveyData implements Serializable {

	@DatabaseField(columnName = "sID", id = true)
	private String sid = null;

	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "sTitle")
	private String sTitle = null;

	public SurveyData() {
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getSTitle() {
		return sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}
}
