/*
 * Describes one map belonging to an event, persisted through ORMLite. It holds a
 * database-generated id, a url, a label, and required event and client ids. mapDownloaded reports
 * whether FileUtils resolves the url to a local file, and toString returns the label.
 */
package com.velnevio.mydefaultpname.maps;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import app.storage.FileUtils;

/**
 * Information for each map associated with an
 * event
 *
 */
public class MapData implements Serializable
{
	private static final long serialVersionUID = 1728073506536227427L;
	
	/**
	 * The database assigns this id on insert.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	@DatabaseField(columnName="url")
	private String url = null;
	
	@DatabaseField(columnName="label")
	private String label = null;

	/**
	 * Both the event and client id columns are declared non-null, so they must be set before the
	 * record is saved.
	 */
	@DatabaseField(columnName="appEventID",canBeNull = false)
	private String appEventID = null;
	
	@DatabaseField(columnName="appClientID",canBeNull = false)
	private String appClientID = null;
	
	
	public String getAppClientID() {
		return appClientID;
	}
	
	public String getAppEventID() {
		return appEventID;
	}

	public long getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}
	
	public String getUrl() {
		return url;
	}
	
	/**
	 * True only when FileUtils.getFile returns non-null for the url.
	 */
	public boolean mapDownloaded() {
		return FileUtils.getFile(getUrl()) != null;
	}
	
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
	
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Returns the label as is, which may be null if it was never set.
	 */
	public String toString() {
		return label;
	}
}
