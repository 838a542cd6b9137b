/*
 * Started service that hands each start's image list to a new thread. The thread loads the images
 * one by one through ImageLoader, then stops the service for that start.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Intent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import access.AccessChecker;
import z9.FileUtils;

/**
 * Downloads a queue of slide images into the image loader's disk cache, as a foreground service,
 * then stops. The intent gives the addresses ("imageUris") and whether only Wi-Fi may be used
 * ("wifiOnly"): without Wi-Fi such a queue stops at the next image.
 */
public class QueueService extends BaseService {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final ArrayList<String> imageUris = intent.getStringArrayListExtra("imageUris");
        final boolean wifiOnly = intent.getBooleanExtra("wifiOnly", false);
        // loadImageSync blocks, so the downloads run off the main thread and onStartCommand
        // returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtils.init();
                // Only the disk cache is filled; the loaded bitmaps are not kept in memory.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(false)
                        .cacheOnDisk(true)
                        .build();
                if (imageUris != null) {
                    for (String uri : imageUris) {
                        // Checked before each image, so the image already loading finishes and the
                        // rest are skipped.
                        if (wifiOnly && !AccessChecker.isWifiConnected(QueueService.this)) {
                            break;
                        }
                        ImageLoader.getInstance().loadImageSync(uri, options);
                    }
                }
                // Stops only if no later start has come in, so an earlier queue finishing does not
                // end a later one still running.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }
}
