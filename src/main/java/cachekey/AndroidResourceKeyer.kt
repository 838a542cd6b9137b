/*
 * Builds Coil cache keys for Uris, appending the night-mode bits to android.resource Uris so light
 * and dark variants of a resource are cached apart.
 */
package cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.key.Keyer
import coil.request.Options

class AndroidResourceKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: Options) = if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
        data.toString() + '-' + (options.context.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK)
    } else {
        data.toString()
    }
}
