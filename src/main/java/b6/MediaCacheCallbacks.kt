/*
 * Both values are nullable: a download may lack a token or held bytes.
 */
package b6

/** What a cached media download is fetched with: the access token and the bytes already held. */
interface MediaCacheCallbacks {
    val token: String?

    val imageBytes: ByteArray?
}
