/*
 * Shows an advert over live TV as a player control. Setting ads picks which of the three screens
 * is visible and puts the advert's title in both text labels. Attaching to the window reports the
 * popup as shown and starts the controller's hide timer. When that timer fires, the view posts the
 * hide callback to the main thread. The controller also sends events back through onEvent: a
 * snackbar about the favourites limit, the favourite animation and a series description panel.
 * Keys other than right, Back and Escape go on to the player view once one is given.
 */
package ru.telvolin.mtstv.common.media.tv.controls.advertising_animation

import android.content.Context
import atv.version.mts.R
import ru.telvolin.mtstv.common.utils.showSnackbar
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleRegistry
import com.bumptech.glide.Glide
import ru.telvolin.mtstv.common.databinding.ViewAdvertisingAnimationBinding
import ru.telvolin.mtstv.common.media.tv.controls.Event
import ru.telvolin.mtstv.common.media.tv.controls.TvPlayerControl

/**
 * The "KION hit" advert over live TV: a label inviting to press right, for the series on air, for
 * cartoons or for new films. Right opens the advertised content; Back hides the advert.
 */
class AdvertisingAnimationView(context: Context, attrs: AttributeSet?) : TvPlayerControl(context, attrs) {

    override val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)
    /**
     * Created with the view rather than injected, so each advert view has its own controller and
     * its own hide timer.
     */
    override val viewController = AdvertisingAnimationViewController()

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this control at
     * construction; the binding is declared before init, which already uses it.
     */
    private val binding = ViewAdvertisingAnimationBinding.inflate(LayoutInflater.from(context), this, true)

    /** Which advert this is; set before the view is shown. */
    var ads: Ads? = null
        set(value) {
            // Each assignment redraws, and assigning null hides all three screens and clears both
            // titles.
            field = value
            showAds(value)
        }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        // The view starts with no screen visible and empty titles until ads is set.
        showAds(null)
        // The hide timer fires off the main thread; hiding is posted back to it.
        viewController.autoHideCallback = { post { onHideControlCallback() } }
    }

    /**
     * At most one screen shows for an advert, and Cinema uses the series screen; the series
     * description is hidden on every call, so one left from an earlier advert doesn't stay.
     */
    private fun showAds(ads: Ads?) = with(binding) {
        advertisingScreenSerials.isVisible = ads == Ads.Cinema
        advertisingScreenCartoons.isVisible = ads == Ads.Cartoons
        advertisingScreenMovies.isVisible = ads == Ads.Movies
        containerAdsSerialDescription.isVisible = false
        adsText.text = ads?.title.orEmpty()
        adsTextBottom.text = ads?.title.orEmpty()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The analytics go out on each attach; with ads unset nothing is sent, but the timer still
        // starts.
        ads?.let { viewController.sendAnalyticOnPopupShow(it.popupLabelName) }
        viewController.startHideTimer(HIDE_DELAY_MS)
    }

    override fun onEvent(event: Event) {
        // Events the view doesn't know are ignored.
        when (event) {
            is AdvertisingAnimationEvent.ShowMessageAboutMaxFavoriteCount -> showSnackbar(context.getString(R.string.max_count_of_favorite_channels))
            is AdvertisingAnimationEvent.ShowLottieAnimation -> with(binding.addFavoriteImage) {
                isVisible = true
                // A progress of 1 shows the animation's end frame when the series is already a
                // favourite, 0 its start frame.
                progress = if (event.isSerialsFavorite) 1f else 0f
            }
            is AdvertisingAnimationEvent.SerialDescription -> with(binding) {
                containerAdsSerialDescription.isVisible = true
                adsSerialTitle.text = event.title
                adsSerialDescription.text = event.description
                // Blank parts are dropped before joining, so with year and genre set and country
                // blank the line reads as year, then " | ", then genre.
                adsSerialYearCountryGenre.text = listOf(event.year, event.country, event.genre)
                    .filter { it.isNotBlank() }
                    .joinToString(" | ")
                // With an empty picture Glide isn't called, so the poster keeps what it showed
                // before.
                if (event.picture.isNotEmpty()) Glide.with(adsSerialPoster).load(event.picture).into(adsSerialPoster)
            }
            else -> Unit
        }
    }

    /**
     * Handled on key up. Right sends the click analytics, opens the content and then hides the
     * advert; Back and Escape only hide it. These keys aren't passed back, so they reach this
     * method through normal dispatch.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_DPAD_RIGHT -> {
            ads?.let { viewController.sendAnalyticOnPopupClick(it.popupLabelName, it.popupLabelAction) }
            viewController.openAdvertisedContent()
            onHideControlCallback()
            true
        }
        KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE -> {
            onHideControlCallback()
            true
        }
        else -> super.onKeyUp(keyCode, event)
    }

    /** Every key but right and back goes on to the player (channel switching and the like). */
    override fun shouldPassBackKeyEvent(event: KeyEvent): Boolean =
        event.keyCode !in listOf(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_ESCAPE)

    private companion object {
        // Ten seconds from attach until the controller's timer hides the advert.
        const val HIDE_DELAY_MS = 10_000L
    }
}
