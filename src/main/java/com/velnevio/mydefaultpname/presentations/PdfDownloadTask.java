/*
 * Downloads a PDF to the given file on whatever thread runs this task, with kind choosing where
 * the URL comes from: 0 and 1 read the display activity's presentation or schedule data, and any
 * other value reads the Presentation's schedule.
 */
package com.velnevio.mydefaultpname.presentations;

import app.util2.ColorUtils;

import java.io.File;

public final class PdfDownloadTask implements Runnable {

    @Override
    public final void run() {
        // The runtime type of target must match kind, or the cast throws ClassCastException.
        switch (kind) {
            default:
                ColorUtils.downloadFile(((Presentation) target).schedule.getPdfUrl(), file.getAbsolutePath());
                break;
            case 1:
                ColorUtils.downloadFile(((PresentationDisplayActivity) target).scheduleData.getPdfUrl(), file.getAbsolutePath());
                break;
            case 0:
                ColorUtils.downloadFile(((PresentationDisplayActivity) target).presentation.getPDFUrl(), file.getAbsolutePath());
                break;
        }
    }

    public final int kind;
    public final File file;
    public final Object target;

    public PdfDownloadTask(Object obj, File file1, int i) {
        kind = i;
        file = file1;
        target = obj;
    }
}
