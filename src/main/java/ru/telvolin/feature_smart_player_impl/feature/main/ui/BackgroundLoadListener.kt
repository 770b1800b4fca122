package ru.telvolin.feature_smart_player_impl.feature.main.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ru.telvolin.mtstv.huawei.api.data.entity.vod.VodDetails

/**
 * The next title's poster: once it is loaded the next-title details show (animated when
 * [needAnimation]); when it fails [onFailed] runs. Glide still sets the image itself.
 */
internal class BackgroundLoadListener(
    private val onFailed: () -> Unit,
    private val root: VodAutoplayMotionLayout,
    private val vodDetails: VodDetails?,
    private val needAnimation: Boolean,
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        onFailed()
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        vodDetails?.let { root.onBackgroundReady(it, needAnimation) } ?: onFailed()
        return false
    }
}
