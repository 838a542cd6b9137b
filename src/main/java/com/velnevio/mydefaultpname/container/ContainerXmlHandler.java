/*
 * Turns a container XML document into one ContainerInfo, a list of AppInfo and a list of
 * BannerData through SAX callbacks, then writes them to the database when the container element
 * closes. startDocument must run first, because it creates the DAOs, the lists and the banner
 * helper that the rest use. startElement opens a fresh object and raises a flag for containerInfo,
 * appInfo and banner. endElement stores the text gathered since the buffer was last cleared into
 * whichever open object the flags select, then closes that object into its list.
 */
package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.j256.ormlite.dao.Dao;

import app.menu.DatabaseHelper;
import access.AccessChecker;
import app.xml.BaseXmlHandler;

import java.sql.SQLException;
import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Parses XML data via SAX for {@link ContainerInfo} objects
 * downloaded from the server.
 */
public final class ContainerXmlHandler extends BaseXmlHandler {

	/**
	 * These flags decide which open element receives the text of a closing field; inBanner is read
	 * only while inAppInfo is set.
	 */
	public boolean inAppInfo = false, inContainerInfo = false, inBanner = false;
	public ArrayList<AppInfo> appInfos = null;
	public ArrayList<BannerData> banners = null;
	/**
	 * Starts as an empty instance, so the container task has an object even when no containerInfo
	 * element appears; each containerInfo element replaces it.
	 */
	public ContainerInfo containerInfo = new ContainerInfo();
	public AppInfo appInfo = null;
	public BannerData banner = null;
	public Dao containerDao = null;
	public Dao appInfoDao = null;
	public DatabaseHelper dbHelper = null;
    /**
     * The id given by the caller, set on the container and on every app before storage.
     */
    public final String containerEventId;

	public ContainerXmlHandler(EventScribeApplication app, String containerEventId) {
		super(app);
        this.containerEventId = containerEventId;
	}

	@Override
	public final void startDocument() {
		super.startDocument();
		// databaseHelper and context come from BaseXmlHandler. The lists are created fresh for
		// each document, so a reused handler does not carry items over.
		containerDao = databaseHelper.daoFor(ContainerInfo.class);
		appInfoDao = databaseHelper.daoFor(AppInfo.class);
		appInfos = new ArrayList<AppInfo>();
		banners = new ArrayList<BannerData>();
		// This helper's dao is the one emptied and refilled with banners when the container
		// closes.
		dbHelper = new DatabaseHelper(context, 24);
	}

	@Override
	public final void startElement(String uri, String name, String qName,
			final Attributes atts) {
		// The root element needs no setup; its closing tag triggers storage.
		if (name.equals("container")) {
		} else if (name.equals("containerInfo")) {
			inContainerInfo = true;
			containerInfo = new ContainerInfo();
		} else if (name.equals("appInfo")) {
			inAppInfo = true;
			appInfo = new AppInfo();
		} else if (name.equals("banner")) {
			inBanner = true;
			banner = new BannerData();
			// A banner takes the client and event ids of its enclosing appInfo, so clientID and
			// eventID must come before any banner inside that appInfo.
			banner.setAppClientID(appInfo.getClientID());
			banner.setAppEventID(appInfo.getEventID());
		}
	}

	@Override
	public final void endElement(String uri, final String name, String qName) {
		try {
			// Text is read and the buffer cleared at every end tag, so structural tags consume
			// their leftover text and each field sees only its own content.
			String rawText = buffer.toString();
			buffer.setLength(0);
			
			if (name.equals("container")) {
				// Storage runs in this order: the container first, then the apps, then the
				// banners, each as one batch through its DAO.
				containerDao.callBatchTasks(new ContainerBatchTask(this, 0));
				appInfoDao.callBatchTasks(new ContainerBatchTask(this, 1));
				// Replace all stored banners with the parsed ones
				dbHelper.dao.deleteBuilder().delete();
				try {
					dbHelper.dao.callBatchTasks(new ContainerBatchTask(this, 2));
				} catch (Exception ex) {
					// A banner batch failure is wrapped in SQLException and reaches the outer
					// catch like the other failures.
					throw new SQLException(ex);
				}
			} else if (name.equals("containerInfo")) {
				inContainerInfo = false;
			} else if (name.equals("appInfo")) {
				inAppInfo = false;
				// The app is added on its closing tag, after its fields and banners have been
				// filled.
				appInfos.add(appInfo);
			} else if (name.equals("banner")) {
				inBanner = false;
				banners.add(banner);
			} else {
				// Known fields get the sanitized text, while unmatched names go to
				// BaseXmlHandler.applyField with the raw text.
				String inName = AccessChecker.sanitize(rawText);

				// containerInfo is checked first, so its fields never go to an app even if both
				// flags are set. A field outside all three elements is ignored.
				if (inContainerInfo) {		
					// Each match returns at once, skipping the rest of the chain.
					if (name.equals("title")) {containerInfo.setTitle(inName); return;}
					else if (name.equals("filters")) {containerInfo.setFilters(inName);return;}
					else if (name.equals("appID")) {containerInfo.setAppID(inName);return;}
					else if (name.equals("appVersion")) {containerInfo.setAppVersion(inName);return;}
					else if (name.equals("portBanner")) {containerInfo.setPortBanner(inName);return;}
					else if (name.equals("landBanner")) {containerInfo.setLandBanner(inName);return;}
					else if (name.equals("isContainerOverridden")) {containerInfo.setIsContainerOverridden(inName);return;}
					else if (name.equals("containers")) {containerInfo.setContainers(inName);return;}
					else if (name.equals("json")) {containerInfo.setJson(inName);return;}
					else if (name.equals("jsonTesting")) {containerInfo.setJsonTesting(inName);return;}
					else if (name.equals("refreshTime")) {containerInfo.setRefreshTime(inName);return;}
                    else BaseXmlHandler.applyField(containerInfo, name, rawText);

                } else if (inAppInfo) {
					// Inside a banner only bType, portURL and landURL are named; any other field,
					// even eventID, goes to applyField on the banner, not to the app.
					if (inBanner) {
						if (name.equals("bType")) {banner.setBType(inName);return;}
						else if (name.equals("portURL")) {banner.setPortURL(inName);return;}
						else if (name.equals("landURL")) {banner.setLandURL(inName);return;}
                        else BaseXmlHandler.applyField(banner, name, rawText);
					} else {
						// Here portBanner and landBanner set the app's own banners, while the same
						// names inside containerInfo set the container's.
						if (name.equals("eventID")) {appInfo.setEventID(inName);return;}
						else if (name.equals("clientID")) {appInfo.setClientID(inName);return;}
						else if (name.equals("eventName")) {appInfo.setEventName(inName);return;}
						else if (name.equals("eventCity")) {appInfo.setEventCity(inName);return;}
						else if (name.equals("eventState")) {appInfo.setEventState(inName);return;}
						else if (name.equals("eventWebsite")) {appInfo.setEventWebsite(inName);return;}
						else if (name.equals("eventDate")) {appInfo.setEventDate(inName);return;}
						else if (name.equals("eventStartDate")) {appInfo.setEventStartDate(inName);return;}
						else if (name.equals("eventEndDate")) {appInfo.setEventEndDate(inName);return;}
						else if (name.equals("startUnixTimeStamp")) {appInfo.setStartUnixTimeStamp(inName);return;}
						else if (name.equals("endUnixTimeStamp")) {appInfo.setEndUnixTimeStamp(inName);return;}
						else if (name.equals("eventAlbumCover")) {appInfo.setEventAlbumCover(inName);return;}
						else if (name.equals("eventDescription")) {appInfo.setEventDescription(inName);return;}
						else if (name.equals("eventLoginStyle")) {appInfo.setEventLoginStyle(inName);return;}
						else if (name.equals("eventAudience")) {appInfo.setEventAudience(inName);return;}
						else if (name.equals("eventTopic")) {appInfo.setEventTopic(inName);return;}
						else if (name.equals("portBanner")) {appInfo.setPortBanner(inName);return;}
						else if (name.equals("landBanner")) {appInfo.setLandBanner(inName);return;}
						else if (name.equals("portSplash")) {appInfo.setPortSplash(inName);return;}
						else if (name.equals("landSplash")) {appInfo.setLandSplash(inName);return;}
						else if (name.equals("portMenu")) {appInfo.setPortMenu(inName);return;}
						else if (name.equals("landMenu")) {appInfo.setLandMenu(inName);return;}
						else if (name.equals("portSponsorSplash")) {appInfo.setPortSponsorSplash(inName);return;}
						else if (name.equals("landSponsorSplash")) {appInfo.setLandSponsorSplash(inName);return;}
						else if (name.equals("timers")) {appInfo.setTimers(inName);return;}
						else if (name.equals("loginLabels")) {appInfo.setLoginLabels(inName);return;}
						else if (name.equals("eventCode")) {appInfo.setEventCode(inName);return;}
						else if (name.equals("order")) {appInfo.setOrder(inName);return;}
						else if (name.equals("eventCreateAccStyle")) {appInfo.setEventCreateAccStyle(inName);return;}
						else if (name.equals("loginPWcase")) {appInfo.setLoginPWcase(inName);return;}
						else if (name.equals("loginPWhide")) {appInfo.setLoginPWhide(inName);return;}
						else if (name.equals("eventBucket")) {appInfo.setEventBucket(inName);return;}
						else if (name.equals("loginBtnColor")) {appInfo.setLoginBtnColor(inName);return;}
						else if (name.equals("navBgColor")) {appInfo.setNavBgColor(inName);return;}
						else if (name.equals("navFgColor")) {appInfo.setNavFgColor(inName);return;}
						else if (name.equals("loginQr")) {appInfo.setLoginQr(inName);return;}
						else if (name.equals("bannerJson")) {appInfo.setBannerJson(inName);return;}
						else if (name.equals("loginTurbo")) {appInfo.setTurboLogin(inName);return;}
						else if (name.equals("forgotPassword")) {appInfo.setShowForgotPassword(inName);return;}
						else if (name.equals("eventSkip")) {appInfo.setSkipEvent(inName);return;}
						else if (name.equals("loginFile")) {appInfo.setLoginUrl(inName);return;}
						else if (name.equals("serverUrl")) {appInfo.setServerUrl(inName);return;}
						else if (name.equals("forgotPasswordUrl")) {appInfo.setForgotPasswordUrl(inName);return;}
						else if (name.equals("openingImageTint")) {appInfo.setOpeningImageTint(inName);return;}
						else if (name.equals("wifiPassword")) {appInfo.setWifiPassword(inName);return;}
						else if (name.equals("createAccountUrl")) {appInfo.setCreateAccountUrl(inName);return;}
						else if (name.equals("eventFilterCode")) {appInfo.setEventFilterCode(inName);return;}
						else if (name.equals("altLoginURL")) {appInfo.setAltLogInUrl(inName);return;}
						else if (name.equals("createAccountPW")) {appInfo.setCreateAccountPW(inName);return;}
                        else BaseXmlHandler.applyField(appInfo, name, rawText);
					}
				}
			}
		} catch (Exception e) {
            // Any failure, including a storage error when the container closes, is printed and not
            // rethrown, so endElement returns normally and SAX moves on to the next callback.
            e.printStackTrace();
        }
	}
}
