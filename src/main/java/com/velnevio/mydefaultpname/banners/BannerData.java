/*
 * Every column has a setter but only portURL and landURL have getters, so other code fills a row
 * whole and reads back just its images; all columns start null.
 */
package com.velnevio.mydefaultpname.banners;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one screen banner of the container feed: bType names the screen it belongs to
 * (e.g. "Home"), portURL and landURL are its portrait and landscape images. The container sync
 * replaces all rows at once.
 */
public class BannerData implements Serializable {

	/**
	 * Generated on insert; with all rows replaced at each sync, an id kept from before a sync need
	 * not point to the same banner.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "bType")
	private String bType = null;

	@DatabaseField(columnName = "portURL")
	private String portURL = null;

	@DatabaseField(columnName = "landURL")
	private String landURL = null;

	/**
	 * ORMLite builds rows through a no-argument constructor when reading, so it must remain.
	 */
	public BannerData() {
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setBType(String bType) {
		this.bType = bType;
	}

	public String getPortURL() {
		return portURL;
	}

	public void setPortURL(String portURL) {
		this.portURL = portURL;
	}

	public String getLandURL() {
		return landURL;
	}

	public void setLandURL(String landURL) {
		this.landURL = landURL;
	}
}
