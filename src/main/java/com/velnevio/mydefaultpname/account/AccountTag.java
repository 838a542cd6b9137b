/*
 * Immutable pair of an ImageLoadListener and a String tag, both fixed at construction.
 */
package com.velnevio.mydefaultpname.account;

import app.images.ImageLoadListener;

public final class AccountTag {

    public final ImageLoadListener owner;
    public final String tag;

    public AccountTag(ImageLoadListener owner, String tag) {
        this.owner = owner;
        this.tag = tag;
    }

}
