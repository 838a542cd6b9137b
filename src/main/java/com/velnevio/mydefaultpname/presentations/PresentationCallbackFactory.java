/*
 * One class serves as two callbacks, and the fields mean different things in each. As a
 * PreparedCallback, owner is a PresentationPlayerService and payload a PlaybackRequest. onPrepared
 * marks the service prepared, starts its media player and posts a player event and a track event.
 * As a BookmarkStateFactory, create returns an AccountUpdaterWorkRequestBuilder built with 9,
 * carrying an item, a repository and a callback factory.
 */
package com.velnevio.mydefaultpname.presentations;

import android.content.Context;

import app.bookmark.BookmarkState;
import app.bookmark.BookmarkStateFactory;
import com.velnevio.mydefaultpname.conference.Conference;
import org.greenrobot.eventbus.EventBus;
import playback.PreparedCallback;
import playerevents.PlaybackRequest;
import playerevents.PlayerEvent;
import playerevents.TrackEvent;
import app.webview2.AccountUpdaterWorkRequestBuilder;

public final class PresentationCallbackFactory implements BookmarkStateFactory, PreparedCallback {
    // Selects which behaviour create() uses.
    public final int kind;
    /**
     * Holds a PlaybackRequest, a PresentationRepository or a Conference, depending on the role.
     */
    public final Object payload;
    /**
     * Holds a Context, a PresentationPlayerService or another PresentationCallbackFactory,
     * depending on the constructor and the role.
     */
    public final Object owner;

    public PresentationCallbackFactory(int kind, Context context, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.owner = context;
    }

    public PresentationCallbackFactory(int kind, Object payload, Object owner) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    @Override
    public void onPrepared() {
        PresentationPlayerService service = (PresentationPlayerService) owner;
        service.prepared = true;
        service.mediaPlayer.start();
        // Both events carry code 2. The player event uses the service's current track, and the
        // track event uses the request's track.
        EventBus.getDefault().post(new PlayerEvent(service.currentTrack, 2));
        PlaybackRequest request = (PlaybackRequest) payload;
        EventBus.getDefault().post(new TrackEvent(request.track, 2));
    }

    @Override
    public BookmarkState create(Object item) {
        switch (kind) {
            // In kind 0, item is already a Presentation, payload is the repository and owner is
            // the callback factory to attach.
            case 0: {
                Presentation presentation = (Presentation) item;
                PresentationRepository repository = (PresentationRepository) payload;
                PresentationCallbackFactory factory = (PresentationCallbackFactory) owner;
                AccountUpdaterWorkRequestBuilder state = new AccountUpdaterWorkRequestBuilder(9);
                state.item = presentation;
                state.repository = repository;
                state.callbackFactory = factory;
                return state;
            }
            default: {
                // Any other kind wraps the raw PresentationData in a Presentation, using payload
                // as its Conference.
                Presentation presentation = new Presentation((PresentationData) item,
                        (Conference) payload);
                // owner is a kind-0-style factory: its payload supplies the repository and its
                // owner the callback factory, one level down.
                PresentationCallbackFactory factory = (PresentationCallbackFactory) this.owner;
                PresentationRepository repository = (PresentationRepository) factory.payload;
                PresentationCallbackFactory ownerFactory = (PresentationCallbackFactory) factory.owner;
                AccountUpdaterWorkRequestBuilder state = new AccountUpdaterWorkRequestBuilder(9);
                state.item = presentation;
                state.repository = repository;
                state.callbackFactory = ownerFactory;
                return state;
            }
        }
    }
}
