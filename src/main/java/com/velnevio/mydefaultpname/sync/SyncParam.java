/*
 * Each parameter points at its SyncData through a foreign column, which is what lets the parent's
 * eager collection gather it. foreignAutoRefresh makes ORMLite load the whole parent entry
 * whenever a parameter is read.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One name=value parameter of a queued SyncData entry.
 */
@Getter
@Setter
@DatabaseTable(tableName = "SyncParam")
public class SyncParam implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    private long id;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private SyncData syncData;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "value")
    private String value;

    /**
     * Empty constructor for ORMLite; the three-argument one builds a parameter in code before it
     * is saved.
     */
    public SyncParam() {
    }

    public SyncParam(SyncData syncData, String name, String value) {
        this.syncData = syncData;
        this.name = name;
        this.value = value;
    }
}
