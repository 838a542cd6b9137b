/*
 * Supplies two kinds of objects to dependency injection through one javax.inject.Provider class,
 * chosen by which constructor built it. Kind 0 combines a JanusDataStore and a JanusLabelStore
 * into a JanusConfigManager, and kind 1 builds a Retrofit client from a base URL string and an
 * OkHttpClient. Both read their inputs from the two stored providers at get time, not at
 * construction.
 */
package com.velnevio.mydefaultpname.janus

import converters.ResponseConverterFactory
import modules.AppModule
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

class JanusProviderFactory : javax.inject.Provider<Any> {
    // 0 provides the config manager, 1 provides the Retrofit instance
    val kind: Int
    val firstProvider: javax.inject.Provider<*>
    val secondProvider: javax.inject.Provider<*>

    constructor(dataStoreProvider: javax.inject.Provider<*>, labelStoreProvider: javax.inject.Provider<*>) {
        this.kind = 0
        this.firstProvider = dataStoreProvider
        this.secondProvider = labelStoreProvider
    }

    constructor(module: AppModule?, baseUrlProvider: javax.inject.Provider<*>, clientProvider: javax.inject.Provider<*>) {
        this.kind = 1
        this.firstProvider = baseUrlProvider
        this.secondProvider = clientProvider
    }

    /**
     * Each call builds a fresh object with no caching, and the casts throw ClassCastException if a
     * provider yields another type. The Retrofit path uses ResponseConverterFactory for bodies and
     * the synchronous RxJava 3 adapter, so calls run on the subscribing thread.
     */
    override fun get(): Any {
        return when (this.kind) {
            0 -> {
                val dataStore = this.firstProvider.get() as JanusDataStore
                val labelStore = this.secondProvider.get() as JanusLabelStore
                JanusConfigManager(dataStore, labelStore)
            }
            else -> {
                val baseUrl = this.firstProvider.get() as String
                val okHttpClient = this.secondProvider.get() as OkHttpClient
                val retrofit = Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(ResponseConverterFactory())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                retrofit ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }
    }
}
