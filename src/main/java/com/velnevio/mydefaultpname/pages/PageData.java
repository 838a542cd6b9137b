/*
 * ORMLite maps each field to a column. id is assigned on insert and has no setter. The event and
 * client ids are declared non-null, so both must be set before a row is saved or the insert fails.
 */
package com.velnevio.mydefaultpname.pages;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One page of an event's information (the page elements of the event info feed); type "0" is
 * html shown in place, other types point elsewhere through info.
 */
public class PageData implements Serializable
{
	private static final long serialVersionUID = 1L;

	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	@DatabaseField(columnName="label")
	private String label = null;

	@DatabaseField(columnName="type")
	private String type = null;

	@DatabaseField(columnName="info")
	private String info = null;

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

	public String getType() {
		return type;
	}

	public String getInfo() {
		return info;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Returns the label, so a list adapter that shows items by toString displays each page's
	 * label. A page without a label gives null.
	 */
	public String toString() {
		return label;
	}
}
