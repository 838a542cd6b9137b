/*
 * Neither method takes arguments, so each task must find its own interval and last download.
 */
package com.velnevio.mydefaultpname.background;

/**
 * A download of the periodic background sync: isDownloadDue says whether its interval has
 * passed since the last download, startDownloadService starts the downloader service.
 */
public interface BackgroundTask {
    void startDownloadService();

    boolean isDownloadDue();
}
