/*
 * Keeps the event finder config as one flat database row in a table named JanusJson rather than
 * after this class. Each JanusJson section value gets its own column; the secondary menu is stored
 * as its JSON string, and the look-ahead and look-back days stay as the raw server strings. Plain
 * getters and setters copy values in and out field by field, with no conversion or checks.
 */
package com.velnevio.mydefaultpname.janus;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The stored Janus config: one row, flattened from JanusJson (see JanusConfigManager.toTable).
 */
@DatabaseTable(tableName = "JanusJson")
public class JanusJsonTable implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Always 1, so saving the config replaces the one stored row.
	 */
	@DatabaseField(id = true, columnName = "id")
	private int id = 1;

	@DatabaseField(columnName = "eventEndpoint")
	private String eventEndpoint = null;

	/**
	 * A primitive long, so a config without a timer stores 0 rather than null.
	 */
	@DatabaseField(columnName = "updateTimer")
	private long updateTimer;

	/**
	 * Several column names differ from their field names, such as bgHexColor for
	 * backgroundHexColor. Existing databases hold the column name, so renaming a field is harmless
	 * but renaming a column is not.
	 */
	@DatabaseField(columnName = "bgHexColor")
	private String backgroundHexColor = null;

	@DatabaseField(columnName = "navBgHexColor")
	private String navigationBackgroundHexColor = null;

	@DatabaseField(columnName = "navFgHexColor")
	private String navigationForegroundHexColor = null;

	@DatabaseField(columnName = "btnHexColor")
	private String buttonHexColor = null;

	@DatabaseField(columnName = "btnTextHexColor")
	private String buttonTextHexColor = null;

	@DatabaseField(columnName = "btnIconHexColor")
	private String buttonIconHexColor = null;

	/**
	 * The secondary menu as JanusJson.convertJsonMenu wrote it, kept as one text value rather than
	 * as separate rows.
	 */
	@DatabaseField(columnName = "secondaryMenuJson")
	private String secondaryMenuJson = null;

	@DatabaseField(columnName = "menuBgHexColor")
	private String menuBgHexColor = null;

	@DatabaseField(columnName = "menuFgHexColor")
	private String menuFgHexColor = null;

	/**
	 * Kept as strings in the upComingEventsDays columns. JanusJson converts them to ints, using 0
	 * for a missing or non-numeric value.
	 */
	@DatabaseField(columnName = "upComingEventsDaysAhead")
	private String daysLookAhead = null;

	@DatabaseField(columnName = "upComingEventsDaysBehind")
	private String daysLookBack = null;

	@DatabaseField(columnName = "externalLogin")
	private String externalLogin = null;

	/**
	 * Like updateTimer, this is 0 when the config sets no value.
	 */
	@DatabaseField(columnName = "externalLoginTimer")
	private long externalLoginTimer;

	public String getEventEndpoint() {
		return eventEndpoint;
	}

	public void setEventEndpoint(String eventEndpoint) {
		this.eventEndpoint = eventEndpoint;
	}

	public long getUpdateTimer() {
		return updateTimer;
	}

	public void setUpdateTimer(long updateTimer) {
		this.updateTimer = updateTimer;
	}

	public String getBackgroundHexColor() {
		return backgroundHexColor;
	}

	public void setBackgroundHexColor(String backgroundHexColor) {
		this.backgroundHexColor = backgroundHexColor;
	}

	public String getNavigationBackgroundHexColor() {
		return navigationBackgroundHexColor;
	}

	public void setNavigationBackgroundHexColor(String navigationBackgroundHexColor) {
		this.navigationBackgroundHexColor = navigationBackgroundHexColor;
	}

	public String getNavigationForegroundHexColor() {
		return navigationForegroundHexColor;
	}

	public void setNavigationForegroundHexColor(String navigationForegroundHexColor) {
		this.navigationForegroundHexColor = navigationForegroundHexColor;
	}

	public String getButtonHexColor() {
		return buttonHexColor;
	}

	public void setButtonHexColor(String buttonHexColor) {
		this.buttonHexColor = buttonHexColor;
	}

	public String getButtonTextHexColor() {
		return buttonTextHexColor;
	}

	public void setButtonTextHexColor(String buttonTextHexColor) {
		this.buttonTextHexColor = buttonTextHexColor;
	}

	public String getButtonIconHexColor() {
		return buttonIconHexColor;
	}

	public void setButtonIconHexColor(String buttonIconHexColor) {
		this.buttonIconHexColor = buttonIconHexColor;
	}

	public String getSecondaryMenuJson() {
		return secondaryMenuJson;
	}

	public void setSecondaryMenuJson(String secondaryMenuJson) {
		this.secondaryMenuJson = secondaryMenuJson;
	}

	public String getMenuBgHexColor() {
		return menuBgHexColor;
	}

	public void setMenuBgHexColor(String menuBgHexColor) {
		this.menuBgHexColor = menuBgHexColor;
	}

	public String getMenuFgHexColor() {
		return menuFgHexColor;
	}

	public void setMenuFgHexColor(String menuFgHexColor) {
		this.menuFgHexColor = menuFgHexColor;
	}

	public String getDaysLookAhead() {
		return daysLookAhead;
	}

	public void setDaysLookAhead(String daysLookAhead) {
		this.daysLookAhead = daysLookAhead;
	}

	public String getDaysLookBack() {
		return daysLookBack;
	}

	public void setDaysLookBack(String daysLookBack) {
		this.daysLookBack = daysLookBack;
	}

	public String getExternalLogin() {
		return externalLogin;
	}

	public void setExternalLogin(String externalLogin) {
		this.externalLogin = externalLogin;
	}

	public long getExternalLoginTimer() {
		return externalLoginTimer;
	}

	public void setExternalLoginTimer(long externalLoginTimer) {
		this.externalLoginTimer = externalLoginTimer;
	}
}
