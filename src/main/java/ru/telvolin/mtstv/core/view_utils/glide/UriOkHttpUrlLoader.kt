/*
 * Glide model loader for android Uri models with an http(s) scheme, fetched through an OkHttp
 * Call.Factory. The nested Factory gives each loader either a supplied client or one lazily
 * created default.
 */
package ru.telvolin.mtstv.core.view_utils.glide

import android.net.Uri
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient

class UriOkHttpUrlLoader(
    private val client: Call.Factory
) : ModelLoader<Uri, InputStream> {

    override fun buildLoadData(
        model: Uri,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // Both the cache key and the fetch target are GlideUrlCachingWithNoHost, so images are
        // cached under the url without scheme and host.
        return ModelLoader.LoadData(
            GlideUrlCachingWithNoHost(model),
            CustomOkHttpStreamFetcher(client, GlideUrlCachingWithNoHost(model))
        )
    }

    /**
     * A Uri without a scheme is rejected, and a prefix test accepts both http and https.
     */
    override fun handles(url: Uri): Boolean = url.scheme?.startsWith("http") ?: false

    class Factory @JvmOverloads constructor(
        private val client: Call.Factory = getInternalClient()
    ) : ModelLoaderFactory<Uri, InputStream> {

        companion object {
            @Volatile
            private var internalClient: Call.Factory? = null

            /**
             * The volatile field is checked again inside the lock, so concurrent first calls still
             * create only one default OkHttpClient.
             */
            private fun getInternalClient(): Call.Factory {
                if (internalClient == null) {
                    synchronized(Factory::class.java) {
                        if (internalClient == null) internalClient = OkHttpClient()
                    }
                }
                return internalClient!!
            }
        }

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Uri, InputStream> =
            UriOkHttpUrlLoader(client)

        override fun teardown() {
            // Nothing to release.
        }
    }
}
