/*
 * Persistent copy of the consent form, mapped by ORMLite to the GdprData table and given accessors
 * by Lombok's @Data. GdprActivity shows its title, consent agreement, button label and summary,
 * and uses its id when recording consent.
 */
package com.velnevio.mydefaultpname.gdpr;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Data;

/**
 * The event's privacy consent form, as getConsentForm2018-01 sends it (GdprXmlHandler fills one
 * per consentForm element): tcID its id, the title, instructions and button label, the summary and
 * full text with their labels, and the agreement text the user consents to.
 */
@Data
@DatabaseTable(tableName = "GdprData")
public class GdprData implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Assigned primary key taken from the form, not generated. GdprActivity sends it as both the
     * sync record's dataId and the tcID param.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "instructions")
    private String instructions;

    @DatabaseField(columnName = "buttonLabel")
    private String buttonLabel;

    @DatabaseField(columnName = "summary")
    private String summary;

    @DatabaseField(columnName = "consentAgreement")
    private String consentAgreement;

    @DatabaseField(columnName = "fullText")
    private String fullText;

    @DatabaseField(columnName = "labelSummary")
    private String labelSummary;

    @DatabaseField(columnName = "labelFullText")
    private String labelFullText;

    @DatabaseField(columnName = "labelConsent")
    private String labelConsent;
}
