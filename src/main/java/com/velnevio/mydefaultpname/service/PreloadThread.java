/*
 * Thread subclass with two modes chosen by the constructor. A null splash runs the given runnable;
 * otherwise the thread sleeps and then finishes the splash activity.
 */
package com.velnevio.mydefaultpname.service;

import android.app.Activity;
import android.os.Process;

import app.compat.NamedThreadFactory;

/**
 * Background thread of two uses: a worker thread made by NamedThreadFactory for the runnable it is
 * handed, run at background priority; or the splash timer, which shows the splash screen for the
 * given number of seconds and then closes it.
 */
public final class PreloadThread extends Thread {

    public final Activity splash;
    public final int seconds;

    public PreloadThread(NamedThreadFactory factory, Runnable runnable, String name) {
        super(runnable, name);
        this.splash = null;
        this.seconds = 0;
        setDaemon(factory.daemon);
    }

    public PreloadThread(Activity splash, int seconds) {
        super("splash-preload");
        this.splash = splash;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (splash == null) {
            // Set inside run because setThreadPriority applies to the calling thread, which here
            // is the new one.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
            return;
        }
        try {
            // The long multiply keeps large second counts from overflowing int; 3 seconds gives a
            // 3000 ms sleep.
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException e) {
            // An interrupt leaves the splash open, so the interrupting code must close it.
            return;
        }
        // Back may already have closed the splash; finishing it again does nothing.
        if (!splash.isFinishing()) {
            splash.finish();
        }
    }
}
