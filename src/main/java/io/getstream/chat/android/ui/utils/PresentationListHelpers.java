/*
 * Static helpers over lists whose items are PresentationData or Presentation. Both filters read
 * each item's scheduleCodeApp through dataOf and return a new list in input order, leaving the
 * input unchanged. The two link checks work on the address text alone and fetch nothing.
 */
package io.getstream.chat.android.ui.utils;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * List and link helpers of the presentation screens: the build-code filters of a presentation
 * list (a presentation's build code is its scheduleCodeApp) and two checks on download links.
 */
public final class PresentationListHelpers {

    private PresentationListHelpers() {
    }

    /** The presentation data of a list item, a PresentationData or a Presentation. */
    private static PresentationData dataOf(Object item) {
        // A Presentation is unwrapped to its data. Anything else is cast directly, so an item of
        // another type throws ClassCastException.
        if (item instanceof Presentation) {
            return ((Presentation) item).getPresentationData();
        }
        return (PresentationData) item;
    }

    /**
     * Keeps the presentations whose build code is one of codes (a browse-by build code filter),
     * in their order.
     */
    public static <T> ArrayList<T> withBuildCodes(List<? extends T> items, List<String> codes) {
        ArrayList<T> kept = new ArrayList<>();
        if (items == null) {
            return kept;
        }
        for (T item : items) {
            // Null items are skipped, and duplicate items are kept each time they occur. An item
            // whose code is null is kept only when codes itself contains null.
            if (item != null && codes.contains(dataOf(item).getScheduleCodeApp())) {
                kept.add(item);
            }
        }
        return kept;
    }

    /**
     * Drops the presentations whose build code is one of the event's private build codes, unless
     * the account holds one of those codes (private mode); presentations without a build code stay.
     */
    public static <T> ArrayList<T> withoutPrivateBuildCodes(List<? extends T> items, ConfigInfo config, AccountDetails account) {
        ArrayList<T> kept = new ArrayList<>();
        if (items == null) {
            return kept;
        }
        List<String> privateCodes = Collections.emptyList();
        try {
            // When config is null, or the call throws NullPointerException, privateCodes stays
            // empty and no item is dropped.
            privateCodes = Arrays.asList(config.getPrivateBuildCode());
        } catch (NullPointerException noPrivateCodes) {
            // No private build codes are configured for the event.
        }
        boolean privateMode = false;
        if (account != null) {
            // One code shared by the account and the event is enough to turn on private mode,
            // which keeps every item.
            for (String code : account.getPrivateBuildCodes()) {
                if (privateCodes.contains(code)) {
                    privateMode = true;
                    break;
                }
            }
        }
        for (T item : items) {
            if (item == null) {
                continue;
            }
            String buildCode = dataOf(item).getScheduleCodeApp();
            // Example: the private codes are {"P1"} and the account holds no matching code. An
            // item coded "P1" is dropped, while one coded "P2" or one with no code is kept. With a
            // matching account code, all three are kept.
            if (buildCode != null && privateCodes.contains(buildCode) && !privateMode) {
                continue;
            }
            kept.add(item);
        }
        return kept;
    }

    /** The file name a download is stored under: the last path segment of its address. */
    public static String downloadFileName(String url) {
        // Only the text before the first '?' or '#' is used; for example, "/files/deck.pdf?v=2"
        // gives "deck.pdf". A path without '/' is returned whole, and one ending in '/' gives "".
        String path = url.split("[?#]", 2)[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Whether the link points at an image (png, jpg, jpeg or gif), so it can be cached as one. */
    public static boolean isImageLink(String link) {
        if (link == null) {
            return false;
        }
        // Lower-casing lets ".PNG" match. Only a query is cut off, so a link ending in ".png#top"
        // does not count as an image.
        String path = link.toLowerCase();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".gif");
    }
}
