/*
 * Base of every shareable item, Serializable so it can travel in an intent extra. By default it
 * offers no recipients, an empty subject and body, no tweet or Facebook text and no file;
 * ShareableActivity hides a way whose text is null or whose file is missing, so a subclass enables
 * a way by overriding it.
 */
package com.velnevio.mydefaultpname.bitly;

import java.io.File;
import java.io.Serializable;

/**
 * Something the user can share from a detail screen (a photo, a news item, a person, a booth):
 * what goes into an email, a tweet or a Facebook post, the file to attach, and the data it stands
 * for. Subclasses override what they offer; by default nothing beyond an empty email is offered.
 */
public abstract class ShareableImpl implements Serializable {

    public String[] getEmailsTo() {
        return null;
    }

    public String getEmailSubject() {
        return "";
    }

    public String getEmailBody() {
        return "";
    }

    public String getTweetExtra() {
        return null;
    }

    public String getFacebookExtra() {
        return null;
    }

    /**
     * ShareableActivity reads this for both tweet and Facebook shares when deciding whether to
     * attach getShareFile.
     */
    public boolean hasFacebookImage() {
        return false;
    }

    /** Whether the shared file can be saved to the device's photos. */
    public boolean hasPhotoRoll() {
        return false;
    }

    /**
     * Both attaching and saving to photos need this file to exist and be readable.
     */
    public File getShareFile() {
        return null;
    }

    public String getDataId() {
        return null;
    }

    public String getDataType() {
        return null;
    }

    public String getAppEventId() {
        return null;
    }

    /** Hands over the short link made for this item. */
    public void setBitlyData(BitlyData bitlyData) {
    }
}
