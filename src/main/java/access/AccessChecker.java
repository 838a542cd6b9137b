/*
 * Gives the Java screens one static entry point for access decisions. Most methods hand straight
 * on to the Kotlin companion held in RULES. Unlock-code matching, the installation id and its
 * hash, text trimming and the HTML dialog are worked out here instead. isLocked and
 * isUnlockCodeValid share the codes parser, so "locked" follows the same parsing that decides
 * whether an account's codes open an item. currentDeviceId feeds getHash, and the id lives in the
 * default preferences from g_2.p(), so the hash stays the same across launches while those
 * preferences last.
 */
package access;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * The access checks as the Java screens call them. The access-level rules themselves (slide,
 * presentation and account levels Basic &lt; Standard &lt; Premium) live in
 * app.utils.AccessChecker and are handed on to it; this class adds the unlock codes, the Wi-Fi
 * check, the start intent, the device id and hash, and the clean-up of feed text.
 */
public final class AccessChecker {
    /**
     * The companion object is fetched once, so every forwarding method reaches the shared rules
     * through this one field.
     */
    private static final app.utils.AccessChecker.Companion RULES = app.utils.AccessChecker.Companion;

    private AccessChecker() {
    }

    // ---- access levels

    /** Whether the account's level reaches the required one (a missing level on either side: no). */
    public static boolean hasAccessLevel(String accountAccessLevel, String requiredAccessLevel) {
        return RULES.hasAccessLevel(accountAccessLevel, requiredAccessLevel);
    }

    /** The slides of a presentation at the conference's slide level. */
    public static boolean hasAccess(Presentation presentation) {
        return RULES.hasSlideAccess(presentation);
    }

    /** Whether the presentation's slides need an unlock code. */
    public static boolean isLocked(Presentation presentation) {
        // Locked means at least one non-blank code survives parsing, so a code list of only commas
        // and spaces, such as " , ", counts as unlocked.
        return !codes(presentation.getPresentationData().getPdfUnlockCodes()).isEmpty();
    }

    /**
     * The slides of a presentation for an account: a slide level up to Basic lets everyone in,
     * otherwise the account's level must reach it or the account must hold the slides' unlock code.
     */
    public static boolean hasAccess(AccountDetails account, ConfigInfo config, Presentation presentation) {
        return RULES.canViewSlide(account, config, presentation);
    }

    // ---- unlock codes

    /**
     * Whether the account holds one of the item's unlock codes (comma-separated lists, compared
     * without case). An item without codes is open; an account without codes opens none.
     */
    public static boolean isUnlockCodeValid(String accountCodes, String requiredCodes) {
        // Example: required "VIP, Press" parses to {vip, press}, and account codes "PRESS" parse
        // to {press}, which is in the set, so the result is true.
        Set<String> required = codes(requiredCodes);
        if (required.isEmpty()) return true;
        for (String code : codes(accountCodes)) {
            if (required.contains(code)) return true;
        }
        return false;
    }

    private static Set<String> codes(String list) {
        Set<String> codes = new HashSet<>();
        if (list == null) return codes;
        // Splits on commas, then trims and lowercases each piece with a fixed US locale, so case
        // folding does not depend on the device language. Empty pieces are dropped, and duplicates
        // collapse in the set. A null list gives an empty set.
        for (String code : list.split(",")) {
            String c = code.trim().toLowerCase(Locale.US);
            if (!c.isEmpty()) codes.add(c);
        }
        return codes;
    }

    // ---- network

    /** Whether Wi-Fi is connected (mobile data does not count). */
    public static boolean isWifiConnected(Context context) {
        return RULES.isNetworkConnected(context);
    }

    // ---- settings and the next screen

    /** The device settings row, null when there is none. */
    public static SettingsInfo loadSettingsInfo(Context context) {
        return RULES.getSettings(context);
    }

    /** The first onboarding screen still due for the account, or the event home. */
    public static Intent buildStartIntent(Context context, AccountDetails details, SettingsInfo settings, boolean forceProfileShow) {
        return RULES.createLaunchIntent(context, details, settings, forceProfileShow);
    }

    // ---- addresses

    /** The conference's slide address, ending in "/". */
    public static String getSlidesBaseUrl(Conference conference) {
        return RULES.getSlideBaseUrl(conference);
    }

    // ---- device

    /** This installation's id: made once and kept in the preferences. */
    public static synchronized String currentDeviceId() {
        SharedPreferences prefs = android.support.v4.media.session.g_2.p();
        String id = prefs.getString("installationId", null);
        // The method is synchronized, so two threads making the first call cannot each create and
        // store a different id. apply() updates the in-memory preferences at once and writes to
        // disk later, so the next call already reads the new id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installationId", id).apply();
        }
        return id;
    }

    /** The SHA-256 of the installation id, in hex: the device's token in feed requests. */
    public static String getHash() {
        try {
            // The id is hashed as UTF-8 bytes, and SHA-256 yields 32 bytes. Each byte prints as
            // two lowercase hex digits; a negative byte such as -1 prints as "ff". The result is
            // therefore always 64 characters. It is recomputed on every call.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(currentDeviceId().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format(Locale.US, "%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only turns the checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static String getDeviceName() {
        return RULES.getDeviceName();
    }

    public static String getScreenSize() {
        return RULES.getScreenSizeBucket();
    }

    public static int dpToPx(float dp) {
        return RULES.dpToPx(dp);
    }

    // ---- text

    /** Feed text without its surrounding blanks and line breaks; null stays null. */
    public static String sanitize(String text) {
        // String.trim removes every leading and trailing character at or below a space, so tabs
        // and line breaks go as well as spaces. Inner text is kept as it is.
        return text == null ? null : text.trim();
    }

    /** Whether both texts hold something. */
    public static boolean bothNotEmpty(String first, String second) {
        return first != null && !first.isEmpty() && second != null && !second.isEmpty();
    }

    public static String getInitials(String name) {
        return RULES.getInitials(name);
    }

    public static String decode(String base64) {
        return RULES.decodeBase64(base64);
    }

    /** Shows HTML content in a dialog with the title and an OK button. */
    public static void showHtml(Context context, String title, String content) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(content == null ? "" : content))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
