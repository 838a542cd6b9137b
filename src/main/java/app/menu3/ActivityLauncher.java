/*
 * Static helpers for launching activities by class, writing concatenated log lines, and composing
 * strings, map entries and hash values. The launch methods build an explicit Intent from the given
 * context and class and start it from that same context. The string helpers append their arguments
 * to a StringBuilder in a fixed order, which is not always the parameter order. Several of them
 * return the builder's full contents. The class is abstract and has only static members, so it is
 * used through its name and not instantiated directly.
 */
package app.menu3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.logging.Log;

import io.getstream.chat.android.models.Message;
import io.getstream.chat.android.models.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public abstract class ActivityLauncher {

	/**
	 * Launch an {@link Activity}, taking an instance of {@link Activity} as its first argument, rather than the
	 * receiver argument of {@link Activity#startActivity(Intent)}.
	 * @param a The {@link Activity} to start another {@link Activity} with.
	 * @param c The {@link Class} of the {@link Activity} that will be started.
	 */
	public static void startActivity(Activity a, Class c) {
		a.startActivity(new Intent(a, c));
	}

	/**
	 * Launch an {@link Activity}, taking an instance of {@link Context} as its first argument, rather than the
	 * receiver argument of {@link Context#startActivity(Intent)}.
	 * @param a The {@link Context} used to start another {@link Activity}.
	 * @param c The {@link Class} of the {@code Activity} that will be started.
	 */
	public static void startActivity2(Context a, Class c) {
		a.startActivity(new Intent(a, c));
	}

	/**
	 * Writes threadId immediately followed by number under tag; for example, threadId "T-" and
	 * number 7 give "T-7".
	 */
	public static void logWithNumber(int number, String threadId, String tag) {
		Log.write(tag, new StringBuilder(threadId).append(number).toString());
	}

	public static void appendFlags(StringBuilder builder, boolean allowInsecureConnections, String container,
			boolean autocommit, String mode) {
		builder.append(allowInsecureConnections);
		builder.append(container);
		builder.append(autocommit);
		builder.append(mode);
	}

	public static void appendUser(StringBuilder builder, String prefix, String response, User user, String title) {
		builder.append(prefix);
		builder.append(response);
		builder.append(user);
		builder.append(title);
	}

	public static StringBuilder stringBuilder(long id, String intro, String errorDesc) {
		return new StringBuilder(intro).append(id).append(errorDesc);
	}

	public static void appendMixed(StringBuilder builder, String channelId, String prefix, int errorDesc, String rpcHeader) {
		builder.append(channelId);
		builder.append(prefix);
		builder.append(errorDesc);
		builder.append(rpcHeader);
	}

	/**
	 * The returned string holds the builder's full contents, including whatever was appended to it
	 * before this call.
	 */
	public static String appendStrings(StringBuilder builder, String prefix, String s) {
		builder.append(prefix);
		builder.append(s);
		return builder.toString();
	}

	public static String appendIntString(StringBuilder builder, int i, String s) {
		builder.append(i);
		builder.append(s);
		return builder.toString();
	}

	public static String appendWithChar(StringBuilder builder, String s, char c) {
		builder.append(s);
		builder.append(c);
		return builder.toString();
	}

	/**
	 * Stores code under bynName and rpcHeader under byn, both boxed as Integer. If the two keys
	 * are equal, the second put wins and only rpcHeader remains.
	 */
	public static void putPair(int code, HashMap extras, String bynName, int rpcHeader, String byn) {
		extras.put(bynName, code);
		extras.put(byn, rpcHeader);
	}

	public static void appendThree(StringBuilder builder, int i, String channelId, String prefix, String errorDesc) {
		builder.append(i);
		builder.append(channelId);
		builder.append(prefix);
		builder.append(errorDesc);
	}

	public static StringBuilder stringBuilder(String corpus) {
		StringBuilder builder = new StringBuilder();
		builder.append(corpus);
		return builder;
	}

	public static StringBuilder stringBuilder(String s, String s2) {
		return new StringBuilder().append(s).append(s2);
	}

	public static StringBuilder stringBuilder(String s, String s2, String s3, String s4, String s5) {
		return new StringBuilder().append(s).append(s2).append(s3).append(s4).append(s5);
	}

	public static void logConcat(String corpus, String addend, String source) {
		Log.write(source, new StringBuilder(corpus).append(addend).toString());
	}

	/**
	 * errorDesc goes before addend despite the parameter order: corpus "a", addend '!' and
	 * errorDesc "b" give "ab!".
	 */
	public static String charAppend(String corpus, char addend, String errorDesc) {
		return new StringBuilder(corpus).append(errorDesc).append(addend).toString();
	}

	/**
	 * Integer arithmetic wraps on overflow, and a null list throws NullPointerException from
	 * hashCode.
	 */
	public static int sumHash(int h, int b, List endpointHarvesters) {
		return (h + endpointHarvesters.hashCode()) * b;
	}

	/**
	 * A List is a Collection, so its size is used rather than the default 10. Kotlin's mapCapacity
	 * turns that size into a hash map capacity, and the result is raised to at least decimals.
	 */
	public static int mapCapacity(int decimals, List endpointHarvesters) {
		return kotlin.ranges.RangesKt.coerceAtLeast(
				kotlin.collections.MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(endpointHarvesters, 10)),
				decimals);
	}

	public static String appendToBuilder(RecyclerView file, StringBuilder building) {
		building.append(file.toString());
		return building.toString();
	}

	public static String messageString(Message f, String prefix, String suffix) {
		return new StringBuilder(prefix).append(f).append(suffix).toString();
	}

	/**
	 * Appends in the order errorDesc, rpcHeader, byn, logD, ERROR, so "E", 1, 2, "b", "X" give
	 * "E1b2X".
	 */
	public static String joinMixed(String errorDesc, int rpcHeader, int logD, String byn, String ERROR) {
		return new StringBuilder(errorDesc).append(rpcHeader).append(byn).append(logD).append(ERROR).toString();
	}

	/**
	 * A null argument becomes the text "null" under Java string concatenation.
	 */
	public static String format(String s, String s2) {
		return s + s2;
	}

	public static String format(String s, String s2, String s3) {
		return s + s2 + s3;
	}

	public static String format(String s, String s2, String s3, String s4) {
		return new StringBuilder(s).append(s2).append(s3).append(s4).toString();
	}

	public static int userHash(User user, int endpoint, int hr) {
		return (user.hashCode() + endpoint) * hr;
	}

	public static int mapHash(Map map, int endpoint, int hr) {
		return (map.hashCode() + endpoint) * hr;
	}


}
