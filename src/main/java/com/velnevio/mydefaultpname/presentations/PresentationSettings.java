/*
 * Holds the presentation display settings read from the event JSON; it is Serializable, so the
 * whole object can be passed between screens. The field initialisers are the defaults, kept
 * whenever nothing sets a field. Every getter returns its field unchanged, so null, empty or
 * malformed strings reach the caller as they came. showDateTime and isShowDateTime read the same
 * field. Only the phone day-button format has a setter.
 */
package com.velnevio.mydefaultpname.presentations;

import java.io.Serializable;

/**
 * The presentation settings of the event JSON: day-button date patterns, super sessions, the
 * lines shown per row, credit (CE) texts and the My Plan credit bar. Flags the server sends as
 * "0"/"1" stay strings where the screens compare them so.
 */
public class PresentationSettings implements Serializable {

	/**
	 * These are date patterns for the day buttons: "EEEE, MMMM d" gives the full weekday, the full
	 * month and the day number, and "EEE" gives the short weekday used on phones.
	 */
	private String presentationDayButtonFormat = "EEEE, MMMM d";
	private String presentationDayButtonPhoneFormat = "EEE";
	private String myPlanDayButtonFormat = "EEEE, MMMM d";
	private String myPlanDayButtonPhoneFormat = "EEE";
	private boolean superSessionsEnabled;
	private String browseBySuperSessionLabel = "";
	private int superSessionTimeDisplayMode;
	/**
	 * Both default to 3 lines per row. The getters apply no bounds, so a 0 or negative count from
	 * the JSON is passed on as it is.
	 */
	private int numberOfSuperSessionLines = 3;
	private int numberOfSessionLines = 3;
	private boolean tabbedBrowseByDayEnabled;
	/**
	 * This starts as an empty array rather than null, so callers can loop over it without a check
	 * unless it is set to null.
	 */
	private String[] browseByTitleBCF = new String[0];
	private boolean showDateTime = true;
	private String presentationEmbargoDate;
	private String checkinInstructions;
	/**
	 * These flags default to the string "0" and must be compared as strings, for example
	 * "1".equals(getShowCreditsOnProfile()).
	 */
	private String showCreditsOnProfile = "0";
	private String ceStartingText = "";
	private String ceEndingText = "";
	/**
	 * The colour stays as text, black by default; callers turn it into a colour themselves.
	 */
	private String ceCreditColor = "#000000";
	private String ceShowCreditsOnMyPlan = "0";
	/**
	 * These fields have no initial value and stay null until the JSON provides one, unlike the
	 * defaulted fields above.
	 */
	private String myPlanShowCredBar;
	private String myPlanTotalCreditsBarMax;
	private String myPlanBarURL;
	private String myPlanLinkIsExternal;
	/** Where the presentation screen puts the abstract: 1 above the presenters, else below them. */
	private int abstractDisplayMode;

	public String getPresentationDayButtonFormat() {
		return presentationDayButtonFormat;
	}

	public String getPresentationDayButtonPhoneFormat() {
		return presentationDayButtonPhoneFormat;
	}

	public void setPresentationDayButtonPhoneFormat(String presentationDayButtonPhoneFormat) {
		this.presentationDayButtonPhoneFormat = presentationDayButtonPhoneFormat;
	}

	public String getMyPlanDayButtonFormat() {
		return myPlanDayButtonFormat;
	}

	public String getMyPlanDayButtonPhoneFormat() {
		return myPlanDayButtonPhoneFormat;
	}

	public boolean isSuperSessionsEnabled() {
		return superSessionsEnabled;
	}

	public String getBrowseBySuperSessionLabel() {
		return browseBySuperSessionLabel;
	}

	public int getSuperSessionTimeDisplayMode() {
		return superSessionTimeDisplayMode;
	}

	public int getNumberOfSuperSessionLines() {
		return numberOfSuperSessionLines;
	}

	public int getNumberOfSessionLines() {
		return numberOfSessionLines;
	}

	public boolean isTabbedBrowseByDayEnabled() {
		return tabbedBrowseByDayEnabled;
	}

	public String[] getBrowseByTitleBCF() {
		return browseByTitleBCF;
	}

	public boolean showDateTime() {
		return showDateTime;
	}

	public boolean isShowDateTime() {
		return showDateTime;
	}

	public String getPresentationEmbargoDate() {
		return presentationEmbargoDate;
	}

	public String getCheckinInstructions() {
		return checkinInstructions;
	}

	public String getShowCreditsOnProfile() {
		return showCreditsOnProfile;
	}

	public String getCeStartingText() {
		return ceStartingText;
	}

	public String getCeEndingText() {
		return ceEndingText;
	}

	public String getCeCreditColor() {
		return ceCreditColor;
	}

	public String getCeShowCreditsOnMyPlan() {
		return ceShowCreditsOnMyPlan;
	}

	public String getMyPlanShowCredBar() {
		return myPlanShowCredBar;
	}

	public String getMyPlanTotalCreditsBarMax() {
		return myPlanTotalCreditsBarMax;
	}

	public String getMyPlanBarURL() {
		return myPlanBarURL;
	}

	public String getMyPlanLinkIsExternal() {
		return myPlanLinkIsExternal;
	}

	public int getAbstractDisplayMode() {
		return abstractDisplayMode;
	}
}
