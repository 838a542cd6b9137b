/*
 * Holds one document asset as an ORMLite-mapped row. Every column is a string, and the id column
 * is the key. getUrl resolves the stored url against a fixed host before returning it. equals,
 * hashCode and toString all read that resolved value rather than the raw field, so two assets
 * whose raw urls resolve alike compare equal. The isExternalLink column is left out of equality,
 * hashing and toString, and copyLocalData carries over only the bookmark state from another
 * instance.
 */
package com.velnevio.mydefaultpname.documents.assets;

import com.bumptech.glide.d_2;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.Objects;

public class DocumentAssetData implements Serializable {
    /**
     * Declared with canBeNull false, so the column is NOT NULL. Since it starts as null, it must
     * be set before the row is stored, and the same holds for appClientID below.
     */
    @DatabaseField(columnName = "appEventID", canBeNull = false)
    private String appEventID = null;

    @DatabaseField(columnName = "appClientID", canBeNull = false)
    private String appClientID = null;
	@DatabaseField(columnName = "order")
	private String order;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "label")
    private String label;
    @DatabaseField(columnName = "shareState")
    private String shareState;
	@DatabaseField(columnName = "documentId")
	private String documentId;
	@DatabaseField(columnName = "bookmarked")
	private String bookmarked;
	@DatabaseField(columnName = "foregroundColor")
	private String foregroundColor;
	@DatabaseField(columnName = "backgroundColor")
	private String backgroundColor;
	@DatabaseField(columnName = "trackerId")
	private String trackerId = null;

	/**
	 * Primary key of the table; ORMLite identifies rows by this value for lookups and updates.
	 */
	@DatabaseField(columnName = "id", id = true)
	private String id;

    /**
     * Kept as a string like every other column; isExternalLink() turns it into a boolean through
     * d_2.x.
     */
    @DatabaseField(columnName = "isExternalLink")
    private String isExternalLink = null;

    /**
     * Copies the locally kept bookmark state from another asset
     *
     * @param data the asset to copy from
     */
    public void copyLocalData(DocumentAssetData data) {
        // Only bookmarked is taken over, and a null argument throws NullPointerException here.
        setBookmarked(data.getBookmarked());
    }

    /**
     * The ID for this asset data
     *
     * @return the ID for this asset data
     */
    public String getId() {
        return id;
    }

    /**
     * Whether the content is an MP3
     *
     * @return true if content is an MP3
     */
    public boolean isMp3() {
        // The match is exact and case-sensitive, so "mp3" gives false. A null type also gives
        // false, because the constant is the receiver of equals.
        return "MP3".equals(type);
    }

    /**
     * Whether the content is a PDF
     *
     * @return true if content is a PDF
     */
    public boolean isPdf() {
        return "PDF".equals(type);
    }

    /**
     * Gets the full URL for the content
     *
     * @return the full URL for the content
     */
    public String getUrl() {
        if (d_2.y(url)) {
            if (url.startsWith("/")) {
                return "http://www.documents-host.example" + url;
            } else if (url.startsWith("http") || url.startsWith("www")) {
                return url;
            } else {
                return "http://www.documents-host.example/" + url;
            }
        }

        return "";
    }

    public boolean isExternalLink() {
        return d_2.x(this.isExternalLink);
    }

    /**
     * equals calls this on the other object, so a subclass that overrides it to require its own
     * type can refuse equality in both directions.
     */
    public boolean canEqual(Object o) {
        return o instanceof DocumentAssetData;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DocumentAssetData)) {
            return false;
        }
        DocumentAssetData other = (DocumentAssetData) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // Compares id first, then the other thirteen fields through their getters. The url
        // comparison goes through getUrl, so both sides are compared after host resolution.
        return Objects.equals(getId(), other.getId())
                && Objects.equals(getAppEventID(), other.getAppEventID())
                && Objects.equals(getAppClientID(), other.getAppClientID())
                && Objects.equals(getOrder(), other.getOrder())
                && Objects.equals(getType(), other.getType())
                && Objects.equals(getUrl(), other.getUrl())
                && Objects.equals(getStatus(), other.getStatus())
                && Objects.equals(getLabel(), other.getLabel())
                && Objects.equals(getShareState(), other.getShareState())
                && Objects.equals(getDocumentId(), other.getDocumentId())
                && Objects.equals(getBookmarked(), other.getBookmarked())
                && Objects.equals(getForegroundColor(), other.getForegroundColor())
                && Objects.equals(getBackgroundColor(), other.getBackgroundColor())
                && Objects.equals(getTrackerId(), other.getTrackerId());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Hashes the same fourteen values as equals, in the same order, so equal objects always
        // get equal hashes.
        for (String value : new String[]{getId(), getAppEventID(), getAppClientID(), getOrder(), getType(),
                getUrl(), getStatus(), getLabel(), getShareState(), getDocumentId(), getBookmarked(),
                getForegroundColor(), getBackgroundColor(), getTrackerId()}) {
            // Each step multiplies by 59 and adds the value's hash, or 43 for null. With id and
            // appEventID both null, the result goes 1, 102, 6061, and overflow wraps silently in
            // int arithmetic.
            result = result * 59 + (value == null ? 43 : value.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        return "DocumentAssetData(id=" + getId() + ", appEventID=" + getAppEventID() + ", appClientID="
                + getAppClientID() + ", order=" + getOrder() + ", type=" + getType() + ", url=" + getUrl() + ", status="
                + getStatus() + ", label=" + getLabel() + ", shareState=" + getShareState() + ", documentId="
                + getDocumentId() + ", bookmarked=" + getBookmarked() + ", foregroundColor=" + getForegroundColor()
                + ", backgroundColor=" + getBackgroundColor() + ", trackerId=" + getTrackerId() + ")";
    }

    public String getAppClientID() {
        return appClientID;
    }

    public String getAppEventID() {
        return appEventID;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBookmarked() {
        return bookmarked;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getLabel() {
        return label;
    }

    public String getOrder() {
        return order;
    }

    public String getShareState() {
        return shareState;
    }

    public String getStatus() {
        return status;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public String getType() {
        return type;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setForegroundColor(String foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsExternalLink(String isExternalLink) {
        this.isExternalLink = isExternalLink;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
