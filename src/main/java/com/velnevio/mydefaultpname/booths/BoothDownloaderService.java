package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * The background downloader of the event's leaderboard (download type 21); the scheduled sync starts it with the type in its intent.
 */
public class BoothDownloaderService extends RetrieveData {
}
