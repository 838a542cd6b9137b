package app.schedule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.janus.JanusJson;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.presentations.PresentationFilter;
import com.velnevio.mydefaultpname.reporting.ReportingException;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.cache.ImageCache;
import app.images.ImageLoaderHelper;
import app.menu.DatabaseHelper;
import app.menu3.ActionState;
import app.menu3.ConferenceMenuItem;
import app.menu3.DynamicMenuItem;
import app.menu3.ListItemHolder;
import app.menu3.MenuEntry;
import app.menu3.PresenterMenuItem;
import app.menu3.TextUtil;
import app.orm.DaoHolder;
import app.util3.ColorParser;

/**
 * Fills a button container with the buttons of a secondary menu and styles its header.
 */
public final class SecondaryMenuView {
    public ImageCache imageOptions;
    public ImageLoaderHelper imageLoader;
    public JanusJson janusData;
    public Conference conference;
    public Activity activity;
    public boolean compact;
    public boolean useBarImage;
    public ImageView imageView;
    public RelativeLayout headerLayout;
    public LinearLayout buttonContainer;
    public ActionState menuData;
    public List actionIds;
    public SecondaryMenuJson menuJson;
    public boolean devMode;
    public int menuStyle;
    public int selectedIndex;

    /**
     * Sets the badge text on the shared ActionState, picks a view by the button's action and
     * appends it to the container. The same ActionState is reused for every button, so every field
     * set here must be set on each call.
     */
    public final void addButton(SecondaryMenuButton button) {
        Conference conference = this.conference;
        Activity activity = this.activity;
        ActionState data = this.menuData;

        // Badge text for message, news and activity feed buttons
        if (!this.compact && MessageActions.messageActionIds.contains(button.getAction())) {
            data.userName = "" + new DatabaseHelper((Context) activity, 25).countUnviewed(conference.getEventId());
        } else if (button.getAction() == Integer.parseInt("61")) {
            StringBuilder builder = new StringBuilder();
            androidx.media3.common.BaseStore dao = new DaoHolder((Context) activity, 6);
            PresentationFilter filter = new PresentationFilter();
            filter.putParam("appEventID", conference.getEventId());
            SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
            List newsList = dao.v(filter);
            int count = 0;
            for (int i = 0; i < newsList.size(); i++) {
                if (((NewsData) newsList.get(i)).isNew(format)) {
                    count++;
                }
            }
            data.userName = TextUtil.appendIntString(builder, count, "");
        } else if (button.getAction() == Integer.parseInt("107")) {
            // The stored "seen" count is clamped at 0 and must parse as a long, or a
            // NumberFormatException is thrown.
            long seenCount = Math.max(0L,
                    Long.parseLong(android.support.v4.media.session.g_2.s("activityFeedCache", conference.getEventId())));
            androidx.media3.common.BaseStore dao = new DatabaseHelper((Context) activity, 9);
            PresentationFilter filter = new PresentationFilter();
            filter.putParam("appEventID", conference.getEventId());
            // Unseen count capped to 0..99; for example 130 items with 20 seen gives 99, and 5
            // items with 20 seen gives 0.
            data.userName = "" + Math.max(0, Math.min(99, (int) (dao.v(filter).size() - seenCount)));
        } else {
            data.userName = null;
        }

        data.rank = this.menuStyle;
        data.enabled = button.isExternalLink();
        // The action is switched on as a string, so both named keys and numeric ids share one
        // switch; several ids map to the same item type.
        String action = "" + button.getAction();
        data.menuButton = button;
        View view;
        switch (action) {
            case "sponsors":
                view = new ConferenceMenuItem(26).createView(data);
                break;
            case "photos":
                view = new ConferenceMenuItem(3).createView(data);
                break;
            case "twitter":
            case "11":
            case "32":
                view = new ListItemHolder(3).createView(data);
                break;
            case "social":
                view = new ConferenceMenuItem(23).createView(data);
                break;
            case "messages":
            case "19":
            case "42":
                view = new PresenterMenuItem(21).createView(data);
                break;
            case "datasynch":
                view = new ConferenceMenuItem(13).createView(data);
                break;
            case "1":
                view = new MenuEntry(10).createView(data);
                break;
            case "2":
                view = new PresenterMenuItem(1).createView(data);
                break;
            case "3":
                view = new PresenterMenuItem(4).createView(data);
                break;
            case "4":
                view = new PresenterMenuItem(17).createView(data);
                break;
            case "6":
                view = new ConferenceMenuItem(20).createView(data);
                break;
            case "7":
                view = new ConferenceMenuItem(24).createView(data);
                break;
            case "8":
                view = new ConferenceMenuItem(29).createView(data);
                break;
            case "9":
                view = new ListItemHolder(6).createView(data);
                break;
            case "10":
            case "111":
            case "112":
            case "113":
            case "114":
            case "115":
                view = new ListItemHolder(10).createView(data);
                break;
            case "12":
                view = new ConferenceMenuItem(26).createView(data);
                break;
            case "13":
                view = new ConferenceMenuItem(23).createView(data);
                break;
            case "14":
                view = new ConferenceMenuItem(22).createView(data);
                break;
            case "15":
                view = new ConferenceMenuItem(19).createView(data);
                break;
            case "16":
                view = new ConferenceMenuItem(16).createView(data);
                break;
            case "17":
                view = new ConferenceMenuItem(12).createView(data);
                break;
            case "18":
                view = new ConferenceMenuItem(3).createView(data);
                break;
            case "20":
                view = new PresenterMenuItem(18).createView(data);
                break;
            case "21":
                view = new PresenterMenuItem(3).createView(data);
                break;
            case "22":
                view = new MenuEntry(18).createView(data);
                break;
            case "24":
                view = new ConferenceMenuItem(9).createView(data);
                break;
            case "25":
                view = new ConferenceMenuItem(4).createView(data);
                break;
            case "26":
                view = new ConferenceMenuItem(13).createView(data);
                break;
            case "28":
                view = new MenuEntry(29).createView(data);
                break;
            case "29":
                view = new MenuEntry(2).createView(data);
                break;
            case "30":
                view = new MenuEntry(0).createView(data);
                break;
            case "31":
                view = new MenuEntry(25).createView(data);
                break;
            case "33":
                view = new ConferenceMenuItem(15).createView(data);
                break;
            case "35":
                view = new ConferenceMenuItem(0).createView(data);
                break;
            case "36":
                view = new MenuEntry(17).createView(data);
                break;
            case "37":
                view = new MenuEntry(28).createView(data);
                break;
            case "39":
                view = new MenuEntry(1).createView(data);
                break;
            case "40":
                view = new PresenterMenuItem(15).createView(data);
                break;
            case "43":
                view = new ListItemHolder(9).createView(data);
                break;
            case "44":
                view = new MenuEntry(26).createView(data);
                break;
            case "45":
                view = new MenuEntry(4).createView(data);
                break;
            case "46":
                view = new ConferenceMenuItem(11).createView(data);
                break;
            case "47":
                view = new MenuEntry(8).createView(data);
                break;
            case "48":
                view = new ListItemHolder(7).createView(data);
                break;
            case "51":
                view = new PresenterMenuItem(24).createView(data);
                break;
            case "52":
                view = new ConferenceMenuItem(28).createView(data);
                break;
            case "53":
                view = new PresenterMenuItem(19).createView(data);
                break;
            case "54":
                view = new ListItemHolder(5).createView(data);
                break;
            case "55":
                view = new MenuEntry(27).createView(data);
                break;
            case "56":
                view = new MenuEntry(21).createView(data);
                break;
            case "57":
                view = new ConferenceMenuItem(17).createView(data);
                break;
            case "58":
                view = new MenuEntry(20).createView(data);
                break;
            case "59":
                view = new ConferenceMenuItem(8).createView(data);
                break;
            case "60":
                view = new MenuEntry(24).createView(data);
                break;
            case "61":
                view = new PresenterMenuItem(26).createView(data);
                break;
            case "62":
                view = new MenuEntry(11).createView(data);
                break;
            case "63":
                view = new PresenterMenuItem(28).createView(data);
                break;
            case "64":
                view = new ConferenceMenuItem(21).createView(data);
                break;
            case "65":
                view = new ListItemHolder(8).createView(data);
                break;
            case "66":
                view = new ConferenceMenuItem(27).createView(data);
                break;
            case "67":
                view = new ListItemHolder(8).createView(data);
                break;
            case "68":
                view = new ListItemHolder(8).createView(data);
                break;
            case "69":
                view = new MenuEntry(23).createView(data);
                break;
            case "70":
                view = new MenuEntry(19).createView(data);
                break;
            case "71":
                view = new MenuEntry(22).createView(data);
                break;
            case "72":
                view = new MenuEntry(12).createView(data);
                break;
            case "73":
                view = new ListItemHolder(4).createView(data);
                break;
            case "74":
                view = new PresenterMenuItem(14).createView(data);
                break;
            case "75":
                view = new MenuEntry(3).createView(data);
                break;
            case "76":
                view = new PresenterMenuItem(25).createView(data);
                break;
            case "77":
                view = new MenuEntry(14).createView(data);
                break;
            case "78":
                view = new ConferenceMenuItem(6).createView(data);
                break;
            case "79":
                view = new ConferenceMenuItem(5).createView(data);
                break;
            case "80":
                view = new MenuEntry(7).createView(data);
                break;
            case "81":
                view = new PresenterMenuItem(6).createView(data);
                break;
            case "82":
                view = new ConferenceMenuItem(7).createView(data);
                break;
            case "83":
                view = new MenuEntry(21).createView(data);
                break;
            case "84":
                view = new PresenterMenuItem(29).createView(data);
                break;
            case "85":
                view = new PresenterMenuItem(22).createView(data);
                break;
            case "86":
                view = new PresenterMenuItem(23).createView(data);
                break;
            case "87":
                view = new ConferenceMenuItem(10).createView(data);
                break;
            case "88":
                view = new MenuEntry(13).createView(data);
                break;
            case "89":
                view = new ConferenceMenuItem(1).createView(data);
                break;
            case "90":
                view = new ListItemHolder(0).createView(data);
                break;
            case "91":
                view = new ConferenceMenuItem(2).createView(data);
                break;
            case "92":
                view = new ListItemHolder(2).createView(data);
                break;
            case "93":
                view = new PresenterMenuItem(0).createView(data);
                break;
            case "97":
                view = new PresenterMenuItem(20).createView(data);
                break;
            case "98":
                view = new PresenterMenuItem(2).createView(data);
                break;
            case "99":
                view = new ConferenceMenuItem(25).createView(data);
                break;
            case "100":
            case "101":
            case "103":
            case "104":
            case "105":
            case "127":
                {
                    // Link items carry the raw action string so the created view knows which link
                    // it stands for.
                    DynamicMenuItem item = new DynamicMenuItem(0);
                    item.statsUrl = action;
                    view = item.createView(data);
                    break;
                }
            case "102":
                {
                    DynamicMenuItem item = new DynamicMenuItem(1);
                    item.statsUrl = action;
                    view = item.createView(data);
                    break;
                }
            case "106":
                view = new MenuEntry(5).createView(data);
                break;
            case "107":
                view = new MenuEntry(6).createView(data);
                break;
            case "108":
                view = new MenuEntry(15).createView(data);
                break;
            case "109":
                view = new ConferenceMenuItem(18).createView(data);
                break;
            case "110":
                view = new PresenterMenuItem(5).createView(data);
                break;
            case "116":
                view = new PresenterMenuItem(16).createView(data);
                break;
            case "118":
                view = new PresenterMenuItem(12).createView(data);
                break;
            case "119":
                view = new ConferenceMenuItem(14).createView(data);
                break;
            case "120":
                view = new PresenterMenuItem(8).createView(data);
                break;
            case "121":
                view = new DynamicMenuItem().createView(data);
                break;
            case "122":
                view = new PresenterMenuItem(7).createView(data);
                break;
            case "123":
                view = new PresenterMenuItem(9).createView(data);
                break;
            case "124":
                view = new PresenterMenuItem(11).createView(data);
                break;
            case "125":
                view = new PresenterMenuItem(13).createView(data);
                break;
            case "126":
                view = new PresenterMenuItem(10).createView(data);
                break;
            case "1000":
                view = new MenuEntry(9).createView(data);
                break;
            case "1001":
                view = new DynamicMenuItem().createView(data);
                break;
            case "1002":
                view = new ListItemHolder(1).createView(data);
                break;
            case "maps":
                view = new PresenterMenuItem(18).createView(data);
                break;
            case "news":
                view = new PresenterMenuItem(26).createView(data);
                break;
            case "scan":
                view = new ConferenceMenuItem(16).createView(data);
                break;
            case "ataglance":
                view = new MenuEntry(29).createView(data);
                break;
            case "tasks":
                view = new ConferenceMenuItem(17).createView(data);
                break;
            case "snapshot":
                view = new ConferenceMenuItem(22).createView(data);
                break;
            case "facebook":
                view = new MenuEntry(25).createView(data);
                break;
            case "download":
                view = new MenuEntry(16).createView(data);
                break;
            case "settings":
                view = new ConferenceMenuItem(19).createView(data);
                break;
            default:
                // An unknown action is not fatal: the exception is only constructed, not thrown,
                // and a home button is shown in its place.
                new ReportingException("Secondary Menu does not exist, using home instead: ".concat(action));
                view = new PresenterMenuItem(27).createView(data);
                break;
        }
        // Buttons are appended in call order, so the order of addButton calls sets the on-screen
        // order.
        this.buttonContainer.addView(view);
    }

    /**
     * Clears and rebuilds the button list. Without a parsed menu nothing is changed, not even the
     * old buttons.
     */
    public final void populateMenu() {
        List ids = this.actionIds;
        SecondaryMenuJson menu = this.menuJson;
        if (menu == null) {
            return;
        }
        this.buttonContainer.removeAllViews();
        Conference conference = this.conference;
        View header = this.headerLayout;
        // Header background priority: bar image, then bar colour when a custom bar is used;
        // otherwise conference nav colour, then Janus colour, then bar colour.
        if (this.useBarImage) {
            if (com.bumptech.glide.d_2.y(menu.getBarImage())) {
                this.imageLoader.displayImageWithOptions(this.imageView, "https://www.conference-app.example/uploads/imageLibrary/menuimagesfilled/" + menu.getBarImage(), this.imageOptions);
            } else if (com.bumptech.glide.d_2.y(menu.getBarColorRGBA())) {
                header.setBackground(new ColorDrawable(ColorParser.parseColor(menu.getBarColorRGBA())));
            }
        } else if (conference != null && conference.getConfig() != null) {
            // Color.parseColor throws IllegalArgumentException on a malformed nav colour string.
            header.setBackgroundColor(Color.parseColor(conference.getConfig().getNavBgColor()));
        } else {
            if (this.janusData != null) {
                header.setBackgroundColor(this.janusData.getNavigationBackgroundColor());
            } else if (com.bumptech.glide.d_2.y(menu.getBarColorRGBA())) {
                header.setBackground(new ColorDrawable(ColorParser.parseColor(menu.getBarColorRGBA())));
            }
        }
        ActionState data = this.menuData;
        // Base image path handed to the item views, set before any button is added.
        data.label = "https://www.conference-app.example/uploads/imageLibrary/menuimagesfilled";
        data.menu = menu;
        data.rank = this.menuStyle;
        List<SecondaryMenuButton> buttons = menu.getHsMenuBtns();
        if (buttons == null) {
            return;
        }
        // With configured ids, buttons are shown in id order; ids must be numeric strings or
        // parseInt throws.
        if (ids.size() > 0) {
            // Fallback button: the one with action 3, else the first one
            SecondaryMenuButton button = null;
            if (!buttons.isEmpty()) {
                // Picks the first button with action 3; if none, the first button in the list.
                Iterator<SecondaryMenuButton> hIt = menu.getHsMenuBtns().iterator();
                while (true) {
                    if (hIt.hasNext()) {
                        SecondaryMenuButton next = hIt.next();
                        if (next != null && next.getAction() == 3) {
                            button = next;
                            break;
                        }
                    } else {
                        button = buttons.get(0);
                        break;
                    }
                }
            } else {
                // An empty button list still gets a blank fallback so the loop below has a button
                // to use.
                button = new SecondaryMenuButton();
            }
            int index = 0;
            while (index < ids.size()) {
                int parseInt = Integer.parseInt((String) ids.get(index));
                Iterator<SecondaryMenuButton> hIt2 = menu.getHsMenuBtns().iterator();
                boolean found = false;
                // Every button whose action matches is added, so duplicate actions in the menu
                // give duplicate buttons.
                while (hIt2.hasNext()) {
                    SecondaryMenuButton next2 = hIt2.next();
                    if (next2 != null && next2.getAction() == parseInt) {
                        addButton(next2);
                        found = true;
                    }
                }
                // An id with no match adds the fallback, unless the fallback's own action is one
                // of the ids; it can therefore appear once per missing id.
                if (!found && !ids.contains("" + button.getAction())) {
                    addButton(button);
                }
                index++;
            }
        } else if (this.devMode && menu.getDevHsMenuBtns() != null) {
            Iterator it = menu.getDevHsMenuBtns().iterator();
            while (it.hasNext()) {
                SecondaryMenuButton btn = (SecondaryMenuButton) it.next();
                if (btn != null) {
                    addButton(btn);
                }
            }
        } else {
            Iterator it2 = buttons.iterator();
            while (it2.hasNext()) {
                SecondaryMenuButton btn2 = (SecondaryMenuButton) it2.next();
                if (btn2 != null) {
                    addButton(btn2);
                }
            }
        }
    }
}
