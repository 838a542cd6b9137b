/*
 * Holds one container's settings as an ORMLite row: one string column per value, plus a generated
 * id. ContainerXmlHandler fills it field by field while parsing, and ContainerBatchTask stores it
 * keyed by containerEventId. getFilterMap turns the comma list in filters into number-to-label
 * pairs, and the type constants at the end are values ContainerTarget compares against when
 * choosing a screen.
 */
package com.velnevio.mydefaultpname.container;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class ContainerInfo implements Serializable {

	/**
	 * Generated by ORMLite when the row is created; it stays 0 until then.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private long id;

    @DatabaseField(columnName = "title")
    private String title = null;

    @DatabaseField(columnName = "filters")
    private String filters = null;

    @DatabaseField(columnName = "appID")
    private String appID = null;

    @DatabaseField(columnName = "appVersion")
    private String appVersion = null;

    @DatabaseField(columnName = "portBanner")
    private String portBanner = null;

    @DatabaseField(columnName = "landBanner")
    private String landBanner = null;

    @DatabaseField(columnName = "isContainerOverridden")
    private String isContainerOverridden = null;

    @DatabaseField(columnName = "containers")
    private String containers = null;

    /**
     * Kept in the jsonMenu column; ContainerTileWallActivity parses it with Gson as the tile grid.
     */
    @DatabaseField(columnName = "jsonMenu")
    private String json = null;
    /**
     * This grid is used instead of json only when the settings enable container JSON testing.
     */
    @DatabaseField(columnName = "jsonMenuTesting")
    private String jsonTesting = null;

    @DatabaseField(columnName = "refreshTime")
    private String refreshTime = null;

    @DatabaseField(columnName = "containerEventId")
    private String containerEventId = null;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFilters() {
        return filters;
    }

    /**
     * Reads filters as alternating number and label items, keeping each integer item with the item
     * after it, in order. Non-integer items are skipped, and an integer in last place ends the
     * loop with no entry. For "1, Year, 2, Topic" the map is {1=Year, 2=Topic}, and for "1, Year,
     * 2" it is {1=Year}. A label that is itself an integer also becomes a key: "1,2,3" gives {1=2,
     * 2=3}. filters must not be null.
     */
    public LinkedHashMap<String, String> getFilterMap() {
    	LinkedHashMap<String, String> filterArray = new LinkedHashMap<String, String>();
        String[] s = filters.split(",");
        for (int i = 0; i < s.length; i++) {
            try {
            	Integer.parseInt(s[i].trim());
            	filterArray.put(s[i].trim(), s[i + 1].trim());
            } catch (NumberFormatException ex) {
                continue;
            } catch (ArrayIndexOutOfBoundsException ex) {
            	break;
            }
        }
        return filterArray;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

 
	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getPortBanner() {
		return portBanner;
	}

	public void setPortBanner(String portBanner) {
		this.portBanner = portBanner;
	}

	public String getLandBanner() {
		return landBanner;
	}

	public void setLandBanner(String landBanner) {
		this.landBanner = landBanner;
	}

	/**
	 * The stored text is turned into a boolean by d_2.x.
	 */
	public boolean isContainerOverridden() {
		return com.bumptech.glide.d_2.x(isContainerOverridden);
	}

	public void setIsContainerOverridden(String isContainerOverridden) {
		this.isContainerOverridden = isContainerOverridden;
	}

    public String getContainers() {
        return containers;
    }

    public void setContainers(String containers) {
        this.containers = containers;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getContainerEventId() {
        return containerEventId;
    }

    public void setContainerEventId(String id) {
        this.containerEventId = id;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
    public String getJsonTesting() {
        return jsonTesting;
    }

    public void setJsonTesting(String jsonTesting) {
        this.jsonTesting = jsonTesting;
    }

    public String getRefreshTime() {
        return refreshTime;
    }

    public void setRefreshTime(String refreshTime) {
        this.refreshTime = refreshTime;
    }

    private static final long serialVersionUID = 7922206465033016477L;
    /**
     * ALL, MY_EVENTS, AUDIENCE and TOPIC are matched against ContainerTarget.type. YEAR is not, so
     * it reaches ContainerTarget's last branch, and 0, the tile wall, has no constant here.
     */
    public static final int ALL = 1;
    public static final int YEAR = 2;
    public static final int TOPIC = 3;
    public static final int AUDIENCE = 4;
    public static final int MY_EVENTS = 5;
}
