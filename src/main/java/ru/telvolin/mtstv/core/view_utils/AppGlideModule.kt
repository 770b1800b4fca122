/*
 * Sets Glide's app-wide memory limits and routes String, URL and Uri image loads through one
 * shared OkHttp client with a long read timeout. Glide calls applyOptions, then
 * registerComponents, while it builds its instance.
 */
package ru.telvolin.mtstv.core.view_utils

import android.content.Context
import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import okhttp3.OkHttpClient
import ru.telvolin.mtstv.core.view_utils.glide.AssetFileUriOkHttpUrlLoader
import ru.telvolin.mtstv.core.view_utils.glide.StringOkHttpUrlLoader
import ru.telvolin.mtstv.core.view_utils.glide.URLOkHttpUrlLoader
import ru.telvolin.mtstv.core.view_utils.glide.UriOkHttpUrlLoader
import java.io.InputStream
import java.net.URL
import java.util.concurrent.TimeUnit

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // Each budget is 10 * 1024 * 1024 = 10,485,760 bytes, and the resource cache and the
        // bitmap pool are sized separately.
        builder
            .setMemoryCache(LruResourceCache(10 * 1024 * 1024))
            .setBitmapPool(LruBitmapPool(10 * 1024 * 1024))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val builder = OkHttpClient.Builder()
        // Only the read timeout is raised; the other timeouts keep OkHttp's defaults.
        builder.readTimeout(2, TimeUnit.MINUTES)
        val client: OkHttpClient = builder.build()
        // replace drops Glide's default loaders for this model type, so these loads use client.
        registry.replace(String::class.java, InputStream::class.java, StringOkHttpUrlLoader.Factory(client))
        registry.replace(URL::class.java, InputStream::class.java, URLOkHttpUrlLoader.Factory(client))

        registry.replace(Uri::class.java, InputStream::class.java, UriOkHttpUrlLoader.Factory(client))
        // append keeps the OkHttp Uri loader and adds the asset loader after it.
        registry.append(Uri::class.java, InputStream::class.java,
            AssetFileUriOkHttpUrlLoader.Factory(context.assets))
    }
}
