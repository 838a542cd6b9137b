/*
 * ORMLite row holding one exhibit hall day, with every value stored as a string as received,
 * including times and colours. The database generates the id on insert. appEventID and appClientID
 * scope the row to an event and client; this class gives them setters only, so they are written
 * when rows are stored and never read back through it.
 */
package com.velnevio.mydefaultpname.booths.hub;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for one day of the exhibit hall schedule (expoSchedule elements of the event
 * info): the day and date labels, opening and closing times and the colours ("#RRGGBB") of the
 * date and its two timeline bars on the exhibitor hub.
 */
public class ExpoScheduleData implements Serializable {

	/**
	 * Generated on insert, so a row built in code keeps 0 until it is saved; it has no getter or
	 * setter.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;

	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;

	@DatabaseField(columnName = "day")
	private String day = null;

	@DatabaseField(columnName = "date")
	private String date = null;

	@DatabaseField(columnName = "start")
	private String start = null;

	@DatabaseField(columnName = "end")
	private String end = null;

	@DatabaseField(columnName = "dateColor")
	private String dateColor = null;

	/**
	 * The Java field is timeline1Color while the column is timeLine1Color; raw queries by column
	 * name must use the column's casing.
	 */
	@DatabaseField(columnName = "timeLine1Color")
	private String timeline1Color = null;

	@DatabaseField(columnName = "timeLine2Color")
	private String timeline2Color = null;

	/**
	 * ORMLite calls this no-argument constructor to build the rows it reads, then fills the fields
	 * itself.
	 */
	public ExpoScheduleData() {
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getEnd() {
		return end;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public String getDateColor() {
		return dateColor;
	}

	public void setDateColor(String dateColor) {
		this.dateColor = dateColor;
	}

	public String getTimeline1Color() {
		return timeline1Color;
	}

	public void setTimeline1Color(String timeline1Color) {
		this.timeline1Color = timeline1Color;
	}

	public String getTimeline2Color() {
		return timeline2Color;
	}

	public void setTimeline2Color(String timeline2Color) {
		this.timeline2Color = timeline2Color;
	}
}
