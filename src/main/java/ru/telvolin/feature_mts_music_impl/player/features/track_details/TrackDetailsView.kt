package ru.telvolin.feature_mts_music_impl.player.features.track_details

import android.graphics.drawable.Drawable
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import com.arkivanov.mvikotlin.core.utils.diff
import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Title and artist are set as they come; the icon and the blurred background load through Glide.
 * The background keeps the previous poster until the next one is ready, and a cleared load leaves
 * it in place for [PLACEHOLDER_DELAY_MS] before it is removed, so quick track switches don't
 * flash an empty screen.
 */
class TrackDetailsView(
    private val titleView: TextView,
    private val artistView: TextView,
    val backgroundView: ImageView,
    val iconView: ImageView,
    private val mainHandler: Handler,
) : BaseMviView<TrackDetailsStore.State, Nothing>() {

    private val clearBackground = Runnable { backgroundView.setImageDrawable(null) }

    val delayedPlaceholderCustomTarget = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            mainHandler.removeCallbacks(clearBackground)
            backgroundView.setImageDrawable(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
            mainHandler.postDelayed(clearBackground, PLACEHOLDER_DELAY_MS)
        }
    }

    private val iconRenderer = TrackDetailsIconRenderer(this)
    private val posterRenderer = TrackDetailsPosterRenderer(this)

    override val renderer: ViewRenderer<TrackDetailsStore.State> = diff {
        diff(get = TrackDetailsStore.State::title, set = titleView::setText)
        diff(get = TrackDetailsStore.State::artist, set = artistView::setText)
        diff(get = { it }, set = { state ->
            iconRenderer.render(state)
            posterRenderer.render(state)
        })
    }

    private companion object {
        const val PLACEHOLDER_DELAY_MS = 500L
    }
}
