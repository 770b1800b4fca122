/*
 * Glide model loader for java.net.URL models with an http(s) protocol, fetched through an OkHttp
 * Call.Factory. The nested Factory hands each loader either the client it was given or one lazily
 * created default.
 */
package ru.telvolin.mtstv.core.view_utils.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import java.net.URL
import okhttp3.Call
import okhttp3.OkHttpClient

class URLOkHttpUrlLoader(
    private val client: Call.Factory
) : ModelLoader<URL, InputStream> {

    /**
     * The same GlideUrlCachingWithNoHost type serves as both cache key and fetch target, so the
     * key leaves out scheme and host.
     */
    override fun buildLoadData(model: URL, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(
            GlideUrlCachingWithNoHost(model),
            CustomOkHttpStreamFetcher(client, GlideUrlCachingWithNoHost(model))
        )
    }

    /**
     * Matching by prefix accepts both http and https URLs.
     */
    override fun handles(url: URL): Boolean = url.protocol.startsWith("http")

    class Factory @JvmOverloads constructor(
        private val client: Call.Factory = getInternalClient()
    ) : ModelLoaderFactory<URL, InputStream> {

        companion object {
            @Volatile
            private var internalClient: Call.Factory? = null

            /**
             * The volatile field with a second check inside the lock makes sure only one default
             * OkHttpClient is created for all such factories.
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

        override fun build(multiFactory: MultiModelLoaderFactory) = URLOkHttpUrlLoader(client)

        override fun teardown() {
            // Nothing to release.
        }
    }
}
