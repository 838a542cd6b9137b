/*
 * Three untyped, mutable fields set together by the constructor. Listeners cast each to the type
 * they expect, and any field may be replaced later.
 */
package io.getstream.chat.android.offline.repository.domain.user.internal;

/**
 * What a banner's click listeners read: the shown banner, the analytics tracker that counts its
 * taps and the id of the conference it belongs to.
 */
public final class BannerClickData {
    public Object banner;
    public Object analytics;
    public Object conferenceId;

    public BannerClickData(Object banner, Object analytics, Object conferenceId) {
        this.banner = banner;
        this.analytics = analytics;
        this.conferenceId = conferenceId;
    }
}
