/*
 * The static checks go through EventScribeApplication.instance, so they need that instance set
 * first. resolve picks a handler by plain substring tests on the scanned text.
 */
package features;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.velnevio.mydefaultpname.EventScribeApplication;

import app.booths.ExhibitorActionHandler;
import app.checkin3.QrCodeHandler;
import app.checkin3.ScanResultHandler;

/**
 * What the device offers to the app's optional features, and the handler for a scanned code.
 */
public final class FeatureFlags {

	private FeatureFlags() {
	}

	/**
	 * True on a device with a phone radio: calls, text messages and downloads over the cell
	 * network are offered there only.
	 */
	public static boolean isEnabled() {
		TelephonyManager telephony = (TelephonyManager) EventScribeApplication.instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A null telephony service counts as no phone radio.
		return telephony != null && telephony.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
	}

	/**
	 * The wifi-only download question is asked only where the device can download over the cell
	 * network.
	 */
	public static boolean isWifiRequired() {
		return isEnabled();
	}

	/**
	 * FEATURE_CAMERA_ANY is true for a front, back or external camera, so a device with only a
	 * front camera still counts.
	 */
	public static boolean hasCamera() {
		return EventScribeApplication.instance.getPackageManager()
				.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
	}

	/**
	 * Picks the handler for a scanned code: a Hermes login code ("…hermes=CODE"), a booth
	 * ("…booth=42"), or else an id after the last '=' tried as a poster, presentation or task.
	 */
	public static ScanResultHandler resolve(String text) {
		// Order matters: text holding both "hermes=" and "booth" goes to the Hermes handler,
		// because this test runs first.
		if (text.contains("hermes=")) {
			return new ExhibitorActionHandler(1);
		}
		// Matches "booth" anywhere in the text, with or without an "=".
		if (text.contains("booth")) {
			return new ExhibitorActionHandler(0);
		}
		// Everything else, an empty string included, falls to QrCodeHandler; a null text makes
		// contains throw a NullPointerException before this point.
		return new QrCodeHandler(0);
	}
}
