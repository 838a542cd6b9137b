/*
 * A single callback that receives the document whose bookmark changed.
 */
package com.velnevio.mydefaultpname.documents;

/** Told when a document row's bookmark was switched, so the list can save and redraw it. */
public interface DocumentsListener {
    void onBookmarkChanged(DocumentData document);
}
