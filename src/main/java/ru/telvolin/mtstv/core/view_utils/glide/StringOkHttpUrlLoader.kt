/*
 * Glide model loader that fetches http(s) strings through an OkHttp Call.Factory. The nested
 * Factory builds loaders that share one client, either passed in or a lazily created default.
 */
package ru.telvolin.mtstv.core.view_utils.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import okhttp3.Call
import okhttp3.OkHttpClient

class StringOkHttpUrlLoader(
    private val client: Call.Factory
) : ModelLoader<String, InputStream> {

    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream> {
        // The cache key and the fetcher both get a GlideUrlCachingWithNoHost, so cached entries
        // are keyed without scheme and host.
        return ModelLoader.LoadData(
            GlideUrlCachingWithNoHost(model),
            CustomOkHttpStreamFetcher(client, GlideUrlCachingWithNoHost(model))
        )
    }

    /**
     * This is a prefix test, so both http and https strings are accepted.
     */
    override fun handles(url: String): Boolean = url.startsWith("http")

    class Factory @JvmOverloads constructor(
        private val client: Call.Factory = getInternalClient()
    ) : ModelLoaderFactory<String, InputStream> {

        companion object {
            @Volatile
            private var internalClient: Call.Factory? = null

            /**
             * Double-checked locking on the volatile field creates a single default OkHttpClient,
             * shared by every Factory built without a client.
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

        override fun build(multiFactory: MultiModelLoaderFactory) = StringOkHttpUrlLoader(client)

        override fun teardown() {
            // Nothing to release.
        }
    }
}
