/*
 * ORMLite maps each annotated field to a column of the same name. The setters use shorter names
 * than the getters (setName pairs with getSessionName, setTimeStartUT with
 * getSessionTimeStartUnixTime). Every value is kept as text except ssOrder, which setSsOrder
 * parses to an int and getSsOrder turns back into text. changeToken, appClientID and appEventID
 * can only be written through this class.
 */
package com.velnevio.mydefaultpname.sessions;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A session (super session) of the schedule, as the schedule docking feed sends it. The server id
 * is the row key, so saving a session again replaces its row.
 */
@DatabaseTable
public class SessionData implements Serializable {

    /**
     * Set only through setId. Because it is the key, two SessionData objects with the same id map
     * to the same row.
     */
    @DatabaseField(id = true, columnName = "sessionID")
    private String sessionID;

    @DatabaseField(columnName = "changeToken")
    private String changeToken;

    @DatabaseField(columnName = "sessionNumber")
    private String sessionNumber;

    @DatabaseField(columnName = "sessionName")
    private String sessionName;

    @DatabaseField(columnName = "sessionTimeStart")
    private String sessionTimeStart;

    @DatabaseField(columnName = "sessionTimeEnd")
    private String sessionTimeEnd;

    /**
     * Text holding whole seconds since the epoch; Session.isOnDemand parses it after appending
     * three zeros.
     */
    @DatabaseField(columnName = "sessionTimeStartUnixTime")
    private String sessionTimeStartUnixTime;

    @DatabaseField(columnName = "sessionTimeEndUnixTime")
    private String sessionTimeEndUnixTime;

    @DatabaseField(columnName = "ssLabel")
    private String ssLabel;

    /** Sort position among the super sessions; numeric so that 10 sorts after 9. */
    @DatabaseField(columnName = "ssOrder")
    private int ssOrder;

    @DatabaseField(columnName = "date")
    private String date;

    @DatabaseField(columnName = "harvPresID")
    private String harvPresID;

    @DatabaseField(columnName = "sessionAbstract")
    private String sessionAbstract;

    @DatabaseField(columnName = "type")
    private String type;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /**
     * No-argument constructor, which ORMLite needs to build the objects it reads from the table.
     */
    public SessionData() {}

    public String getSessionID() { return sessionID; }
    public void setId(String id) { this.sessionID = id; }

    public void setChangeToken(String changeToken) { this.changeToken = changeToken; }

    public String getSessionNumber() { return sessionNumber; }
    public void setNumber(String number) { this.sessionNumber = number; }

    public String getSessionName() { return sessionName; }
    public void setName(String name) { this.sessionName = name; }

    public String getSessionTimeStart() { return sessionTimeStart; }
    public void setTimeStart(String timeStart) { this.sessionTimeStart = timeStart; }

    public String getSessionTimeEnd() { return sessionTimeEnd; }
    public void setTimeEnd(String timeEnd) { this.sessionTimeEnd = timeEnd; }

    public String getSessionTimeStartUnixTime() { return sessionTimeStartUnixTime; }
    public void setTimeStartUT(String timeStartUT) { this.sessionTimeStartUnixTime = timeStartUT; }

    public String getSessionTimeEndUnixTime() { return sessionTimeEndUnixTime; }
    public void setTimeEndUT(String timeEndUT) { this.sessionTimeEndUnixTime = timeEndUT; }

    public String getSsLabel() { return ssLabel; }
    public void setSsLabel(String ssLabel) { this.ssLabel = ssLabel; }

    /**
     * Never returns null: an order that was never set or failed to parse reads as "0".
     */
    public String getSsOrder() { return String.valueOf(ssOrder); }

    /** Text that is not a number sorts first. */
    public void setSsOrder(String ssOrder) {
        try {
            // trim() lets a padded value such as " 12 " parse as 12; calling it on null throws the
            // NullPointerException caught below.
            this.ssOrder = Integer.parseInt(ssOrder.trim());
        } catch (NumberFormatException | NullPointerException e) {
            // Null, text such as "A1" and a number beyond int range such as "3000000000" all store
            // 0, the same as an explicit "0", so they sort together with it.
            this.ssOrder = 0;
        }
    }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getHarvPresID() { return harvPresID; }
    public void setHarvPresID(String harvPresID) { this.harvPresID = harvPresID; }

    public String getSessionAbstract() { return sessionAbstract; }
    public void setSessionAbstract(String sessionAbstract) { this.sessionAbstract = sessionAbstract; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public void setAppClientID(String appClientID) { this.appClientID = appClientID; }

    public void setAppEventID(String appEventID) { this.appEventID = appEventID; }
}
