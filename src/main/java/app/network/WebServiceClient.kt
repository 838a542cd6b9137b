/*
 * Downloads a URL with OkHttp through Firebase Performance and hands the result either to a JSON
 * callback or to a SAX handler, with mode choosing the path. Mode 0 does nothing. Mode 1 treats
 * the response body as JSON or XML. Any other mode reads the body as a zip archive and uses the
 * first usable entry. The companion supplies the body copy and the JSON test that both paths rely
 * on, and caught failures are reported as false.
 */
package app.network

import android.os.Build
import android.support.v4.media.session.g_2
import com.velnevio.mydefaultpname.EventScribeApplication
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import dalvik.system.ZipPathValidator
import app.handlers.MessageSource
import app.interceptors.AppInterceptor
import app.pool.ExecutorHolder
import java.io.IOException
import java.util.Scanner
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import javax.xml.parsers.ParserConfigurationException
import javax.xml.parsers.SAXParserFactory
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

class WebServiceClient(val mode: Int) {

    /**
     * Returns the JSON callback's result, or true after a SAX parse or an exhausted archive. It
     * returns false for mode 0, for JSON data with no source, or after a caught exception.
     */
    fun fetchAndParse(s: String, handler: DefaultHandler?, source: MessageSource?): Boolean {
        when (mode) {
            0 -> return false

            1 -> {
                try {
                    val logging = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

                    // Builds from the shared client so its settings are kept, while the extra
                    // interceptors apply only to this call's client.
                    val clientBuilder: OkHttpClient.Builder = EventScribeApplication.sharedHttpClient.newBuilder()

                    clientBuilder.addInterceptor(AppInterceptor())

                    clientBuilder.addInterceptor(logging)

                    // The value is read as seconds, so the read timeout is 30000 s, about 8.3
                    // hours.
                    val secs: Long = 30000
                    clientBuilder.readTimeout(secs, TimeUnit.SECONDS)

                    val client = clientBuilder.build()

                    val request = Request.Builder().url(s).build()

                    FirebasePerfOkHttpClient.execute(client.newCall(request)).use { response ->

                    val responseBody: ResponseBody =
                        copyBody(response)
                    // Text is read from the copy so the original body stays available for the SAX
                    // parse below.
                    val responseText = responseBody.string()

                    // Example: a body of {"a":1} goes to source, while <root/> fails both JSON
                    // tests and is parsed as XML.
                    if (isJson(responseText)) {
                        if (source != null) {
                            return source.handle(responseText, s)
                        } else {
                            "FATAL ERROR: WebService Requires JSON response handling \n url : $s"
                            ExecutorHolder.pause()
                            return false
                        }
                    } else {
                        val spf = SAXParserFactory.newInstance()
                        spf.isNamespaceAware = true // local names, as Android's parser gives them

                        val sp = spf.newSAXParser()

                        val xr = sp.xmlReader

                        xr.contentHandler = handler
                        xr.parse(
                            InputSource(
                                response.body!!.byteStream()
                            )
                        )
                        return true
                    }
                    }
                } catch (e: ParserConfigurationException) {
                    g_2.z(e.message)
                    e.message
                } catch (e2: IllegalStateException) {
                    g_2.z(e2.message)
                    e2.message
                } catch (e3: IOException) {
                    g_2.z(e3.message)
                    e3.message
                } catch (e4: SAXException) {
                    g_2.z(e4.message)
                    e4.message
                }
                // Reached only after one of the caught exceptions, since every path in the try
                // returns; the method then falls through to return false.
                ExecutorHolder.start()
            }

            else -> try {
                val response: Response =
                    FirebasePerfOkHttpClient.execute(
                        EventScribeApplication.sharedHttpClient.newCall(
                            Request.Builder().url(s).build()
                        )
                    )

                var entry: ZipEntry

                ZipInputStream(
                    response.body!!.byteStream()
                ).use { zis ->

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ZipPathValidator.clearCallback()
                }

                while (true) {
                    // nextEntry yields null after the last entry, which ends the loop.
                    entry = zis.nextEntry ?: break
                    if (entry.name.endsWith(".json")) {
                        // The scanner reads only the current entry, because the zip stream reports
                        // end of input at each entry boundary; lines are joined without
                        // separators.
                        val s2 = Scanner(zis)

                        val sb = StringBuilder()
                        while (s2.hasNextLine()) {
                            sb.append(s2.nextLine())
                        }

                        // An empty or non-JSON .json entry is skipped, and the loop moves on to
                        // the next entry.
                        if (sb.toString() != "" && isJson(sb.toString())) {
                            zis.close()
                            if (source != null) {
                                return source.handle(sb.toString(), s)
                            }
                            StringBuilder()
                                .append("FATAL ERROR: WebService Requires JSON response handling \n url : ")
                                .append(s)
                            ExecutorHolder.pause()
                            return false
                        }
                    }
                    // The first .xml, .txt or abc entry is parsed with handler and ends the
                    // method, so later entries are never read.
                    if (entry.name.endsWith(".xml") || entry.name.endsWith(".txt") || entry.name == "abc") {
                        SAXParserFactory.newInstance().newSAXParser().parse(
                            zis,
                            handler
                        )
                        return true
                    }
                }

                // An archive with no matching entry still counts as success.
                return true
                }
            } catch (e: ParserConfigurationException) {
                return false
            } catch (e2: IllegalStateException) {
                return false
            } catch (e3: IOException) {
                return false
            } catch (e4: SAXException) {
                return false
            }
        }

        return false
    }

    companion object {

        // Builds a body from a clone of the source's buffer, leaving the original body readable.
        fun copyBody(response: Response): ResponseBody {
            val responseBody: ResponseBody = response.body!!
            val source = responseBody.source()
            // The clone copies the buffered bytes, so reading the new body does not drain the
            // original source.
            val buffer = source.buffer.clone()

            return ResponseBody.create(
                responseBody.contentType(),
                responseBody.contentLength(),
                buffer
            )
        }

        /**
         * Tries an object first, then an array: "[1,2]" fails JSONObject but passes JSONArray, and
         * plain text fails both.
         */
        fun isJson(s: String): Boolean {
            return try {
                JSONObject(s)
                true
            } catch (e1: JSONException) {
                try {
                    JSONArray(s)
                    true
                } catch (e2: JSONException) {
                    false
                }
            }
        }
    }
}
