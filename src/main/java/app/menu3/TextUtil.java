/*
 * The string helpers differ only in how many values they take and in whether they return the text
 * or a StringBuilder for further appends. Each one uses StringBuilder.append, so a null argument
 * shows as "null". The activity helpers all end in launchActivity.
 */
package app.menu3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * String building helpers shared by the menus, binders and parsers, and the plain activity start
 * that the menu items use.
 */
public final class TextUtil {

    private TextUtil() {}

    public static String concat(Object a, Object b) {
        return new StringBuilder().append(a).append(b).toString();
    }

    /**
     * Gives the same result as concat3.
     */
    public static String concat(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    public static String concat3(Object a, Object b, Object c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    public static String concat4(Object a, Object b, Object c, Object d) {
        return new StringBuilder().append(a).append(b).append(c).append(d).toString();
    }

    /** Appends both values to the builder and returns its text. */
    public static String appendStrings(StringBuilder sb, Object a, Object b) {
        // Changes the passed builder, so its earlier contents come first in the result and stay in
        // the builder afterwards.
        return sb.append(a).append(b).toString();
    }

    public static String appendCharString(StringBuilder sb, Object s, char c) {
        // The char is appended as a character, not as its number.
        return sb.append(s).append(c).toString();
    }

    public static String appendIntString(StringBuilder sb, int value, Object s) {
        // The int is appended as decimal text.
        return sb.append(value).append(s).toString();
    }

    public static String appendIntAndBuild(StringBuilder sb, int value, Object s) {
        // Gives the same result as appendIntString.
        return sb.append(value).append(s).toString();
    }

    /** "UID: [uid] PID: [pid] " from the two labels, the two numbers and the closing text. */
    public static String joinMixed(String uidLabel, int uid, int pid, String pidLabel, String end) {
        // The append order is uidLabel, uid, pidLabel, pid, end, which differs from the parameter
        // order: ("UID: ", 7, 9, " PID: ", " ") gives "UID: 7 PID: 9 ".
        return new StringBuilder().append(uidLabel).append(uid).append(pidLabel).append(pid).append(end).toString();
    }

    public static StringBuilder builderOf(Object s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder builderOf(Object a, Object b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder builderFrom(Object s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder builderFrom5(Object a, Object b, Object c, Object d, Object e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilder(Object a, Object b, Object c, Object d, Object e) {
        // Does the same five appends as builderFrom5.
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static void launchActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // A context that is not an activity has no task of its own, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start the screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        // Both startActivity names only forward to launchActivity.
        launchActivity(context, activityClass);
    }

    public static void startActivity2(Context context, Class<?> activityClass) {
        launchActivity(context, activityClass);
    }
}
