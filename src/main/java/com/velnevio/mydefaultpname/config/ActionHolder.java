/*
 * Holds a URL and a target file. run passes both to ColorUtils.downloadFile, so the download
 * happens on whatever thread calls run.
 */
package com.velnevio.mydefaultpname.config;

import java.io.File;

import app.util2.ColorUtils;

/**
 * Downloads one of the event's files (kind 0: the FAQ document) to its local copy, on the pool
 * thread that runs it.
 */
public final class ActionHolder implements Runnable {
	public final String url;
	public final File destination;
	public final int kind;

	public ActionHolder(String url, File destination, int kind) {
		this.url = url;
		this.destination = destination;
		this.kind = kind;
	}

	@Override
	public final void run() {
		// The file is named by its absolute path.
		ColorUtils.downloadFile(url, destination.getAbsolutePath());
	}
}
