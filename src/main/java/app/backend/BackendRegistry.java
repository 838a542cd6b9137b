/*
 * Creates transport backends by name and caches them. A MultiRoleHandler built from the context
 * looks up a factory for each name, and BackendDependencies supplies the context and clocks passed
 * to each new backend.
 */
package app.backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.CreationContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;

import java.util.HashMap;

import app.services.MultiRoleHandler;

public final class BackendRegistry {

	public final MultiRoleHandler factoryRegistry;
	public final BackendDependencies dependencies;
	public final HashMap<String, TransportBackend> backendCache = new HashMap<>();

	public BackendRegistry(Context context, BackendDependencies dependencies) {
		MultiRoleHandler registry = new MultiRoleHandler(context);
		this.factoryRegistry = registry;
		this.dependencies = dependencies;
	}

	// Returns the cached backend for the name, creating it on first use
	public final synchronized TransportBackend getBackend(String name) {
		// Because the method is synchronized, the check and the later put happen as one step, so
		// callers asking for the same name share a single backend instance.
		if (backendCache.containsKey(name)) {
			return backendCache.get(name);
		} else {
			CctBackendFactory factory = factoryRegistry.loadBackendFactory(name);
			// A missing factory is not cached, so a later call with the same name performs the
			// factory lookup again.
			if (factory == null) {
				return null;
			} else {
				BackendDependencies deps = dependencies;
				// The clocks are passed as method references, so the backend reads the current
				// time on each call rather than a value captured here.
				CreationContext actionHolder = CreationContext.create(deps.appContext, deps.wallClock::getTime, deps.monotonicClock::getTime, name);
				TransportBackend backend = factory.create(actionHolder);
				backendCache.put(name, backend);
				return backend;
			}
		}
	}
}
