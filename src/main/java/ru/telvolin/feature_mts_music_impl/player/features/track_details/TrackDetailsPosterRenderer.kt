/*
 * Loads the state's posterUrl into the view's delayedPlaceholderCustomTarget, sized to
 * backgroundView, center-cropped and then blurred. It requests again only when the URL differs
 * from the previous render, or when the previously stored value was null.
 */
package ru.telvolin.feature_mts_music_impl.player.features.track_details

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation

class TrackDetailsPosterRenderer(
    private val view: TrackDetailsView,
) : ViewRenderer<TrackDetailsStore.State> {

    private var oldValue: String? = null

    override fun render(model: TrackDetailsStore.State) {
        val posterUrl = model.posterUrl
        val oldValue = this.oldValue
        this.oldValue = posterUrl
        if (oldValue == null || posterUrl != oldValue) {
            // Inside this block, width and height refer to backgroundView's current size, so the
            // decoded image matches the background it fills.
            with(view.backgroundView) {
                Glide
                    .with(this)
                    .load(posterUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions().override(width, height))
                    .transform(CenterCrop(), BlurTransformation(30))
                    .into(view.delayedPlaceholderCustomTarget)
            }
        }
    }
}
