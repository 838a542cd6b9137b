/*
 * Turns the config row's stored event JSON into one EventJson through the app's Gson, and the
 * screens then read each settings group through its getter. Groups that have an initializer start
 * as default objects, so a null, blank or malformed text still gives readable groups. The groups
 * without one (settings, tutorialSettings, accountJson, appUserJson, taskLogoUri) stay null unless
 * the text carries them. The nested classes are small groups that Gson fills field by field.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.JsonParseException;
import com.velnevio.mydefaultpname.account.AccountQuestion;
import com.velnevio.mydefaultpname.appusers.AppUserProfile;
import com.velnevio.mydefaultpname.feed.FeedSettings;
import com.velnevio.mydefaultpname.posters.PosterSettings;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.tutorial.TutorialSettings;

import java.io.Serializable;
import java.util.List;

import app.di2.NetworkModule;

/**
 * The event JSON of the config row (ConfigInfo's eventJson column), parsed once into the
 * settings groups the screens read.
 */
public class EventJson implements Serializable {

	/**
	 * These are set here because Gson builds the object through the implicit no-arg constructor,
	 * so a key missing from the text keeps this default. With Gson's reflective reading, an
	 * explicit JSON null replaces it.
	 */
	private PresentationSettings presentationSettings = new PresentationSettings();
	private GeneralSettings generalSettings = new GeneralSettings();
	/**
	 * There is no initializer, so this is null on the defaults path and whenever the text lacks
	 * the key; callers must check it.
	 */
	private Settings settings;
	/**
	 * This is null unless the text has a tutorial group; hasTutorial checks for that before
	 * reading it.
	 */
	private TutorialSettings tutorialSettings;
	private BoostSettings boostSettings = new BoostSettings();
	private SessionSettings sessionSettings = new SessionSettings();
	private PosterSettings posterSettings = new PosterSettings();
	private FeedSettings feedSettings = new FeedSettings();
	private AccountJson accountJson;
	private AppUserJson appUserJson;
	/**
	 * This is null when the text has no logo address.
	 */
	private String taskLogoUri;
	private BadgeSettings badgeSettings = new BadgeSettings();
	private ExpoSettings expoSettings = new ExpoSettings();

	/**
	 * Parses the stored text; a missing or malformed text gives the defaults, so the screens can
	 * read the settings groups of any config row.
	 */
	public static EventJson parse(String json) {
		// Null or whitespace-only text, for example "   " after trim, skips Gson and gives the
		// defaults.
		if (json == null || json.trim().isEmpty()) {
			return new EventJson();
		}
		try {
			EventJson parsed = NetworkModule.createGson().fromJson(json, EventJson.class);
			// Gson returns null for a text that is just the JSON literal null, and that case also
			// falls back to the defaults.
			return parsed != null ? parsed : new EventJson();
		} catch (JsonParseException e) {
			// Malformed text raises JsonSyntaxException, a subclass of JsonParseException, so it
			// lands here too; other runtime exceptions still propagate to the caller.
			return new EventJson();
		}
	}

	public PresentationSettings getPresentationSettings() {
		return presentationSettings;
	}

	public GeneralSettings getGeneralSettings() {
		return generalSettings;
	}

	public Settings getSettings() {
		return settings;
	}

	public TutorialSettings getTutorialSettings() {
		return tutorialSettings;
	}

	/** A tutorial is shown only when the event JSON gives it at least one page. */
	public boolean hasTutorial() {
		// A missing tutorial group counts as no tutorial, and the widget list is never asked for
		// in that case.
		return tutorialSettings != null && !tutorialSettings.getSponsorScreenWidgets().isEmpty();
	}

	public BoostSettings getBoostSettings() {
		return boostSettings;
	}

	public SessionSettings getSessionSettings() {
		return sessionSettings;
	}

	public PosterSettings getPosterSettings() {
		return posterSettings;
	}

	public FeedSettings getFeedSettings() {
		return feedSettings;
	}

	public AccountJson getAccountJson() {
		return accountJson;
	}

	public AppUserJson getAppUserJson() {
		return appUserJson;
	}

	public String getTaskLogoUri() {
		return taskLogoUri;
	}

	public BadgeSettings getBadgeSettings() {
		return badgeSettings;
	}

	public ExpoSettings getExpoSettings() {
		// An explicit null in the text can clear this field, so the getter builds a fresh default
		// instead. That default is not stored, so every such call returns a new object.
		return expoSettings != null ? expoSettings : new ExpoSettings();
	}

	/** Exhibitor list settings: hideBoothIndex hides the side index of the booth-number ordering. */
	public static class ExpoSettings implements Serializable {
		/**
		 * When the key is absent this stays false, so the index shows by default.
		 */
		private boolean hideBoothIndex;

		public boolean isBoothIndexHidden() {
			return hideBoothIndex;
		}
	}

	/** Label colours ("#RRGGBB") of the blue, yellow and red messages on session and booth rows. */
	public static class GeneralSettings implements Serializable {
		/**
		 * Each colour is null when the text omits it; the raw string is passed on without parsing
		 * here.
		 */
		private String blueMessageColorFG;
		private String blueMessageColorBG;
		private String yellowMessageColorFG;
		private String yellowMessageColorBG;
		private String redMessageColorFG;
		private String redMessageColorBG;

		public String getBlueMessageColorFG() {
			return blueMessageColorFG;
		}

		public String getBlueMessageColorBG() {
			return blueMessageColorBG;
		}

		public String getYellowMessageColorFG() {
			return yellowMessageColorFG;
		}

		public String getYellowMessageColorBG() {
			return yellowMessageColorBG;
		}

		public String getRedMessageColorFG() {
			return redMessageColorFG;
		}

		public String getRedMessageColorBG() {
			return redMessageColorBG;
		}
	}

	public static class Settings implements Serializable {
		/**
		 * This is false unless the text sets it to true.
		 */
		private boolean speakerRoleSuppressed;

		public boolean isSpeakerRoleSuppressed() {
			return speakerRoleSuppressed;
		}
	}

	/** The questions of the attendee profile form. */
	public static class AccountJson implements Serializable {
		/**
		 * This is null when the group has no questions, and the list Gson built is returned as is.
		 */
		private List<AccountQuestion> questions;

		public List<AccountQuestion> getQuestions() {
			return questions;
		}
	}

	/** The custom fields of the app user profile screen, in display order. */
	public static class AppUserJson implements Serializable {
		/**
		 * This is null when the group has no profiles; the order is the order of the JSON array.
		 */
		private List<AppUserProfile> profiles;

		public List<AppUserProfile> getProfiles() {
			return profiles;
		}
	}
}
