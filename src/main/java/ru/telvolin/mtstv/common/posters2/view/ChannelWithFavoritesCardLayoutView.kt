/*
 * Binds a TV channel card in two stages. delayBind stores the new ChannelData and starts loading
 * the logo, and the load callback posts applyNumber. applyNumber fills in the number, title,
 * blocked saturation and corner icon. The data field links the two stages: applyNumber only runs
 * its work if the posted number still matches it, so late callbacks from earlier binds do nothing.
 * The number, title and icon views are inflated from stubs on first use and reused after that.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import atv.version.mts.R

import ru.telvolin.mtstv.common.posters2.view.viewmodel.ChannelCardDelayBindParameters
import ru.telvolin.mtstv.common.posters2.view.viewmodel.ChannelData
import ru.telvolin.mtstv.core.perf_metrics.api.helpers.load_tracker.LoadTracker
import ru.telvolin.mtstv.core.view_utils.setSaturation

class ChannelWithFavoritesCardLayoutView : BaseChannelCardLayoutView {
    private var data: ChannelData = ChannelData()
    private var drawTracker: LoadTracker? = null

    constructor(context: Context) : super(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        // Lets onDraw run for this view, and onDraw is where the draw tracker is reported.
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // Reports only the first draw after delayBind, because the tracker is cleared right after,
        // so later redraws report nothing.
        drawTracker?.onLoad(this)
        drawTracker = null
        super.onDraw(canvas)
    }

    private fun View.show() {
        isVisible = true
    }

    private fun View.hide() {
        isVisible = false
    }

    internal fun delayBind(delayBindParameters: ChannelCardDelayBindParameters, drawTracker: LoadTracker?, tracker: LoadTracker?) {
        this.drawTracker = drawTracker
        val data = delayBindParameters.data

        // The views are cleared and the shimmer shown only when the channel number changes.
        // Rebinding the same channel keeps the current content while the logo loads again.
        if (data.number != this.data.number) {
            clearViews()
            frameLayout.showShimmer()
        }
        this.data = data
        image.setImage(
            url = delayBindParameters.logoWithBackgroundUrl,
            text = data.name,
            color0 = R.color.main_background,
            color1 = R.color.main_background,
            textSize = textStubSize,
            callback = {
                tracker?.onLoad(this)
                val number = delayBindParameters.data.number
                post { applyNumber(number) }
            }
        )
    }

    private fun applyNumber(number: Int) {
        //проверяет не устарели ли уже данные, если например обновилась раскладка результатов некоторое время спустя после запроса
        if (number != data.number) return

        frameLayout.hideShimmer()

        // A stub inflates only once: after the first pass it is set to null and numberLayout is no
        // longer null, so later binds reuse the views found here.
        if (numberLayout == null) {
            numberLayoutStub?.inflate()
            numberLayout = findViewById(R.id.channelNumberLayout)
            numberText = findViewById(R.id.channelNumber)
            numberLayoutStub = null
        }
        numberLayout?.show()
        // Pads to at least three digits: 7 becomes "007", 42 becomes "042", and 1234 stays "1234".
        numberText?.text = String.format("%03d", data.number)

        // Saturation 0 shows a blocked channel's logo in grey, and 1 restores full colour.
        image.setSaturation(if (data.isBlocked) 0f else 1f)
        setIconPriority(data)
        if (title == null) {
            titleStub?.inflate()
            title = findViewById(R.id.channelTitle)
            titleStub = null
        }
        title?.text = data.name
        title?.show()
        channelTextHolder?.hide()
        setDimEffect(isRowSelected)
    }

    private fun setIconPriority(data: ChannelData) {
        // The order of the branches sets the priority. A channel that is both favored and blocked
        // gets the favorites icon, and the 18+ icon appears only when neither flag is set and the
        // rating is exactly 18 or 21.
        val image = when {
            data.isFavored -> R.drawable.channel_favorites
            data.isBlocked -> R.drawable.channel_locked
            data.channelRating == 18 || data.channelRating == 21 -> R.drawable.channel_18p
            else -> null
        }
        if (image != null) {
            setImage(image)
        } else {
            // With no icon the restriction layout is hidden, if it was ever inflated, so an icon
            // from an earlier channel does not stay.
            restrictionLayout?.hide()
        }
    }

    private fun setImage(@DrawableRes image: Int) {
        if (restrictionLayout == null) {
            restrictionLayoutStub?.inflate()
            restrictionLayout = findViewById(R.id.channelAgeRestrictionLayout)
            restriction = findViewById(R.id.channelAgeRestriction)
            restrictionLayoutStub = null
        }
        restriction?.setImageResource(image)
        restrictionLayout?.show()
    }
}
