/*
 * Runs blocking OkHttp calls through the app's shared client, each wrapped by Firebase
 * Performance's execute so it is measured. One path posts a form, spools the answer to a temporary
 * file and feeds that file to a SAX handler the caller supplies; the caller reads the parsed
 * results from its handler once the call returns. The other path fetches text and compares it with
 * an expected value.
 */
package network

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.velnevio.mydefaultpname.EventScribeApplication
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import javax.xml.parsers.SAXParserFactory
import okhttp3.Request
import okhttp3.RequestBody
import org.xml.sax.InputSource
import org.xml.sax.helpers.DefaultHandler

/**
 * Posts forms to the launchpad and reads its XML answers.
 */
object XmlParser {
    /**
     * Posts body to url, saves the answer to a temporary file and parses that file with handler.
     * Throws when the request fails, the server answers with an error code, or the XML is bad.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun getRequestFromUrlPostWithSaveToFile_new(url: String?, body: RequestBody, handler: DefaultHandler) {
        // A null url fails here with NullPointerException before any request is made.
        val request = Request.Builder().url(url!!).post(body).build()
        val response = FirebasePerfOkHttpClient.execute(EventScribeApplication.sharedHttpClient.newCall(request))
        // The temp file is created before the try, so it always exists when the finally block
        // deletes it; each call gets its own unique name.
        val file = File.createTempFile("launchpad", ".xml")
        try {
            // use closes the response both after the copy and when the status check throws.
            response.use {
                if (!it.isSuccessful) {
                    throw IOException("HTTP " + it.code + " from " + url)
                }
                // The whole body is written to disk before parsing starts, so the connection is
                // released before the handler runs.
                file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
            }
            val reader = SAXParserFactory.newInstance().newSAXParser().xmlReader
            reader.contentHandler = handler
            // An exception from the parser or the handler still passes through the finally, so the
            // temp file is removed either way.
            FileInputStream(file).use { reader.parse(InputSource(it)) }
        } finally {
            file.delete()
        }
    }

    /**
     * Requests url and tells whether the answer, trimmed, is exactly expected; a failed request
     * counts as no match.
     */
    @JvmStatic
    fun queryMatches(url: String, expected: String): Boolean {
        return try {
            val request = Request.Builder().url(url).build()
            // use closes the response; a non-success status short-circuits before the body is
            // read.
            FirebasePerfOkHttpClient.execute(EventScribeApplication.sharedHttpClient.newCall(request)).use {
                it.isSuccessful && it.body!!.string().trim() == expected
            }
        } catch (e: IOException) {
            false
        }
    }
}
