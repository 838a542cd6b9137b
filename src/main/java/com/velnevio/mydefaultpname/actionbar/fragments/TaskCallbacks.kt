/*
 * Implementers override onProgressUpdate only if they show progress; the empty default lets the
 * others ignore it.
 */
package com.velnevio.mydefaultpname.actionbar.fragments

/**
 * What the activity holding a TaskFragment is told of the fragment's background task: its
 * progress, as a percentage. The settings screen's connection test reports none, so the default
 * does nothing.
 */
interface TaskCallbacks {
    fun onProgressUpdate(progress: Int) {}
}
