/*
 * Supplies one of several objects from a single Provider, chosen by kind. The choices are a fresh
 * image loader helper, Firebase performance singletons, activity injector factories, the default
 * EventBus, an image cache with display options, or an OkHttp client built by DaggerAppComponent.
 * The Firebase singletons are null-checked and throw NullPointerException rather than return null.
 * Callers receive Any and must cast to the type their kind yields.
 */
package app.images

import app.di2.ActivityInjectorFactory
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.perf.session.SessionManager
import com.nostra13.universalimageloader.core.DisplayImageOptions
import dagger.internal.Preconditions
import org.greenrobot.eventbus.EventBus
import app.cache.ImageCache
import javax.inject.Provider
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import com.google.firebase.perf.config.ConfigResolver
import tls.SocketFactoryHolder

class ProviderFactory(
    val kind: Int,
) : Provider<Any> {
    /**
     * target is accepted but discarded; only kind affects get().
     */
    constructor(target: Any?, kind: Int) : this(kind)

    /**
     * Any kind not listed, including negative values and values above 10, falls through to the
     * OkHttp client.
     */
    override fun get(): Any =
        when (kind) {
            0 -> ImageLoaderHelper()
            1 -> ConfigResolver.getInstance().also {
                Preconditions.checkNotNull(it, "Cannot return null from a non-@Nullable @Provides method")
            }
            2 -> RemoteConfigManager.getInstance().also {
                Preconditions.checkNotNull(it, "Cannot return null from a non-@Nullable @Provides method")
            }
            3 -> SessionManager.getInstance().also {
                Preconditions.checkNotNull(it, "Cannot return null from a non-@Nullable @Provides method")
            }
            // Kinds 4 to 8 pass the arguments 4, 0, 2, 1, 3 in that order, so a kind and its
            // factory argument are not the same number.
            4 -> ActivityInjectorFactory(4)
            5 -> ActivityInjectorFactory(0)
            6 -> ActivityInjectorFactory(2)
            7 -> ActivityInjectorFactory(1)
            8 -> ActivityInjectorFactory(3)
            9 -> EventBus.getDefault()
            10 -> {
                // Images are cached both in memory and on disk, and EXIF data is taken into
                // account; a new ImageCache is built on every call.
                val options = DisplayImageOptions.Builder().apply {
                    cacheInMemory(true)
                    cacheOnDisk(true)
                    considerExifParams(true)
                }
                ImageCache().apply {
                    this.options = options.build()
                }
            }
            else -> DaggerAppComponent.codegenFactoryMethod()
        }
}

internal object DaggerAppComponent {
    fun codegenFactoryMethod(): OkHttpClient {
        return try {
            val trustManagerFactory: TrustManagerFactory =
                TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm(),
                )

            // A null KeyStore makes the factory load the platform's default trust store with the
            // default algorithm.
            trustManagerFactory.init(null as KeyStore?)

            val trustManagers: Array<TrustManager> = trustManagerFactory.trustManagers

            // OkHttp needs an X509TrustManager alongside the socket factory, so anything other
            // than exactly one such manager fails this check with IllegalStateException.
            check(
                !(
                    trustManagers.size != 1 ||
                        trustManagers[0] !is X509TrustManager
                    ),
            ) {
                "Unexpected default trust managers:" + Arrays.toString(
                    trustManagers,
                )
            }

            val trustManager: X509TrustManager =
                trustManagers[0] as X509TrustManager

            OkHttpClient.Builder()
                .run {
                    // The TLS context's socket factory is set as the holder's delegate before the
                    // holder is passed to OkHttp.
                    val sslSocketFactory: SocketFactoryHolder = SocketFactoryHolder()
                    val sslCtx: SSLContext = SSLContext.getInstance("TLS").apply {
                        // Null arguments select the default key managers, trust managers and
                        // random source.
                        init(null, null, null)
                    }
                    sslSocketFactory.delegate = sslCtx.socketFactory

                    this.sslSocketFactory(sslSocketFactory, trustManager)

                    // Both connect and read time out after 60 seconds.
                    connectTimeout(60L, TimeUnit.SECONDS)
                    readTimeout(60L, TimeUnit.SECONDS)

                    build()
                }
        } catch (_: Exception) {
            // Every exception, including a failed check above, becomes null and then a
            // NullPointerException, so the original cause is not kept.
            null
        } ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
