package com.velnevio.mydefaultpname.tasks.achievements;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * ORMLite row for an achievement. id is the primary key. appEventID and appClientID are declared
 * non-null, so a row without them fails on insert. The other fields are nullable, and every field,
 * including atmpts, is stored as a String.
 */
public class AchievementData implements Serializable {
  
    @DatabaseField(id = true, columnName = "id")
    private String id = null;
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID = null;
    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID = null;
    @DatabaseField(columnName = "tid")
    private String tid = null;
    @DatabaseField(columnName = "status")
    private String status = null;
    @DatabaseField(columnName = "atmpts")
    private String atmpts = null;
    
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the appEventID
	 */
	public String getAppEventID() {
		return appEventID;
	}
	/**
	 * @param appEventID the appEventID to set
	 */
	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}
	/**
	 * @return the appClientID
	 */
	public String getAppClientID() {
		return appClientID;
	}
	/**
	 * @param appClientID the appClientID to set
	 */
	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}
	/**
	 * @return the tid
	 */
	public String getTid() {
		return tid;
	}
	/**
	 * @param tid the tid to set
	 */
	public void setTid(String tid) {
		this.tid = tid;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the atmpts
	 */
	public String getAtmpts() {
		return atmpts;
	}
	/**
	 * @param atmpts the atmpts to set
	 */
	public void setAtmpts(String atmpts) {
		this.atmpts = atmpts;
	}
	
	/**
	 * Lists every field, null ones included, as "AchievementData [id=..., ...]". This is meant for
	 * logging.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("AchievementData [id=");
		builder.append(id);
		builder.append(", appEventID=");
		builder.append(appEventID);
		builder.append(", appClientID=");
		builder.append(appClientID);
		builder.append(", tid=");
		builder.append(tid);
		builder.append(", status=");
		builder.append(status);
		builder.append(", atmpts=");
		builder.append(atmpts);
		builder.append("]");
		return builder.toString();
	}		
	
  
}
