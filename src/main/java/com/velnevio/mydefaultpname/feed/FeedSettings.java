/*
 * Holds the feed settings as deserialized fields with no setters and exposes them read-only.
 * Colour strings stay raw until a getSafe getter or getShareBarFgColor passes them through parse,
 * so a bad colour never surfaces as an exception. getStickyBanners swaps a missing list for an
 * empty one so callers can iterate without a null check.
 */
package com.velnevio.mydefaultpname.feed;

import android.graphics.Color;

import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The activity feed settings of the event JSON: the feed's date range ("M/d/yyyy"), its cell and
 * toolbar colours ("#RRGGBB") and its sticky banners. The getSafe… getters parse a colour and
 * fall back to a default when it is missing or does not parse.
 */
public class FeedSettings implements Serializable {

	private String startDate;
	private String endDate;
	private String dayBarHexColor;
	private boolean hasUniversalSearch;
	private String cellBackgroundColor;
	private String cellToolbarBackgroundColor;
	private String cellMainTextColor;
	private String cellSubTextColor;
	private String thumbnailBorderColor;
	private String shareBarFgColor;
	private List<ActivityFeedStickyBanner> stickyBanners;

	/**
	 * Returns the fallback for null or empty input and when Color.parseColor throws
	 * IllegalArgumentException. For example "#FF0000" yields opaque red (0xFFFF0000), while
	 * "FF0000", which lacks the leading #, yields the fallback.
	 */
	private static int parse(String color, int fallback) {
		if (color == null || color.isEmpty()) {
			return fallback;
		}
		try {
			return Color.parseColor(color);
		} catch (IllegalArgumentException e) {
			return fallback;
		}
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getDayBarHexColor() {
		return dayBarHexColor;
	}

	public boolean isHasUniversalSearch() {
		return hasUniversalSearch;
	}

	public List<ActivityFeedStickyBanner> getStickyBanners() {
		// The empty list returned here is immutable, so callers must not add to it.
		return stickyBanners == null ? Collections.<ActivityFeedStickyBanner>emptyList() : stickyBanners;
	}

	public int getSafeCellBackgroundColor() {
		return parse(cellBackgroundColor, Color.WHITE);
	}

	public int getSafeCellToolbarBackgroundColor() {
		return parse(cellToolbarBackgroundColor, Color.WHITE);
	}

	public int getSafeCellMainTextColor() {
		return parse(cellMainTextColor, Color.BLACK);
	}

	public int getSafeCellSubTextColor() {
		return parse(cellSubTextColor, Color.DKGRAY);
	}

	public int getSafeThumbnailBorderColor() {
		return parse(thumbnailBorderColor, Color.LTGRAY);
	}

	/** The share bar's text colour, or the given default when the settings give none. */
	public int getShareBarFgColor(int defaultColor) {
		return parse(shareBarFgColor, defaultColor);
	}
}
