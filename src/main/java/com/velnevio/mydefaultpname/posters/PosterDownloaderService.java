package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.service.RetrieveData;

/**
 * The background downloader of the event's posters (download type 2); the scheduled sync starts it with the type in its intent.
 */
public class PosterDownloaderService extends RetrieveData {
}
