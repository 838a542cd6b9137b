package app.backend;

import android.content.Context;

import app.chat2.ActivityInjector;
import app.events.EventStore;
import app.events.EventStoreConfig;
import app.events.SQLiteEventStore;
import app.inject.ScopedProvider;
import app.media2.ChatLogger;

import javax.inject.Provider;

public final class BackendProviderFactory implements ScopedProvider {
	public final Provider firstProvider;
	public final Provider secondProvider;
	public final int id;

	public BackendProviderFactory(Provider provider, Provider provider2, int id) {
		this.id = id;
		this.firstProvider = provider;
		this.secondProvider = provider2;
	}

	@Override
	public final Object get() {
		switch (id) {
			case 0: {
				// Both providers must be SwitchingProviders: the first holds the Context and the
				// second builds the dependencies.
				Context ctx = (Context) ((SwitchingProvider) firstProvider).contextProvider;
				BackendDependencies deps = (BackendDependencies) ((SwitchingProvider) secondProvider).get();
				return new BackendRegistry(ctx, deps);
			}
			default: {
				ChatLogger wallClock = new ChatLogger(24);

				ActivityInjector monotonicClock = new ActivityInjector(23);

				// The first provider must yield a SQLiteEventStore; the second is passed through
				// unchanged. Each get() builds a new store.
				SQLiteEventStore parent = (SQLiteEventStore) firstProvider.get();
				EventStoreConfig config = EventStoreConfig.DEFAULT;
				Provider source = this.secondProvider;
				EventStore store = new EventStore(wallClock, monotonicClock, config, parent, source);
				return store;
			}
		}
	}
}
