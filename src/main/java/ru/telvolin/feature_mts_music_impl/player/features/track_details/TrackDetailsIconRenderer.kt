/*
 * Loads the state's iconUrl into iconView with Glide, caching everything on disk. It skips the
 * load when the URL matches the one from the previous render.
 */
package ru.telvolin.feature_mts_music_impl.player.features.track_details

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TrackDetailsIconRenderer(
    private val view: TrackDetailsView,
) : ViewRenderer<TrackDetailsStore.State> {

    private var oldValue: String? = null

    override fun render(model: TrackDetailsStore.State) {
        val iconUrl = model.iconUrl
        val oldValue = this.oldValue
        this.oldValue = iconUrl
        // When oldValue is null the load always runs. So "a" then "a" loads once, but null then
        // null loads both times.
        if (oldValue == null || iconUrl != oldValue) {
            with(view.iconView) {
                Glide
                    .with(this)
                    .load(iconUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(view.iconView)
            }
        }
    }
}
