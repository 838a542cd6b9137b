/*
 * A plain bean with no checks: both fields start null, the setters store any value as given, and
 * it is Serializable, so a favorite can be passed whole.
 */
package com.velnevio.mydefaultpname.favorites;

import java.io.Serializable;

/**
 * One favorite held for the account: the id of the favorited item and where it was favorited
 * (its bookmark source, such as "External").
 */
public class FavoriteData implements Serializable {

    private String dataId;

    private String source;

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
