/*
 * Supplies share content for one AppUser: the photo file, an email subject naming the event and
 * the user, and an HTML email body with contact details. Facebook, tweet and photo roll sharing
 * are switched off by returning false or null. The data id and the app event id come straight from
 * the AppUser.
 */
package com.velnevio.mydefaultpname.appusers;

import com.bumptech.glide.d_2;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import app.storage.FileUtils;

import java.io.File;

public class AppUserShareable extends ShareableImpl 
{

	private static final long serialVersionUID = -2783159587490249483L;
	private AppUser appUser;
	private String eventName;

	public AppUserShareable(AppUser appUser, String eventName) 
	{
		this.appUser = appUser;
		this.eventName = eventName;
	}

	@Override
	public File getShareFile() 
	{
		File f = null;
		f = FileUtils.getFile(appUser.getPhoto());
		return f;
	}

	@Override
	public boolean hasFacebookImage()
	{
		return false;
	}
	
	@Override
	public String getFacebookExtra()
	{
		return null;
	}
	
	@Override
	public String getTweetExtra()
	{
		return null;
	}
	
	@Override
	public String getEmailSubject()
	{
		// Example: event 'Expo' with user Ann Ng gives 'Expo: Ann Ng'; any null part is printed as
		// 'null'.
		String s = eventName + ": " + appUser.getFirstName() + " " + appUser.getLastName();
		return s;
	}
	
	@Override
	public String getEmailBody()
	{
		// 200 is only the starting capacity, and the builder grows to fit longer bodies.
		StringBuilder sb = new StringBuilder(200);
		sb.append("<body><center>");

		sb.append("<p>");
		sb.append("<b>");
		sb.append(appUser.getFirstName());
		sb.append(" ");
		sb.append(appUser.getLastName());
		sb.append("</b><br/>");
		sb.append(appUser.getPosition());
		sb.append("<br/>");
		sb.append(appUser.getOrganization());
		sb.append("<br/>");
		// When d_2.y accepts both city and state they are joined as 'Austin, TX'; otherwise they
		// are joined by a single space.
		if (d_2.y(appUser.getCity()) && d_2.y(appUser.getState()))
		{
			sb.append(appUser.getCity());
			sb.append(", ");
			sb.append(appUser.getState());
			sb.append("</p>");
		} else
		{
			sb.append(appUser.getCity());
			sb.append(" ");
			sb.append(appUser.getState());
			sb.append("</p>");
		}
		
		// From here on, each contact line is added only when d_2.y accepts its value; when the
		// value is rejected, that line and its label are left out.
		if (d_2.y(appUser.getCellPhone()))
		{
			sb.append("Cell Phone: ");
			sb.append(appUser.getCellPhone());
			sb.append("<br/>");
		}
		
		if (d_2.y(appUser.getOfficePhone()))
		{
			sb.append("Office Phone: ");
			sb.append(appUser.getOfficePhone());
			sb.append("<br/>");
		}
		
		if (d_2.y(appUser.getEmail()))
		{
			sb.append(appUser.getEmail());
			sb.append("</p>");
		}
		
		if (d_2.y(appUser.getWebsite()))
		{
			sb.append(appUser.getWebsite());
			sb.append("<br/>");
		}
		
		if (d_2.y(appUser.getLinkedIn()))
		{
			sb.append(appUser.getLinkedIn());
			sb.append("<br/>");
		}
		
		if (d_2.y(appUser.getFacebook()))
		{
			sb.append(appUser.getFacebook());
			sb.append("<br/>");
		}
		
		if (d_2.y(appUser.getTwitter()))
		{
			sb.append(appUser.getTwitter());
			sb.append("<br/>");
		}
		
		sb.append("</body>");
		
		return sb.toString();
	}

	@Override
	public void setBitlyData(BitlyData bitly)
	{

	}

	@Override
	public String getDataId()
	{
		return appUser.getAccountID();
	}

	@Override
	public String getDataType() 
	{
		// Every user shared through this class reports this same fixed type string.
		return "notAvailable";
	}

	@Override
	public String getAppEventId() 
	{
		return appUser.getAppEventID();
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}
	
}
