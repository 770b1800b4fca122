package ru.telvolin.mtstv.screensaver.impl.model.data.repository

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.FutureTarget
import java.io.File
import ru.telvolin.mtstv.core.view_utils.GlideRequests

/**
 * Both loads skip Glide's memory cache. get() on the returned future blocks, so call it off the
 * main thread.
 */
class ScreensaverGlideImageLoader(private val context: Context) {

    // calling future.get() returns file from cache
    fun loadUrlToCache(url: String): FutureTarget<File> =
        (Glide.with(context) as GlideRequests)
            .downloadOnly()
            .skipMemoryCache(true)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .load(url)
            .submit()

    // calling future.get() returns the decoded bitmap;
    // when isExcluded is set, the default target size is not forced
    fun loadUrlToMemory(url: String, isExcluded: Boolean): FutureTarget<Bitmap> =
        (Glide.with(context) as GlideRequests)
            .asBitmap()
            .load(url)
            .skipMemoryCache(true)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .apply { if (isExcluded) override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL) else override(DEFAULT_WIDTH, DEFAULT_HEIGHT) }
            .submit()

    // returns a loaded bitmap to Glide's pool, so call it only once the bitmap is no longer shown
    fun clear(target: FutureTarget<Bitmap>) = Glide.with(context).clear(target)

    companion object {
        // Decode size for non-excluded bitmaps. At ARGB_8888 one bitmap this size takes
        // 1920*1080*4 = 8,294,400 bytes.
        private const val DEFAULT_WIDTH = 1920
        private const val DEFAULT_HEIGHT = 1080
    }
}
