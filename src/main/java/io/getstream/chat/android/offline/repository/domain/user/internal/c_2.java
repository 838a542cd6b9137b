package io.getstream.chat.android.offline.repository.domain.user.internal;

/**
 * What a banner's click listeners read: the shown banner (b), the analytics tracker that counts
 * its taps (e) and the id of the conference it belongs to (f).
 */
public final class c_2 {
    public Object b;
    public Object e;
    public Object f;

    public c_2(Object banner, Object analytics, Object conferenceId) {
        this.b = banner;
        this.e = analytics;
        this.f = conferenceId;
    }
}
