/*
 * Converts the app's remote configuration between its nested JanusJson form and the flat
 * JanusJsonTable row kept in a JanusDataStore, with per-language labels kept apart in a
 * JanusLabelStore. saveJson flattens an incoming config through toTable and writes the row, both
 * label sets and an optional home grid. loadJson rebuilds a JanusJson from the stored row and
 * labels. buildEventQuery reads the look-ahead setting through loadJson to build a
 * PresentationFilter for event listings. Both stores are injected once and shared by every call.
 */
package com.velnevio.mydefaultpname.janus;

import android.util.Log;

import androidx.media3.common.BaseStore;

import org.greenrobot.eventbus.EventBus;
import app.home.listeners.JanusRefreshEvent;
import app.home.HomeScreenGridSaver;
import app.dispatch.ValueUtils;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.google.gson.Gson;

import java.util.Objects;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class JanusConfigManager
{

    /**
     * loadJson casts the result of its i call to JanusJsonTable, and saveJson passes the toTable
     * output to its c call.
     */
    public final JanusDataStore tableRepository;
    /**
     * loadJson sets the result of its v call as the config's labels, and saveJson passes each
     * language-tagged label to c through a BaseStore reference.
     */
    public final JanusLabelStore labelStore;

    public JanusConfigManager(JanusDataStore janusdatastore, JanusLabelStore januslabelstore)
    {
        tableRepository = janusdatastore;
        labelStore = januslabelstore;
    }

    /**
     * Each value is copied only when both its section (urls, appearance, general or userAccount)
     * and the value itself are non-null, so a missing section leaves those columns as a new
     * JanusJsonTable has them. The update timer travels with the event endpoint and the login
     * timer with the login endpoint: when the endpoint is null the timer is dropped as well, even
     * if it is set.
     */
    public static JanusJsonTable toTable(JanusJson janusjson)
    {
        JanusJsonTable janusjsontable = new JanusJsonTable();
        if (janusjson.getUrls() != null && janusjson.getEventEndpoint() != null)
        {
            janusjsontable.setEventEndpoint(janusjson.getEventEndpoint());
            janusjsontable.setUpdateTimer(janusjson.getUpdateTimer());
        }
        if (janusjson.getAppearance() != null && janusjson.getBackgroundHexColor() != null)
        {
            janusjsontable.setBackgroundHexColor(janusjson.getBackgroundHexColor());
        }
        if (janusjson.getAppearance() != null && janusjson.getNavigationBackgroundHexColor() != null)
        {
            janusjsontable.setNavigationBackgroundHexColor(janusjson.getNavigationBackgroundHexColor());
        }
        if (janusjson.getAppearance() != null && janusjson.getNavigationForegroundHexColor() != null)
        {
            janusjsontable.setNavigationForegroundHexColor(janusjson.getNavigationForegroundHexColor());
        }
        if (janusjson.getAppearance() != null && janusjson.getButtonHexColorRaw() != null)
        {
            janusjsontable.setButtonHexColor(janusjson.getButtonHexColorRaw());
        }
        if (janusjson.getAppearance() != null && janusjson.getButtonTextHexColor() != null)
        {
            janusjsontable.setButtonTextHexColor(janusjson.getButtonTextHexColor());
        }
        if (janusjson.getAppearance() != null && janusjson.getButtonIconHexColor() != null)
        {
            janusjsontable.setButtonIconHexColor(janusjson.getButtonIconHexColor());
        }
        // The secondary menu string is the one value copied with no section check.
        if (janusjson.getSecondaryMenuJson() != null)
        {
            janusjsontable.setSecondaryMenuJson(janusjson.getSecondaryMenuJson());
        }
        if (janusjson.getAppearance() != null && janusjson.getMenuBgHexColor() != null)
        {
            janusjsontable.setMenuBgHexColor(janusjson.getMenuBgHexColor());
        }
        if (janusjson.getAppearance() != null && janusjson.getMenuFgHexColor() != null)
        {
            janusjsontable.setMenuFgHexColor(janusjson.getMenuFgHexColor());
        }
        if (janusjson.getGeneral() != null && janusjson.getDaysLookAheadRaw() != null)
        {
            janusjsontable.setDaysLookAhead(janusjson.getDaysLookAheadRaw());
        }
        if (janusjson.getGeneral() != null && janusjson.getDaysLookBackRaw() != null)
        {
            janusjsontable.setDaysLookBack(janusjson.getDaysLookBackRaw());
        }
        if (janusjson.getUserAccount() != null && janusjson.getExternalLoginEndPoint() != null)
        {
            janusjsontable.setExternalLogin(janusjson.getExternalLoginEndPoint());
            janusjsontable.setExternalLoginTimer(janusjson.getExternalLoginTimer());
        }
        return janusjsontable;
    }

    /**
     * The same empty PresentationFilter is passed to both stores. If the cast row is null, the
     * result carries labels but none of the General, Urls, UserAccount or Appearance sections;
     * otherwise all four are created, even when every column is null.
     */
    public final JanusJson loadJson()
    {
        PresentationFilter presentationfilter = new PresentationFilter();
        JanusJsonTable janusjsontable = (JanusJsonTable)tableRepository.i(presentationfilter);
        JanusJson janusjson = new JanusJson();
        if (janusjsontable != null)
        {
            General general = new General();
            if (janusjsontable.getDaysLookAhead() != null)
            {
                general.setDaysLookAhead(janusjsontable.getDaysLookAhead());
            }
            if (janusjsontable.getDaysLookBack() != null)
            {
                general.setDaysLookBack(janusjsontable.getDaysLookBack());
            }
            janusjson.setGeneral(general);
            Urls urls = new Urls();
            if (janusjsontable.getEventEndpoint() != null)
            {
                urls.setEventEndpoint(janusjsontable.getEventEndpoint());
            }
            // Unlike the string columns, the timer is copied with no null check; the same holds
            // for the login timer below.
            urls.setUpdateTimer(janusjsontable.getUpdateTimer());
            janusjson.setUrls(urls);
            UserAccount useraccount = new UserAccount();
            if (janusjsontable.getExternalLogin() != null)
            {
                useraccount.setExternalLogin(janusjsontable.getExternalLogin());
            }
            useraccount.setExternalLoginTimer(janusjsontable.getExternalLoginTimer());
            janusjson.setUserAccount(useraccount);
            Appearance appearance = new Appearance();
            if (janusjsontable.getBackgroundHexColor() != null)
            {
                appearance.setBackgroundHexColor(janusjsontable.getBackgroundHexColor());
            }
            if (janusjsontable.getNavigationBackgroundHexColor() != null)
            {
                appearance.setNavigationBackgroundHexColor(janusjsontable.getNavigationBackgroundHexColor());
            }
            if (janusjsontable.getNavigationForegroundHexColor() != null)
            {
                appearance.setNavigationForegroundHexColor(janusjsontable.getNavigationForegroundHexColor());
            }
            if (janusjsontable.getButtonHexColor() != null)
            {
                appearance.setButtonHexColor(janusjsontable.getButtonHexColor());
            }
            if (janusjsontable.getButtonTextHexColor() != null)
            {
                appearance.setButtonTextHexColor(janusjsontable.getButtonTextHexColor());
            }
            if (janusjsontable.getButtonIconHexColor() != null)
            {
                appearance.setButtonIconHexColor(janusjsontable.getButtonIconHexColor());
            }
            if (janusjsontable.getMenuBgHexColor() != null)
            {
                appearance.setMenuBgHexColor(janusjsontable.getMenuBgHexColor());
            }
            if (janusjsontable.getMenuFgHexColor() != null)
            {
                appearance.setMenuFgHexColor(janusjsontable.getMenuFgHexColor());
            }
            janusjson.setAppearance(appearance);
            // A null or empty menu string leaves menus unset. Otherwise Gson parses it into
            // SecondaryMenuJson, which is wrapped in JanusMenus before convertJsonMenu runs.
            // Malformed JSON makes Gson throw, and nothing in this method catches it.
            if (janusjsontable.getSecondaryMenuJson() != null && !janusjsontable.getSecondaryMenuJson().isEmpty())
            {
                SecondaryMenuJson secondarymenujson = (new Gson()).fromJson(janusjsontable.getSecondaryMenuJson(), SecondaryMenuJson.class);
                janusjson.setMenus(new JanusMenus(secondarymenujson));
                janusjson.convertJsonMenu();
            }
        }
        // Labels are set whether or not a row was found, so they are the one part present in every
        // result.
        janusjson.setLabels(labelStore.v(presentationfilter));
        return janusjson;
    }

    // Live events that start within the look-ahead window, optionally matched against the search text.
    public final PresentationFilter buildEventQuery(CharSequence charsequence)
    {
        // Each of these two reads calls loadJson, which rebuilds the whole config from both
        // stores.
        int i = loadJson().getDaysLookAhead();
        int j = loadJson().getDaysLookBack();
        PresentationFilter presentationfilter = new PresentationFilter();
        presentationfilter.putParam("isSandbox", "0");
        // Current time in whole epoch seconds, as a string; for example 1700000123456 ms becomes
        // "1700000123". The same value goes into lessThanParams under sunrise and into
        // greaterThanParams under sunset.
        String now = "" + System.currentTimeMillis() / 1000L;
        System.currentTimeMillis();
        TimeUnit timeunit = TimeUnit.DAYS;
        timeunit.toMillis(j);
        presentationfilter.putParam("containerFlag", "0");
        ((HashMap)presentationfilter.lessThanParams).put("sunrise", now);
        ((HashMap)presentationfilter.greaterThanParams).put("sunset", now);
        // Newest start first, capped at 20 rows.
        presentationfilter.orderBy = "start desc";
        presentationfilter.limit = 20;
        // Only when the check on the text passes is it put as a field param on all six columns;
        // otherwise the query has no text condition.
        if (com.bumptech.glide.d_2.y(charsequence))
        {
            String search = charsequence.toString();
            presentationfilter.putFieldParam("event", search);
            presentationfilter.putFieldParam("client", search);
            presentationfilter.putFieldParam("city", search);
            presentationfilter.putFieldParam("state", search);
            presentationfilter.putFieldParam("country", search);
            presentationfilter.putFieldParam("iconText", search);
        }
        StringBuilder stringbuilder = new StringBuilder();
        // Upper bound on start in seconds: now plus the look-ahead days. For example 7 days is
        // 604,800,000 ms, so with now at 1,700,000,000,000 ms the bound is 1,700,604,800,000 /
        // 1000 = 1700604800. A look-ahead of 0 gives the current second itself.
        long l1 = System.currentTimeMillis();
        String start = ValueUtils.appendLongToString(stringbuilder, (timeunit.toMillis(i) + l1) / 1000L, "");
        ((HashMap)presentationfilter.lessThanParams).put("start", start);
        return presentationfilter;
    }

    /**
     * The steps run in order inside one try: menu conversion, the flat row, English labels, French
     * labels, then the home grid. Any exception, including the NullPointerException from
     * requireNonNull when a language is absent, is logged under the tag "convertJsonMenu" and
     * swallowed. The caller gets no signal, and steps that already ran are not undone here.
     */
    public final void saveJson(JanusJson janusjson)
    {
        BaseStore store = labelStore;
        try
        {
            // Menu conversion runs first, so toTable reads the config as it stands after
            // conversion.
            janusjson.convertJsonMenu();
            tableRepository.c(toTable(janusjson));
            JanusLabel januslabel = janusjson.getLabels().getEnglish();
            Objects.requireNonNull(januslabel);
            // Each label gets its language code set before being passed to store.c.
            januslabel.setLanguageCode("english");
            store.c(janusjson.getLabels().getEnglish());
            januslabel = janusjson.getLabels().getFrench();
            Objects.requireNonNull(januslabel);
            januslabel.setLanguageCode("french");
            store.c(janusjson.getLabels().getFrench());
            // The grid step runs only when the config has a General section with a grid. Its type
            // is forced to "Brickwall" before saving, and JanusRefreshEvent is posted on the
            // default EventBus only after the save call returns.
            if (janusjson.getGeneral() != null && janusjson.getGeneral().getGrid() != null)
            {
                HomeScreenGrid grid = janusjson.getGeneral().getGrid();
                grid.setGridType("Brickwall");
                (new HomeScreenGridSaver("6276", "6276", grid)).save();
                EventBus.getDefault().post(new JanusRefreshEvent());
            }
            return;
        }
        catch (Exception exception)
        {
            Log.d("convertJsonMenu", String.valueOf(exception.getMessage()));
        }
    }
}
