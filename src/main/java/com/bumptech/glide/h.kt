package com.bumptech.glide

import android.media.MediaPlayer
import codec.Encoder
import codec.HeaderParser
import app.resource.codec.ResourceDecoder
import app.resource.codec.ResourceEncoder
import common.ClassCache
import registry.DecoderRegistry
import creation.InstanceFactory
import entries.DecoderEntry
import entries.EncoderEntry
import entries.HeaderParserRegistry
import entries.PathCache
import entries.ResourceEncoderEntry
import function.Provider
import io.getstream.chat.android.client.audio.NativeMediaPlayerState
import java.util.Collections as DesugarCollections
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.WeakHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import loader.CachedLoaders
import loader.LoaderFactory
import loader.ModelLoader
import loader.ModelLoaderRegistry
import path.LoadPath
import pool.ObjectPool
import recycling.InstanceResetter
import report.CrashReport
import report.ExitData
import report.PayloadData
import report.SessionData
import text.Strings
import transcode.EntryRegistry
import transcode.Transcoder
import transcode.TranscoderEntry

class h {
    @JvmField
    var h: Any? = null
    @JvmField
    var i: Any? = null
    @JvmField
    var j: Any? = null
    @JvmField
    var a: Any? = null
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null
    @JvmField
    var e: Any? = null
    @JvmField
    var f: Any? = null
    @JvmField
    var g: Any? = null

    constructor() {
        h = ClassCache(6)
        i = PathCache()
        val pool = ObjectPool(20)
        val factory = InstanceFactory(7)
        val resetter = InstanceResetter(7)
        val pools = com.nostra13.universalimageloader.core.e_2(false, pool, factory, resetter)
        j = pools
        a = ModelLoaderRegistry(pools)
        b = EntryRegistry(1)
        c = DecoderRegistry(6)
        d = EntryRegistry(2)
        e = com.bumptech.glide.load.data.i_2()
        f = EntryRegistry(0)
        g = HeaderParserRegistry(0)

        val dataTys = Arrays.asList("Gif", "Bitmap", "BitmapDrawable")

        val installerString = ArrayList<String>(dataTys.size)
        installerString.add("legacy_prepend_all")
        for (type in dataTys) {
            installerString.add(type)
        }
        installerString.add("legacy_append")

        // New bucket order first, then any previously registered buckets that are not in it
        val decoderRegistry = c as DecoderRegistry
        synchronized(decoderRegistry) {
            @Suppress("UNCHECKED_CAST")
            val buckets = decoderRegistry.bucketPriorityList as ArrayList<String>
            val previousBuckets = ArrayList(buckets)
            buckets.clear()
            for (bucket in installerString) {
                buckets.add(bucket)
            }
            for (bucket in previousBuckets) {
                if (!installerString.contains(bucket)) {
                    buckets.add(bucket)
                }
            }
        }
    }

    constructor(configuration: com.nostra13.universalimageloader.core.h) {
        e = DesugarCollections.synchronizedMap(HashMap<Any?, Any?>())
        f = WeakHashMap<Any?, Any?>()
        g = AtomicBoolean(false)
        h = AtomicBoolean(false)
        i = AtomicBoolean(false)
        j = Any()
        this.a = configuration
        b = configuration.b
        c = configuration.c
        d = Executors.newCachedThreadPool(com.nostra13.universalimageloader.core.a_2(5, "uil-pool-d-"))
    }

    constructor(i: Int)

    fun a(
        modelType: Class<*>, dataType: Class<*>,
        factory: LoaderFactory
    ) {
        val registry = this.a as ModelLoaderRegistry
        synchronized(registry) {
            registry.multiFactory.append(modelType, dataType, factory)
            registry.cache.map.clear()
        }
    }

    fun <Data> b(dataClass: Class<Data>, encoder: Encoder<Data>) {
        val registry = this.b as EntryRegistry
        synchronized(registry) {
            registry.entries.add(EncoderEntry(dataClass, encoder))
        }
    }

    fun <Z> c(
        resourceClass: Class<Z>, encoder: ResourceEncoder<Z>
    ) {
        val registry = this.d as EntryRegistry
        synchronized(registry) {
            registry.entries.add(ResourceEncoderEntry(resourceClass, encoder))
        }
    }

    fun <Data, TResource> d(
        bucket: String, dataClass: Class<Data>, resourceClass: Class<TResource>,
        decoder: ResourceDecoder<Data, TResource>
    ) {
        val registry = this.c as DecoderRegistry
        synchronized(registry) {
            registry.getOrAddEntries(bucket).add(DecoderEntry(dataClass, resourceClass, decoder))
        }
    }

    // Builds the report, failing with the names of all missing required values
    fun e(): CrashReport {
        var missing = if (a as String? == null) " sdkVersion" else ""
        if (b as String? == null) {
            missing += " gmpAppId"
        }
        if (c as Int? == null) {
            missing = Strings.concat(missing, " platform")
        }
        if (d as String? == null) {
            missing = Strings.concat(missing, " installationUuid")
        }
        if (f as String? == null) {
            missing = Strings.concat(missing, " buildVersion")
        }
        if (g as String? == null) {
            missing = Strings.concat(missing, " displayVersion")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return CrashReport(
            a as String?, b as String?, c as Int?, d as String?, e as String?, f as String?, g as String?,
            h as SessionData?, i as PayloadData?, j as ExitData?
        )
    }

    fun f(
        dataClass: Class<*>,
        resourceClass: Class<*>,
        transcodeClass: Class<*>
    ): ArrayList<Any> {
        val result = ArrayList<Any>()
        @Suppress("UNCHECKED_CAST")
        val decoderClasses =
            (this.c as DecoderRegistry).getResourceClasses(dataClass, resourceClass) as ArrayList<Class<*>>
        for (decoderClass in decoderClasses) {
            @Suppress("UNCHECKED_CAST")
            val transcoderClasses =
                (this.f as EntryRegistry).getTranscodeClasses(decoderClass, transcodeClass) as ArrayList<Class<*>>
            for (transcoderClass in transcoderClasses) {
                val registry = this.c as DecoderRegistry
                val decoders = synchronized(registry) {
                    val matching = ArrayList<Any?>()
                    @Suppress("UNCHECKED_CAST")
                    for (bucket in registry.bucketPriorityList as ArrayList<String>) {
                        val entries = (registry.decoders as HashMap<*, *>)[bucket] as List<*>?
                        if (entries != null) {
                            for (item in entries) {
                                val entry = item as DecoderEntry
                                if (entry.dataClass.isAssignableFrom(dataClass) &&
                                    decoderClass.isAssignableFrom(entry.resourceClass)
                                ) {
                                    matching.add(entry.decoder)
                                }
                            }
                        }
                    }
                    matching
                }
                val transcoder: Transcoder<*, *> =
                    (this.f as EntryRegistry).getTranscoder(decoderClass, transcoderClass)
                result.add(
                    LoadPath(
                        dataClass, decoderClass, transcoderClass, decoders, transcoder,
                        this.j as com.nostra13.universalimageloader.core.e_2
                    )
                )
            }
        }
        return result
    }

    fun g(): ArrayList<*> {
        val registry = this.g as HeaderParserRegistry
        val result: ArrayList<*> = synchronized(registry) {
            registry.parsers
        }
        if (result.isEmpty()) {
            throw `Registry$NoImageHeaderParserException`()
        }
        return result
    }

    // Creates the player on first use and wires up its listeners
    fun h(): MediaPlayer {
        var mediaPlayer = this.f as MediaPlayer?
        if (mediaPlayer == null) {
            mediaPlayer = (this.a as Provider).invoke() as MediaPlayer
            mediaPlayer.setOnErrorListener(this.c as io.getstream.chat.android.client.audio.a_2)
            mediaPlayer.setOnPreparedListener(this.d as io.getstream.chat.android.client.audio.b_2)
            mediaPlayer.setOnCompletionListener(this.e as io.getstream.chat.android.client.audio.c_2)
            this.f = mediaPlayer
            m(NativeMediaPlayerState.IDLE)
        }
        return mediaPlayer
    }

    fun i(model: Any): List<*> {
        val registry = this.a as ModelLoaderRegistry
        val modelClass = model.javaClass
        val modelLoaders: List<*> = synchronized(registry) {
            val entry = registry.cache.map[modelClass] as CachedLoaders?
            var cached: List<*>? = entry?.loaders
            if (cached == null) {
                cached = DesugarCollections.unmodifiableList(registry.multiFactory.build(modelClass))
                if (registry.cache.map.put(modelClass, CachedLoaders(cached)) != null) {
                    throw IllegalStateException("Already cached loaders for model: $modelClass")
                }
            }
            cached
        }
        if (modelLoaders.isEmpty()) {
            throw `Registry$NoModelLoaderAvailableException`(model)
        }
        // Keep only the loaders that handle this specific model instance
        val size = modelLoaders.size
        var filteredLoaders: MutableList<Any?> = Collections.emptyList()
        var needsList = true
        for (index in 0 until size) {
            @Suppress("UNCHECKED_CAST")
            val loader = modelLoaders[index] as ModelLoader<Any, *>
            if (loader.handles(model)) {
                if (needsList) {
                    filteredLoaders = ArrayList(size - index)
                    needsList = false
                }
                filteredLoaders.add(loader)
            }
        }
        if (filteredLoaders.isEmpty()) {
            throw `Registry$NoModelLoaderAvailableException`(model, modelLoaders)
        }
        return filteredLoaders
    }

    fun j(rewinder: com.bumptech.glide.load.data.f_2<*>) {
        val registry = this.e as com.bumptech.glide.load.data.i_2
        synchronized(registry) {
            @Suppress("UNCHECKED_CAST")
            (registry.c as HashMap<Any?, Any?>).put(rewinder.dataClass, rewinder)
        }
    }

    fun <TResource, Transcode> k(
        resourceClass: Class<TResource>, transcodeClass: Class<Transcode>,
        transcoder: Transcoder<TResource, Transcode>
    ) {
        val registry = this.f as EntryRegistry
        synchronized(registry) {
            registry.entries.add(TranscoderEntry(resourceClass, transcodeClass, transcoder))
        }
    }

    fun l(parser: HeaderParser) {
        val registry = this.g as HeaderParserRegistry
        synchronized(registry) {
            registry.parsers.add(parser)
        }
    }

    fun m(value: NativeMediaPlayerState) {
        j = value
    }
}
