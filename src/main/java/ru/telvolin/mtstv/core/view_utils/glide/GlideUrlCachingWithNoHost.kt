package ru.telvolin.mtstv.core.view_utils.glide

import android.net.Uri
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.Headers
import java.net.URL

class GlideUrlCachingWithNoHost : GlideUrl {

    constructor(uri: Uri?) : this(URL(uri?.toString()))

    constructor(url: String?) : this(URL(url))

    @JvmOverloads
    constructor(url: URL, headers: Headers = Headers.DEFAULT) : super(url, headers)

    override fun getCacheKey(): String {
        // The key is the url without scheme and host: everything from the first slash after the host
        // (no '#' is allowed before "://"). Falls back to the whole url if it doesn't match.
        val safeStringUrl = toStringUrl()
        return Regex("[^#]*?://.*?(/.*)").matchEntire(safeStringUrl)?.groups?.toList()
            ?.getOrNull(1)?.value ?: safeStringUrl
    }
}
