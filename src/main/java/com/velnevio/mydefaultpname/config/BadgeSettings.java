/*
 * A plain holder filled from the event JSON. It is Serializable, and so is FindReplace, so a whole
 * settings object with its list can be serialized.
 */
package com.velnevio.mydefaultpname.config;

import java.io.Serializable;
import java.util.List;

/**
 * How the event's badge codes read (event JSON "badgeSettings"): the find/replace fixes applied
 * before or after decoding, whether the code is encoded ("1"), the delimiter between its fields,
 * the format naming each field (tokens such as "@accountid@"), and the field that identifies the
 * attendee ("accountid", "memberid", "email", "regid", or keys joined with "+").
 */
public class BadgeSettings implements Serializable {
	public List<FindReplace> findReplaceList;
	public String decode;
	public String delimination;
	public String stringFormat;
	public String lookupField;

	/** One text fix of a scanned code. */
	public static class FindReplace implements Serializable {
		/**
		 * True when the fix applies to the raw scanned text, false when it applies to the decoded
		 * text.
		 */
		public boolean beforeDecode;
		public String find;
		public String replace;
	}
}
