/*
 * Neither method takes arguments, so each job keeps what it needs to decide.
 */
package com.velnevio.mydefaultpname.background;

/**
 * One job of the periodic background sync: shouldRun says whether it is due now, run starts it.
 */
public interface BackgroundJobListener {
    boolean shouldRun();

    void run();
}
