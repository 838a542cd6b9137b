/*
 * Lombok's @Data generates accessors, equals and hashCode over every field. Gson matches JSON keys
 * to field names, so renaming a field changes which key it reads. When a key is missing, the int
 * fields read as 0 and externalLink reads as false, so 0 cannot be told apart from an absent
 * value.
 */
package com.velnevio.mydefaultpname.menu;

import java.io.Serializable;

import lombok.Data;

/**
 * One button of a secondary (or home screen) menu, read by Gson from the menu JSON: the action
 * code it runs, its label and art, and the access level and unlock codes that gate it.
 */
@Data
public class SecondaryMenuButton implements Serializable {

    /** The button's id; a grab bag button opens the grab bag grid of this id. */
    private String id;

    /** The menu action code the button runs; the menu shows action 3 first when it falls back. */
    private int action;

    private String heading;

    private String phoneHeading;

    private String accessibilityLabel;

    private String imageName;

    /**
     * Per-button colours as RGBA text. The menu's own btnTextColorRGBA and btnImageTintColorRGBA
     * are what these fall back to.
     */
    private String btnTextColorRGBA;

    private String btnImageTintColorRGBA;

    private boolean externalLink;

    /** The address a web link button opens; may hold template placeholders. */
    private String webLink;

    /** The access level a user needs; empty when the button is open to all. */
    private String accessLevel;

    private String accessLevelErrorMessage;

    /** Comma separated unlock codes for the audio and the visual (PDF) content. */
    private String audioUnlockCodes;

    private String visualUnlockCodes;

    private String unlockCodeErrMsg;

    /** How the button's availability window is checked. */
    private int activity;

    /** The hashtag a Twitter timeline button (action 29) opens. */
    private String hashtag;

    /** The more-info page a more-info button (action 106) opens. */
    private int infoPageId;

    // Pop-up shown instead of the action
    private int popUpStyle;

    private String popUpTitle;

    private String popUpBody;
}
