/*
 * Contract for acting on scanned text within a given conference.
 */
package app.checkin3;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;

public interface ScanResultHandler {
   void handle(Context context, String text, Conference conference);
}
