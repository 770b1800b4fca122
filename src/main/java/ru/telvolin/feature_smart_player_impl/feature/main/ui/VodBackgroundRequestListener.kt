/*
 * Connects a Glide background-image load to the autoplay overlay. A failure calls onFailed.
 * Success shows the next-title panel through onBackgroundReady and then starts its countdown. Both
 * methods return false, so Glide still applies the result to its target as usual.
 */
package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.graphics.drawable.Drawable

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

class VodBackgroundRequestListener(
    private val onFailed: () -> Unit,
    private val layout: VodAutoplayMotionLayout,
    private val details: VodDetails,
    private val isNeedAnimation: Boolean,
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        onFailed()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Runs before the timer starts, so the panel text and visibility are set when the
        // countdown begins.
        layout.onBackgroundReady(vodDetails = details, isNeedAnimation = isNeedAnimation)
        layout.startNextVodButtonTimer()
        return false
    }
}
