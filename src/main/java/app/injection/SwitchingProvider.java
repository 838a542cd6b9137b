/*
 * Implements a javax.inject Provider that hands out one of four values held by a
 * ProviderContainer, chosen by an integer fixed at construction. Ids 0, 1 and 2 select presenter,
 * channelRepository and chatListener, and any other id selects secondChatListener. The field is
 * read from the container on every get and nothing is cached, so later changes to the container's
 * fields are seen.
 */
package app.injection;

import dagger.internal.Preconditions;

import app.webview2.ProviderContainer;

import javax.inject.Provider;

public final class SwitchingProvider
        implements
                Provider {
    public final ProviderContainer providers;
    /**
     * Not checked in the constructor; for example 3 and -1 both land in the default branch.
     */
    public final int switchId;

    public SwitchingProvider(ProviderContainer providers, int switchId) {
        this.switchId = switchId;
        this.providers = providers;
    }

    @Override
    public final Object get() {
        // The id picks which value of the container is handed out.
        switch (switchId) {
            case 0:
                Object
                        presenter2 =
                        providers.presenter;
                // Each value goes through Preconditions.checkNotNull with the same message before it
                // is returned, and this happens on every get call.
                Preconditions.checkNotNull(
                        presenter2,
                        "Cannot return null from a non-@Nullable @Provides method");

                return presenter2;
            case 1:
                Object
                        channelRepository =
                        providers.channelRepository;
                // A null value makes checkNotNull throw a NullPointerException carrying this
                // message instead of returning null.
                Preconditions.checkNotNull(
                        channelRepository,
                        "Cannot return null from a non-@Nullable @Provides method");

                return channelRepository;
            case 2:
                Object
                        chatListener =
                        providers.chatListener;
                Preconditions.checkNotNull(
                        chatListener,
                        "Cannot return null from a non-@Nullable @Provides method");

                return chatListener;

            // Catches every id other than 0, 1 and 2, so no id ever makes get fail for lack of a
            // matching case.
            default:
                Object
                        chatListener1 =
                        providers.secondChatListener;
                Preconditions.checkNotNull(
                        chatListener1,
                        "Cannot return null from a non-@Nullable @Provides method");

                return chatListener1;
        }
    }
}
