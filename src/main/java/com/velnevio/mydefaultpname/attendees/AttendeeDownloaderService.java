package com.velnevio.mydefaultpname.attendees;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * The background downloader of the event's attendees (download type 4); the scheduled sync starts it with the type in its intent.
 */
public class AttendeeDownloaderService extends RetrieveData {
}
