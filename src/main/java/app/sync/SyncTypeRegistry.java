/*
 * Maps SyncData type names to the object that pushes entries of that type, filled once in a static
 * block when the class loads. Most names map to a SyncDispatcher built with a number, FeedComment
 * and Gdpr map to type-0 SyncRule posts, and AccountSyncable maps to a type-1 SyncRule wrapping a
 * type-0 one, so pushing it also starts an event download.
 */
package app.sync;

import java.util.HashMap;

import app.menu.SyncDispatcher;

public abstract class SyncTypeRegistry {
	
	public static final HashMap syncTypes = new HashMap(40);
	
	static {
		syncTypes.put("QuestionData", new SyncDispatcher(0));
		// BoothData and AccountDetails are both given dispatcher number 2.
		syncTypes.put("BoothData", new SyncDispatcher(2));
		syncTypes.put("BoothSyncable", new SyncDispatcher(18));
		syncTypes.put("PosterData", new SyncDispatcher(5));
		syncTypes.put("PosterNotesData", new SyncDispatcher(11));
		syncTypes.put("ExhibitorNotesData", new SyncDispatcher(21));
		syncTypes.put("PresentationData", new SyncDispatcher(6));
		syncTypes.put("AccountDetails", new SyncDispatcher(2));
		// With url "base" the inner rule pushes to
		// "base/app/appusers/appuserpush2022-01.asp?source=android".
		syncTypes.put("AccountSyncable", 
				new SyncRule(new SyncRule("%s/app/appusers/appuserpush2022-01.asp?source=android", 0), 1));	
		syncTypes.put("MessageData", new SyncDispatcher(15));
		syncTypes.put("SlideNotesData", new SyncDispatcher(14));
		syncTypes.put("TaskData", new SyncDispatcher(9));
		syncTypes.put("SendExhibitorInfo", new SyncDispatcher(20));
		syncTypes.put("PresenterData", new SyncDispatcher(7));
		syncTypes.put("PosterSpeakerData", new SyncDispatcher(12));
		syncTypes.put("ReportingData", new SyncDispatcher(16));
		syncTypes.put("ExhibitorImpressionsData", new SyncDispatcher(19));
		syncTypes.put("WhoData", new SyncDispatcher(17));
		syncTypes.put("PhotoData", new SyncDispatcher(8));
		syncTypes.put("PersonalSummary", new SyncDispatcher(1));
		syncTypes.put("AppUser", new SyncDispatcher(3));
		syncTypes.put("MeetingData", new SyncDispatcher(13));	
		syncTypes.put("TeamMember", new SyncDispatcher(10));
		syncTypes.put("FeedLike", new SyncDispatcher(4));
		syncTypes.put("FeedComment", new SyncRule("%s/app/planner/commentPush2017-01.asp?source=android", 0));
		// Keys must stay unique, since a repeated put silently replaces the earlier handler.
		syncTypes.put("Gdpr", new SyncRule("%s/app/privacy/pushConsent2018-01.asp?source=android", 0));
	}
}
