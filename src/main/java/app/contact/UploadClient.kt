/*
 * Sends URL-encoded form posts and multipart uploads through the application's shared OkHttp
 * client, with each call run through Firebase Performance monitoring. postForm returns the
 * response body as text, or an empty string on a failed status or IOException. uploadWithFile
 * wraps optional bytes into a file part and hands it to uploadMultipart. uploadMultipart reports
 * true only when a successful response contains the marker token. The object keeps no mutable
 * state, and each call builds its own request.
 */
package app.contact

import com.velnevio.mydefaultpname.EventScribeApplication
import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import java.io.IOException
import java.util.HashMap

import okhttp3.Headers
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import okio.ByteString.Companion.encodeUtf8

/**
 * Sends form posts and multipart uploads to the server.
 */
object UploadClient {

    val pngType: MediaType = "image/png".toMediaType()
    val jpegType: MediaType = "image/jpeg".toMediaType()
    val m4aType: MediaType = "audio/mpeg".toMediaType()
    val octetStreamType: MediaType = "application/octet-stream".toMediaType()

    /**
     * Fixed multipart boundary shared by every body that uploadMultipart builds.
     */
    val boundary = "14737809831466499882746641449"

    fun postForm(url: String, content: String): String {
        val client = EventScribeApplication.sharedHttpClient

        val request = Request.Builder()
            .url(url)
            .method("POST", content.toRequestBody("application/x-www-form-urlencoded".toMediaType()))
            .build()

        return try {
            val execute = FirebasePerfOkHttpClient.execute(client.newCall(request))
            // Non-2xx statuses give an empty string instead of an exception, so callers cannot
            // tell them apart from an empty reply.
            if (execute.isSuccessful) {
                val read = execute.body!!.byteStream()
                val sb = StringBuffer()
                // Reads one byte at a time until read() returns -1, appending each byte value as a
                // single char.
                while (true) {
                    val ch = read.read()
                    if (ch == -1) break
                    else sb.append(ch.toChar())
                }
                sb.toString()
            } else {
                ""
            }
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    // Success is signalled by a marker token in the response body.
    fun uploadMultipart(url: String, params: HashMap<String, String?>, headers: Headers?, fileBody: RequestBody?): Boolean {
        val bodyBuilder = MultipartBody.Builder(boundary)
            .setType(MultipartBody.MIXED)

        // Null-valued entries are skipped, and each remaining entry becomes a form-data part with
        // no filename and no content type.
        params.entries.forEach {
            val value = it.value
            if (value != null) {
                bodyBuilder.addFormDataPart(it.key, null, (value as String).toRequestBody(null))
            }
        }

        // The file part is added only when both headers and body are present, which uploadWithFile
        // always sets together.
        if (headers != null && fileBody != null) {
            bodyBuilder.addPart(headers, fileBody)
        }

        val body = bodyBuilder.build()

        val request = Request.Builder()
            .addHeader("Connection", "Keep-Alive")
            .url(url)
            .method("POST", body)
            .build()

        val client = EventScribeApplication.sharedHttpClient
        return try {
            val execute = FirebasePerfOkHttpClient.execute(client.newCall(request))
            if (execute.isSuccessful) {
                // Any successful body containing the marker counts as success, for example "ok
                // Quillmarsh".
                val s = execute.body!!.string()
                "Quillmarsh" == s || s.contains("Quillmarsh")
            } else {
                false
            }
        } catch (e: IOException) {
            // IOException failures return false without logging, unlike postForm.
            false
        }
    }

    // fileType: 0 = jpg, 2 = m4a, anything else = png
    fun uploadWithFile(url: String, params: HashMap<String, String?>, bytes: ByteArray?, fileType: Int): Boolean {
        var body: RequestBody? = null
        var headers: Headers? = null
        // Null or empty bytes leave headers and body null, so the upload carries only the params.
        if (bytes != null && bytes.isNotEmpty()) {
            var fileExt = "m4a"
            // Every branch builds the same octet-stream body, and fileType only picks the filename
            // extension: 2 gives zzz.m4a, and 5 gives zzz.png.
            if (0 == fileType) {
                body = bytes.toRequestBody(octetStreamType)
                fileExt = "jpg"
            } else if (2 == fileType) {
                body = bytes.toRequestBody(octetStreamType)
                fileExt = "m4a"
            } else {
                body = bytes.toRequestBody(octetStreamType)
                fileExt = "png"
            }
            headers = headersOf("Content-Disposition", "form-data; name=\"UploadSlot1\"; filename=\"zzz.$fileExt\"")
        }

        return uploadMultipart(url, params, headers, body)
    }

}
