/*
 * Reads everything through the WhoBookmarkToggler given at construction, looking up
 * toggler.whoData and toggler.conference on every call. The share content therefore follows
 * whatever record the toggler holds at that moment. getEmailBody builds the HTML card line by
 * line, and appendLine adds a value only when d_2.y accepts it.
 */
package com.velnevio.mydefaultpname.galnomex;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import app.galnomex.WhoBookmarkToggler;
import app.storage.FileUtils;

import java.io.File;

/**
 * Shares a person of the "who" directory as a contact card: the photo file as attachment, the
 * event-prefixed name as subject and an HTML body with the position, organization, place and
 * the contact lines that are present; no Facebook image, tweet text or photo roll.
 */
public class WhoShareable extends ShareableImpl {

	private static final long serialVersionUID = 1L;
	private final WhoBookmarkToggler toggler;

	public WhoShareable(WhoBookmarkToggler toggler) {
		this.toggler = toggler;
	}

	@Override
	public File getShareFile() {
		// The attachment is the file FileUtils.getFile resolves from the stored photo path.
		return FileUtils.getFile(toggler.whoData.getWhoPhoto());
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public String getFacebookExtra() {
		return null;
	}

	@Override
	public String getTweetExtra() {
		return null;
	}

	@Override
	public String getEmailSubject() {
		WhoData who = toggler.whoData;
		// Joins the event name with first and last name, so event "Expo" and Ann Lee give "Expo:
		// Ann Lee".
		return toggler.conference.getConfig().getEventName() + ": " + who.getWhoFN() + " " + who.getWhoLN();
	}

	@Override
	public String getEmailBody() {
		WhoData who = toggler.whoData;
		StringBuilder sb = new StringBuilder(200);
		sb.append("<body><center><p><b>");
		sb.append(who.getWhoFN()).append(" ").append(who.getWhoLN());
		sb.append("</b><br/>");
		appendLine(sb, who.getWhoPO());
		appendLine(sb, who.getWhoORG());
		// City and state are joined as "Austin, TX" when d_2.y accepts both; otherwise whichever
		// one it accepts is used alone. This part has no trailing <br/> because the closing </p>
		// follows it.
		if (d_2.y(who.getWhoCity()) && d_2.y(who.getWhoST())) {
			sb.append(who.getWhoCity()).append(", ").append(who.getWhoST());
		} else if (d_2.y(who.getWhoCity())) {
			sb.append(who.getWhoCity());
		} else if (d_2.y(who.getWhoST())) {
			sb.append(who.getWhoST());
		}
		sb.append("</p>");
		// The phone lines carry labels, unlike the email and social lines that appendLine adds
		// bare below.
		if (d_2.y(who.getWhoCell())) sb.append("Cell Phone: ").append(who.getWhoCell()).append("<br/>");
		if (d_2.y(who.getWhoTel())) sb.append("Office Phone: ").append(who.getWhoTel()).append("<br/>");
		appendLine(sb, who.getWhoEmail());
		appendLine(sb, who.getWhoLI());
		appendLine(sb, who.getWhoFB());
		appendLine(sb, who.getWhoTW());
		sb.append("</center></body>");
		return sb.toString();
	}

	private static void appendLine(StringBuilder sb, String value) {
		if (d_2.y(value)) sb.append(value).append("<br/>");
	}

	@Override
	public void setBitlyData(BitlyData bitly) {
	}

	@Override
	public String getDataId() {
		return toggler.whoData.getWhoID();
	}

	@Override
	public String getDataType() {
		return "notAvailable";
	}

	@Override
	public String getAppEventId() {
		return toggler.whoData.getAppEventId();
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}
}
