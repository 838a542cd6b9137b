package cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import cachekey.b_2
import coil.request.m_2

class AndroidResourceKeyer : b_2<Uri> {

    /**
     * Android resource URIs can resolve differently in night mode, so the night bits of uiMode are
     * part of the key.
     */
    override fun a(data: Uri, options: m_2) = if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
        data.toString() + '-' + (options.a.getResources().getConfiguration().uiMode and Configuration.UI_MODE_NIGHT_MASK)
    } else {
        data.toString()
    }
}
