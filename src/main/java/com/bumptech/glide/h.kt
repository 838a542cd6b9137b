/*
 * Declares ten untyped nullable fields and methods whose parameters are Glide registry types, but
 * every method except m throws UnsupportedOperationException, and so do the no-argument and
 * configuration constructors. Only the Int constructor yields an instance, and the only state
 * change is through m or direct field assignment.
 */
package com.bumptech.glide

import android.media.MediaPlayer
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder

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

    /**
     * Throws unconditionally, so no instance can be made without arguments.
     */
    constructor() {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    /**
     * The configuration is never stored; the call throws first.
     */
    constructor(configuration: com.nostra13.universalimageloader.core.ImageLoaderConfiguration) {
        throw UnsupportedOperationException("UIL ImageLoaderEngine: library internals")
    }

    /**
     * The only constructor that succeeds; its Int argument is ignored and every field stays null.
     */
    constructor(i: Int)

    fun a(
        modelType: Class<*>, dataType: Class<*>,
        factory: ModelLoaderFactory<*, *>
    ) {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    fun <Data> b(dataClass: Class<Data>, encoder: Encoder<Data>) {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    fun <Z> c(
        resourceClass: Class<Z>, encoder: ResourceEncoder<Z>
    ) {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    fun <Data, TResource> d(
        bucket: String, dataClass: Class<Data>, resourceClass: Class<TResource>,
        decoder: ResourceDecoder<Data, TResource>
    ) {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    // Builds the report, failing with the names of all missing required values
    fun e(): Any {
        // Throws on every call, so no object is ever returned and callers must handle the
        // exception.
        throw UnsupportedOperationException("Crashlytics report builder: library internals")
    }

    fun f(
        dataClass: Class<*>,
        resourceClass: Class<*>,
        transcodeClass: Class<*>
    ): ArrayList<Any> {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    fun g(): ArrayList<*> {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    // Creates the player on first use and wires up its listeners
    fun h(): MediaPlayer {
        // Throws on every call, before any player or listener is set up.
        throw UnsupportedOperationException("Stream NativeMediaPlayer: library internals")
    }

    fun i(model: Any): List<*> {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    fun j(rewinder: DataRewinder.Factory<*>) {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    fun <TResource, Transcode> k(
        resourceClass: Class<TResource>, transcodeClass: Class<Transcode>,
        transcoder: ResourceTranscoder<TResource, Transcode>
    ) {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    fun l(parser: ImageHeaderParser) {
        throw UnsupportedOperationException("Glide Registry: library internals")
    }

    /**
     * Overwrites j with any value, null included, without checks; it is the only method that
     * completes normally.
     */
    fun m(value: Any?) {
        j = value
    }
}
