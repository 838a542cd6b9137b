package app.backend;

import android.content.Context;

import com.google.android.datatransport.cct.CctBackendFactory;

import java.util.HashMap;

import app.services.MultiRoleHandler;

public final class BackendRegistry {

	public final MultiRoleHandler factoryRegistry;
	public final BackendDependencies dependencies;
	public final HashMap<String, Backend> backendCache = new HashMap<>();

	public BackendRegistry(Context context, BackendDependencies dependencies) {
		MultiRoleHandler registry = new MultiRoleHandler(context);
		this.factoryRegistry = registry;
		this.dependencies = dependencies;
	}

	// Returns the cached backend for the name, creating it on first use
	public final synchronized Backend getBackend(String name) {
		if (backendCache.containsKey(name)) {
			return backendCache.get(name);
		} else {
			CctBackendFactory factory = factoryRegistry.getBackendFactory(name);
			if (factory == null) {
				// An unknown name is not cached, so the factory lookup runs again on the next
				// call.
				return null;
			} else {
				BackendDependencies deps = dependencies;
				app.backend.ActionHolder actionHolder = new app.backend.ActionHolder(deps.appContext, deps.wallClock, deps.monotonicClock, name);
				Backend backend = factory.create(actionHolder);
				backendCache.put(name, backend);
				return backend;
			}
		}
	}
}
