/*
 * Plays one of two roles, chosen by the constructor. In the first, it is one HTTP exchange: it
 * writes a request body, reads response headers and body through a codec, or turns the connection
 * into raw socket streams. Failures caught in i and j, or passed to d, go through k, which
 * notifies the finder and may mark the connection. In the second, it is a media clock: b is set
 * true by that constructor, so b() reads the standalone clock and c() returns false. Method h
 * adopts at most one distinct renderer clock into j.
 */
package androidx.media3.exoplayer

import androidx.media3.common.l0_2

import java.io.IOException
import java.net.SocketException

import http.ExchangeCodec
import http.RealResponseBody

import okhttp3.internal.connection.c_2
import okhttp3.internal.connection.d_2
import okhttp3.internal.connection.e_2
import okhttp3.internal.connection.i_2
import okhttp3.internal.connection.k_2
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okhttp3.k0_2
import okhttp3.o0
import okhttp3.p0_2

import renderer.RendererMediaClock
import stream.Buffering
import util.TimeSource

/**
 * Carries one HTTP request and response over a codec and tracks failures on its connection.
 * Also serves as a media clock that uses a standalone clock until a renderer's clock is enabled.
 */
class l_2 : r0_2 {
  /** True once a failure has been tracked. */
  @JvmField
  var c = false
  /**
   * The failure finder in the exchange role, or the listener in the clock role.
   */
  @JvmField
  val f: Any
  /**
   * The owning call in the exchange role, or the standalone clock built from the time source in
   * the clock role.
   */
  @JvmField
  val e: Any

  /** Duplex flag of the exchange; for the media clock, whether the standalone clock is in use. */
  @JvmField
  var b = false

  /** The codec, or the renderer that supplies the media clock. */
  @JvmField
  var h: Any? = null

  /** The codec's connection, or the renderer's media clock. */
  @JvmField
  var j: Any? = null

  constructor(
    call: i_2,
    finder: e_2,
    codec: ExchangeCodec
  ) {
    this.e = call
    this.f = finder
    h = codec
    j = codec.connection
  }

  /**
   * Starts with j null; only h sets a renderer clock later.
   */
  constructor(listener: n0_2, clock: TimeSource) {
    this.f = listener
    e = n1_2(clock)
    b = true
  }

  /**
   * The renderer clock gets the parameters first, and the standalone clock then takes whatever
   * that clock reports back, so both hold the same values even if the renderer clock changes the
   * request.
   */
  override fun a(playbackParameters: l0_2) {
    var preparedPlaybackParameters = playbackParameters
    val clock = this.j as r0_2?
    if (clock != null) {
      clock.a(preparedPlaybackParameters)
      preparedPlaybackParameters = (this.j as r0_2).e()
    }
    (e as n1_2).a(preparedPlaybackParameters)
  }

  override fun b(): Long {
    return if (b) {
      (e as n1_2).b()
    } else {
      (j as r0_2).b()
    }
  }

  override fun c(): Boolean {
    return if (b) {
      false
    } else {
      (j as r0_2).c()
    }
  }

  /**
   * Records the failure on the connection before handing it to the call, so the call's h already
   * sees the marked connection; the result is whatever IOException the call returns.
   */
  fun d(
    responseDone: Boolean,
    requestDone: Boolean,
    e: IOException?
  ): IOException? {
    val call = this.e as i_2
    if (e != null) {
      k(e)
    }
    return call.h(this, requestDone, responseDone, e)
  }

  /**
   * Prefers the renderer clock's parameters and falls back to the standalone clock's field h when
   * j is null.
   */
  override fun e(): l0_2 {
    val clock = j as r0_2?
    return clock?.e()
      ?: (e as n1_2).h
  }

  /**
   * The request must carry a body: !! throws when d is null. The codec's raw sink is wrapped in
   * c_2 together with the declared length.
   */
  fun f(
    request: k0_2,
    duplex: Boolean
  ): c_2 {
    this.b = duplex
    val requestBody = request.d!!
    val contentLength = requestBody.contentLength()
    val rawRequestSink = (h as ExchangeCodec).createRequestBody(request, contentLength)
    return c_2(this, rawRequestSink, contentLength)
  }

  /**
   * check throws if the call was already flagged, so this runs once per call. Setting the socket
   * timeout to 0 lets reads on the returned streams block with no limit.
   */
  @Throws(SocketException::class)
  fun g(): k_2 {
    val call = this.e as i_2
    check(!call.r)
    call.r = true
    call.h.j()
    val connection = (h as ExchangeCodec).connection
    val socket = connection.d!!
    val source = connection.h_2!!
    val sink = connection.i!!
    socket.soTimeout = 0
    connection.l()
    return k_2(source, sink, this)
  }

  /**
   * A clock equal to the current one is ignored. A second distinct clock while j is set becomes an
   * unexpected playback error. A newly adopted clock starts from the standalone clock's
   * parameters.
   */
  fun h(renderer: f_2) {
    val rendererMediaClock = renderer.h()
    if (rendererMediaClock != null && rendererMediaClock != (j as r0_2?)) {
      if (j != null) {
        throw ExoPlaybackException.createForUnexpected(
          IllegalStateException("Multiple renderer media clocks enabled."),
          1000
        )
      }
      j = rendererMediaClock
      h = renderer
      (rendererMediaClock as RendererMediaClock).a((e as n1_2).h)
    }
  }

  /**
   * d_2 wraps the codec's source so reads report back to this exchange. A failure while opening is
   * recorded through k before it is rethrown.
   */
  fun i(response: p0_2): RealResponseBody {
    val codec = h as ExchangeCodec
    try {
      val contentType = p0_2.a("Content-Type", response)
      val contentLength = codec.reportedContentLength(response)
      val rawSource = codec.openResponseBodySource(response)
      val source = d_2(this, rawSource, contentLength)
      return RealResponseBody(
        contentType,
        contentLength,
        Buffering.buffer(source)
      )
    } catch (e: IOException) {
      k(e)
      throw e
    }
  }

  /**
   * The result may be null; when it is not, its m points back to this exchange.
   */
  fun j(expectContinue: Boolean): o0? {
    try {
      val result = (h as ExchangeCodec).readResponseHeaders(expectContinue)
      result?.m = this
      return result
    } catch (e: IOException) {
      k(e)
      throw e
    }
  }

  /**
   * Marks c and tells the finder, then works under the connection's lock. A refused stream raises
   * n and only from the second refusal sets j and raises l. For example, the first refusal leaves
   * n at 1 with j unchanged, and the second makes n 2 and sets j. Other resets set j at once
   * unless the code is CANCEL while call.w is true. Any other error sets j only when g is null or
   * the connection was shut down. It reports through l_2.d and raises l only when m is 0.
   */
  fun k(e: IOException) {
    c = true
    (f as e_2).c(e)
    val connection = (h as ExchangeCodec).connection
    val call = this.e as i_2
    synchronized(connection) {
      when (e) {
        is StreamResetException -> {
          if (e.errorCode == ErrorCode.REFUSED_STREAM) {
            connection.n++
            if (connection.n > 1) {
              connection.j = true
              connection.l++
            }
          } else if (e.errorCode != ErrorCode.CANCEL || !call.w) {
            connection.j = true
            connection.l++
          }
        }
        else -> {
          if (connection.g == null || e is ConnectionShutdownException) {
            connection.j = true
            if (connection.m == 0) {
              okhttp3.internal.connection.l_2.d(call.b, connection.b, e)
              connection.l++
            }
          }
        }
      }
    }
  }
}
