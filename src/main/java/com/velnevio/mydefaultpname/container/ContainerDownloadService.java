/*
 * Downloads and parses one container's XML in the background. Each handled intent starts a
 * foreground notification and has the download manager fetch the container URL into a
 * ContainerXmlHandler, which stores what it parses. The outcome is then reported on the default
 * EventBus.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import app.network.DownloadManager;
import app.model.CountValue;
import app.model.IndexValue;
import access.AccessChecker;

public class ContainerDownloadService extends BaseIntentService {
    public ContainerDownloadService() {
        super("ContainerDownloadService");
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        startForegroundNotification();
        getApplicationContext();
        ContainerXmlHandler eventHandler = new ContainerXmlHandler(EventScribeApplication.instance, "6276");
        String eventXmlUrl = "https://www.container-host.example/app/containers/ContainerInfo2019-01.asp?ContainerID=" + "6276" + "&h="+ AccessChecker.getHash() + "&source=android";
        boolean eventPass = DownloadManager.instance.forUrl(eventXmlUrl).fetchAndParse(eventXmlUrl, eventHandler, null);
        // Success posts IndexValue(-100) and failure posts CountValue(-100), both on the default
        // bus, so listeners tell the outcome apart by event type.
        if (eventPass) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new IndexValue(-100));
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new CountValue(-100));
        }
    }
}
