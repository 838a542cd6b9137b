/*
 * Holds the event finder config as Gson reads it, in six nested sections, with flat accessors so
 * callers need not null-check each section. A missing section gives null strings, zero numbers or
 * fixed fallback colours. toColor and toInt turn colour and day strings into ints. setLabels
 * rebuilds the labels from stored rows. convertJsonMenu must run after menus is set before
 * getSecondaryMenuJson returns anything.
 */
package com.velnevio.mydefaultpname.janus;

import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The Janus (event finder) config: where the event list comes from, the finder's colours, menus,
 * texts and look-ahead window. Parsed from the server's JSON, or rebuilt from the stored row by
 * JanusConfigManager.loadJson.
 */
public class JanusJson implements Serializable
{
	private static final long serialVersionUID = 1L;

	@SerializedName("urls")
	private Urls urls = null;

	@SerializedName("appearance")
	private Appearance appearance = null;

	@SerializedName("general")
	private General general = null;

	@SerializedName("userAccount")
	private UserAccount userAccount = null;

	@SerializedName("labels")
	private JanusLabels labels = null;

	@SerializedName("menus")
	private JanusMenus menus = null;

	/**
	 * The secondary menu as a JSON string, made from menus by convertJsonMenu.
	 */
	private transient String secondaryMenuJson = null;

	public Urls getUrls() {
		return urls;
	}

	public void setUrls(Urls urls) {
		this.urls = urls;
	}

	public Appearance getAppearance() {
		return appearance;
	}

	public void setAppearance(Appearance appearance) {
		this.appearance = appearance;
	}

	public General getGeneral() {
		return general;
	}

	public void setGeneral(General general) {
		this.general = general;
	}

	public UserAccount getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(UserAccount userAccount) {
		this.userAccount = userAccount;
	}

	public JanusLabels getLabels() {
		return labels;
	}

	/**
	 * Takes the stored label rows and files each under its language code.
	 */
	public void setLabels(Object rows) {
		// labels is replaced rather than merged, so earlier texts are dropped. A non-List argument
		// leaves labels empty but not null.
		labels = new JanusLabels();
		if (rows instanceof List) {
			for (Object row : (List) rows) {
				// Every element must be a JanusLabel, or this cast throws ClassCastException.
				// Codes other than english and french are skipped, and a repeated code keeps the
				// last row.
				JanusLabel label = (JanusLabel) row;
				if ("english".equals(label.getLanguageCode())) {
					labels.setEnglish(label);
				} else if ("french".equals(label.getLanguageCode())) {
					labels.setFrench(label);
				}
			}
		}
	}

	/**
	 * The texts for a device language ("en", "fr"); null when there are none for it.
	 */
	public JanusLabel getLabelForLanguage(String language) {
		if (labels == null) {
			return null;
		}
		// Only exact matches count: en-US, EN or any other language gives null.
		if ("en".equals(language)) {
			return labels.getEnglish();
		}
		if ("fr".equals(language)) {
			return labels.getFrench();
		}
		return null;
	}

	public JanusMenus getMenus() {
		return menus;
	}

	public void setMenus(JanusMenus menus) {
		this.menus = menus;
	}

	/**
	 * Writes the secondary menu out as the JSON string that is stored and handed to the menu view.
	 */
	public void convertJsonMenu() {
		// With no menus or no secondary menu, the earlier string stays as it was, which is null on
		// a fresh object.
		if (menus != null && menus.getSecondaryMenu() != null) {
			// secondaryMenuJson is transient, so a default Gson skips it when reading or writing
			// this object, and Java serialization drops it. It is set only by this call.
			secondaryMenuJson = new Gson().toJson(menus.getSecondaryMenu());
		}
	}

	public String getSecondaryMenuJson() {
		return secondaryMenuJson;
	}

	public String getEventEndpoint() {
		// Each flat accessor returns null, or 0 for the timers, when its section is missing.
		return urls == null ? null : urls.getEventEndpoint();
	}

	public long getUpdateTimer() {
		return urls == null ? 0L : urls.getUpdateTimer();
	}

	public String getExternalLoginEndPoint() {
		return userAccount == null ? null : userAccount.getExternalLogin();
	}

	public long getExternalLoginTimer() {
		return userAccount == null ? 0L : userAccount.getExternalLoginTimer();
	}

	public String getDaysLookAheadRaw() {
		return general == null ? null : general.getDaysLookAhead();
	}

	public String getDaysLookBackRaw() {
		return general == null ? null : general.getDaysLookBack();
	}

	public int getDaysLookAhead() {
		// Example: "14" or " 14 " gives 14, while "14.5", "abc" or a missing section gives 0, so 0
		// also stands for unset.
		return toInt(getDaysLookAheadRaw());
	}

	public int getDaysLookBack() {
		return toInt(getDaysLookBackRaw());
	}

	public String getBackgroundHexColor() {
		return appearance == null ? null : appearance.getBackgroundHexColor();
	}

	public String getNavigationBackgroundHexColor() {
		return appearance == null ? null : appearance.getNavigationBackgroundHexColor();
	}

	public String getNavigationForegroundHexColor() {
		return appearance == null ? null : appearance.getNavigationForegroundHexColor();
	}

	public String getButtonHexColorRaw() {
		return appearance == null ? null : appearance.getButtonHexColor();
	}

	public String getButtonTextHexColor() {
		return appearance == null ? null : appearance.getButtonTextHexColor();
	}

	public String getButtonIconHexColor() {
		return appearance == null ? null : appearance.getButtonIconHexColor();
	}

	public String getMenuBgHexColor() {
		return appearance == null ? null : appearance.getMenuBgHexColor();
	}

	public String getMenuFgHexColor() {
		return appearance == null ? null : appearance.getMenuFgHexColor();
	}

	public int getBackgroundColor() {
		// A colour falls back when it is absent or malformed: white for the background, navigation
		// text, button text and icon, dark gray for the navigation bar and button.
		return toColor(getBackgroundHexColor(), Color.WHITE);
	}

	public int getNavigationBackgroundColor() {
		return toColor(getNavigationBackgroundHexColor(), Color.DKGRAY);
	}

	public int getNavigationForegroundColor() {
		return toColor(getNavigationForegroundHexColor(), Color.WHITE);
	}

	public int getButtonHexColor() {
		return toColor(getButtonHexColorRaw(), Color.DKGRAY);
	}

	public int getButtonForegroundColor() {
		return toColor(getButtonTextHexColor(), Color.WHITE);
	}

	public int getIconColor() {
		return toColor(getButtonIconHexColor(), Color.WHITE);
	}

	/**
	 * -1 when the config sets no menu colour.
	 */
	public int getMenuButtonBackgroundColor() {
		// -1 is also the int value of opaque white, so a config value of #FFFFFFFF returns -1 too.
		return toColor(getMenuBgHexColor(), -1);
	}

	public int getMenuButtonForegroundColor() {
		return toColor(getMenuFgHexColor(), -1);
	}

	/**
	 * "336699", "#336699" or "#FF336699"; the fallback for a missing or malformed value.
	 */
	private static int toColor(String hex, int fallback) {
		if (hex == null || hex.trim().isEmpty()) {
			return fallback;
		}
		String value = hex.trim();
		try {
			// Example: 336699 becomes #336699, and #FF336699 is kept as is. #336 or zz6699 fails
			// in parseColor, and the fallback is returned.
			return Color.parseColor(value.startsWith("#") ? value : "#" + value);
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}

	private static int toInt(String value) {
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
