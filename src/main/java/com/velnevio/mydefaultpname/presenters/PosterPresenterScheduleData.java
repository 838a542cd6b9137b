/*
 * A plain holder whose five string fields map to columns by their @DatabaseField names. ORMLite
 * builds it through the no-argument constructor and fills the fields directly. Every field starts
 * null, and the getters and setters only pass values through.
 */
package com.velnevio.mydefaultpname.presenters;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row linking a poster presenter to a poster, filled from the scheduleData elements of
 * the poster presenter feed: harvPID is the poster's harvester id, harvSID the presenter's,
 * role and order ("o") how the presenter is listed on the poster.
 */
public class PosterPresenterScheduleData implements Serializable {

	/**
	 * The posterPresenterScheduleID column is the primary key (id = true), so ORMLite's id-based
	 * calls find and replace rows by this string alone. Two records with the same id end up as one
	 * row.
	 */
	@DatabaseField(columnName = "posterPresenterScheduleID", id = true)
	private String id = null;

	/**
	 * Both harvester ids are kept as strings, so the feed's values are stored as given, with no
	 * number parsing.
	 */
	@DatabaseField(columnName = "harvPID")
	private String harvestPID = null;

	@DatabaseField(columnName = "harvSID")
	private String harvestSID = null;

	@DatabaseField(columnName = "role")
	private String role = null;

	/** "order" is an SQL keyword; the column name depends on ORMLite quoting it. */
	@DatabaseField(columnName = "order")
	private String sortOrder = null;

	public PosterPresenterScheduleData() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHarvestPID() {
		return harvestPID;
	}

	public void setHarvestPID(String harvestPID) {
		this.harvestPID = harvestPID;
	}

	public String getHarvestSID() {
		return harvestSID;
	}

	public void setHarvestSID(String harvestSID) {
		this.harvestSID = harvestSID;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
}
