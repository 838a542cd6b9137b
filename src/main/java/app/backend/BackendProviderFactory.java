/*
 * Provider that, for id 0, builds a new BackendRegistry on each get() from a Context held inside
 * the first provider and dependencies produced by the second provider's get(). Both providers must
 * be SwitchingProvider instances or the casts fail. Any other id throws
 * UnsupportedOperationException.
 */
package app.backend;

import android.content.Context;

import app.inject.ScopedProvider;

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
				// This reads the held object directly instead of calling get(), so the first
				// provider's own id plays no part here.
				Context ctx = (Context) ((SwitchingProvider) firstProvider).contextProvider;
				BackendDependencies deps = (BackendDependencies) ((SwitchingProvider) secondProvider).get();
				return new BackendRegistry(ctx, deps);
			}
			default: {
				throw new UnsupportedOperationException("datatransport SQLiteEventStore: library internals");
			}
		}
	}
}
