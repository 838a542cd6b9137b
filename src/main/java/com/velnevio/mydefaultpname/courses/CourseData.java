/*
 * One row of the CourseData table, mapped through ORMLite annotations: each field is a column of
 * the same name. courseID is the primary key, so two courses with the same id cannot both be
 * stored. The setters for the course fields use short names while the getters use full ones, so a
 * search for one name will not find the other.
 */
package com.velnevio.mydefaultpname.courses;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A course of the event's schedule, as the schedule feed gives it: its id ("c"), title ("cT"),
 * number ("cN") and description ("cD"). The course id is the key, and the rows of an event are
 * replaced on each sync.
 */
@DatabaseTable(tableName = "CourseData")
public class CourseData implements Serializable {

    /**
     * With id = true, ORMLite finds and updates the row by this value, so it must be set before
     * the row is saved.
     */
    @DatabaseField(id = true, columnName = "courseID")
    private String courseID;

    /**
     * The event and client columns scope each course, so the rows of one event can be told apart
     * from another's.
     */
    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "courseTitle")
    private String courseTitle;

    @DatabaseField(columnName = "courseNumber")
    private String courseNumber;

    @DatabaseField(columnName = "courseDescription")
    private String courseDescription;

    /**
     * ORMLite needs this no-argument constructor to build the objects it reads from the table.
     */
    public CourseData() {
    }

    public String getCourseID() {
        return courseID;
    }

    public void setC(String courseID) {
        this.courseID = courseID;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCT(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCourseNumber() {
        return courseNumber;
    }

    public void setCN(String courseNumber) {
        this.courseNumber = courseNumber;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCD(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }
}
