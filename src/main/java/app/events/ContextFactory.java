/*
 * A factory whose get result depends on the index fixed at construction. Index 0 yields the
 * context's package name, and any other value yields a new SchemaManager built over that context
 * with the schema version and a fixed name string. The context is fetched from the provider on
 * every call, never cached.
 */
package app.events;

import android.content.Context;

import javax.inject.Provider;

import app.inject.Factory;

public final class ContextFactory implements Factory {
    public final Provider contextProvider;

    public ContextFactory(Provider contextProvider, int i) {
        this.providerIndex = i;
        this.contextProvider = contextProvider;
    }

    private Object providePackageName() {
        String packageName = ((Context) this.contextProvider.get()).getPackageName();
        // Throws instead of handing out null, which keeps the non-nullable provider contract.
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    private Object provideSchemaManager() {
        Context context = (Context) this.contextProvider.get();
        int schemaVersion = Integer.valueOf(SchemaManager.SCHEMA_VERSION);
        return new SchemaManager(context, schemaVersion, "com.google.android.datatransport.events");
    }

    public final int providerIndex;

    @Override
    public final Object get() {
        switch (this.providerIndex) {
            case 0:
                return providePackageName();
            default:
                return provideSchemaManager();
        }
    }
}
