package com.velnevio.mydefaultpname.coords;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One drawn stroke segment from a down point to an up point, stored per event and client and
 * linked to a notes record.
 */
public class CoordsData implements Serializable {
    /**
     * Values for quality; these are mutable statics, not constants.
     */
    public static int HIGH_QUALITY = 2;
    public static int NORMAL_QUALITY = 1;

    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @DatabaseField(columnName = "downx")
    public float downx;

    @DatabaseField(columnName = "downy")
    public float downy;

    @DatabaseField(columnName = "upx")
    public float upx;

    @DatabaseField(columnName = "upy")
    public float upy;

    @DatabaseField(columnName = "isHighlight")
    public boolean isHighlight;

    @DatabaseField(columnName = "endSegment")
    public boolean endSegment;

    @DatabaseField(columnName = "quality")
    public int quality;

    /**
     * Event, client and color columns reject null, so set them before saving a row made by the
     * no-argument constructor.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    private String appEventID;

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    private String appClientID;

    @DatabaseField(canBeNull = false, columnName = "drawColor")
    private String drawColor;

    @DatabaseField(columnName = "notesData_id", foreign = true)
    private NotesData notesData;


    public CoordsData() {
        isHighlight = false;
        endSegment = false;
        appEventID = null;
        appClientID = null;
        drawColor = null;
    }

    public CoordsData(float downx, float downy, float upx, float upy,
                      boolean isHighlight, boolean endSegment,
                      int quality, String appEventID, String appClientID,
                      String drawColor) {
        this.downx = downx;
        this.downy = downy;
        this.upx = upx;
        this.upy = upy;
        this.isHighlight = isHighlight;
        this.endSegment = endSegment;
        this.quality = quality;
        this.appEventID = appEventID;
        this.appClientID = appClientID;
        this.drawColor = drawColor;
    }

    /**
     * Detects if the given coordinates intersect this coords data.
     * Shifts the given segment by offsets 0 to 19 in both directions
     * and checks each shifted segment against this coords data.
     *
     * @param x x coord
     * @param y y coord
     * @param x2 x2 coord
     * @param y2 y2 coord
     *
     * @return true if the given coords intersect the coords data.
     */
    public boolean doesIntersect(
            float x,
            float y,
            float x2,
            float y2) {
        // Tries 20 diagonal shifts each way, so a stroke within 19 units along both axes counts as
        // a hit; for example a segment at 100,100 is checked down to 81,81 and up to 119,119.
        for (int i = 0; i < 20; i++) {
            //Stop checking at the first intersection
            if (d_2.D(x2 + i, y2 + i, x + i,
                    y + i, downx, downy, upx, upy) ||
                    d_2.D(x2 - i, y2 - i, x - i,
                            y - i, downx, downy, upx, upy)) {
                return true;
            }
        }
        return false;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public String getColor() {
        return drawColor;
    }

    public long getId() {
        return id;
    }

    public NotesData getNotesData() {
        return notesData;
    }

    public void setAppClientID(String appClientId) {
        this.appClientID = appClientId;
    }

    public void setAppEventID(String appEventId) {
        this.appEventID = appEventId;
    }

    public void setColor(String drawColor) {
        this.drawColor = drawColor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNotesData(NotesData notesData) {
        this.notesData = notesData;
    }

    /**
     * Prints the string representation of the coords data as DownX,
     * DownY, UpX, UpY.
     * For Debugging.
     *
     * @return String representation of the coords data
     */
    @Override
    public String toString() {
        String returnString = "DownX: " + downx + "\n" + "DownY: " + downy + "\n" +
                "UpX: " + upx + "\n" + "UpY: " + upy;
        return returnString;
    }
}
