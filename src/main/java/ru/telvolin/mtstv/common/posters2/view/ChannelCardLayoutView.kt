package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.leanback.widget.BaseCardView

import atv.version.mts.R

import com.facebook.shimmer.ShimmerFrameLayout

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.mtstv.common.cards.ClearViewCard
import ru.telvolin.mtstv.common.posters2.view.viewmodel.ChannelCardDelayBindParameters
import ru.telvolin.mtstv.common.posters2.view.viewmodel.ChannelData
import ru.telvolin.mtstv.common.utils.CommonResourcesController
import ru.telvolin.mtstv.common.view.TextStubChannelImageView
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.core.view_utils.scale
import ru.telvolin.mtstv.core.view_utils.setSaturation

class ChannelCardLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener, ClearViewCard, IDimmerView,
    KoinComponent {

    val res: CommonResourcesController by inject()

    private val textStubSize = 15

    private val frameLayout: ShimmerFrameLayout
    private val image: TextStubChannelImageView
    private var numberLayoutStub: ViewStub? = null
    private var titleStub: ViewStub? = null
    lateinit var shadow: ImageView
    private var restrictionLayoutStub: ViewStub? = null
    private val channelTextHolder: ImageView
    private val scaleFrame: ViewGroup
    private var numberLayout: ViewGroup? = null
    private var numberText: TextView? = null
    private var title: TextView? = null
    private var restrictionLayout: ViewGroup? = null
    private var restriction: ImageView? = null
    var alwaysUseSelectListener = false
    private var data = ChannelData()
    private var isRowSelected = false

    init {
        // Cards start in the selected look until setDimEffect says otherwise.
        isRowSelected = true
        layoutParams =
            ViewGroup.LayoutParams(
                resources.getDimensionPixelOffset(R.dimen.channel_card_width),
                resources.getDimensionPixelOffset(R.dimen.channel_card_height)
            )

        LayoutInflater.from(context).inflate(R.layout.card_channel_layout_new, this, true)
        isFocusable = true
        isFocusableInTouchMode = true
        frameLayout = findViewById<ShimmerFrameLayout>(R.id.frameLayout)
        image = findViewById(R.id.channelImage)
        numberLayoutStub = findViewById(R.id.channelNumberLayoutStub)
        titleStub = findViewById(R.id.channelTitleStub)
        shadow = findViewById(R.id.dark)
        restrictionLayoutStub = findViewById(R.id.channelAgeRestrictionLayoutStub)
        channelTextHolder = findViewById(R.id.channelTextHolder)
        scaleFrame = findViewById(R.id.scaleFrame)

        // The stub colour shows behind the logo and text holder until the channel is bound.
        image.setBackgroundColor(res.getColor(R.color.poster_stub_color))
        channelTextHolder.setBackgroundColor(res.getColor(R.color.poster_stub_color))
        scaleFrame.background = res.getDrawable(null, R.drawable.subscription_card_focus_stroke)
    }

    override fun clearViews() {
        isRowSelected = false
        data = ChannelData()
        image.clearColorFilter()
        image.setImageDrawable(null)
        image.setSaturation(1f)
        channelTextHolder.clearColorFilter()
        restrictionLayout?.hide(true)
        restriction?.setImageBitmap(null)
        channelTextHolder.show()
        title?.text = ""
        title?.hide(true)
        numberText?.text = ""
        numberLayout?.hide(true)
        // Calling unselected() then selected() ends in the selected look (filter cleared, focused
        // title colour, shadow hidden), while isRowSelected stays false.
        unselected()
        selected()
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            scaleFrame.setSelected(true)
            scale(scaleFrame, 1.066f)
        } else {
            scaleFrame.setSelected(false)
            scale(scaleFrame, 1.0f)
        }
    }

    fun selected() {
        channelTextHolder.clearColorFilter()
        title?.setTextColor(ContextCompat.getColor(context, R.color.new_design_title_focused_text_color))
        shadow.hide(true)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            scaleFrame.setSelected(true)
            scale(scaleFrame, 1.066f)
        } else {
            scaleFrame.setSelected(false)
            scale(scaleFrame, 1.0f)
        }
        when {
            // Without alwaysUseSelectListener, losing selection never dims the card; only gaining
            // selection changes the look.
            alwaysUseSelectListener -> setDimEffect(selected)
            !alwaysUseSelectListener && selected -> setDimEffect(true)
        }
    }

    fun unselected() {
        channelTextHolder.setColorFilter(res.getColor(R.color.alpha_dark), PorterDuff.Mode.SRC_ATOP)
        title?.setTextColor(res.getColor(R.color.new_design_title_not_focused_text_color))
        // The shadow stays hidden while the shimmer placeholder is showing.
        if (!frameLayout.isShimmerVisible) {
            shadow.show()
        }
    }

    private fun setImage(resId: Int) {
        // ViewStubs are inflated lazily on first use. A stub can inflate only once, so its
        // reference is dropped and the inflated views are kept instead.
        if (restrictionLayout == null) {
            restrictionLayoutStub?.inflate()
            restrictionLayout = findViewById(R.id.channelAgeRestrictionLayout)
            restriction = findViewById(R.id.channelAgeRestriction)
            restrictionLayoutStub = null
        }
        restriction?.setImageResource(resId)
        restrictionLayout?.show()
    }

    private fun bindChannel(requestNumber: Int) {
        // Drops a callback whose request number no longer matches the current data, so a late logo
        // load cannot bind over a card that has been cleared.
        if (requestNumber != data.number) return
        frameLayout.hideShimmer()

        if (numberLayout == null) {
            numberLayoutStub?.inflate()
            numberLayout = findViewById(R.id.channelNumberLayout)
            numberText = findViewById(R.id.channelNumber)
            numberLayoutStub = null
        }
        numberLayout?.show()
        // Zero-pads to at least three digits: 7 becomes "007", 1234 stays "1234".
        numberText?.text = "%03d".format(data.number)

        if (data.isBlocked) {
            image.setSaturation(0f)
            setImage(R.drawable.channel_locked)
        } else if (!data.isBlocked) {
            image.setSaturation(1f)
            restrictionLayout?.hide(true)
        }

        // Runs after the blocked check, so a rating of 18 or 21 replaces the lock icon and shows
        // the restriction layout again even for an unblocked channel.
        when (data.channelRating) { // ToDo to make it universal
            18, 21 -> setImage(R.drawable.channel_18p)
            else -> {
            }
        }

        if (title == null) {
            titleStub?.inflate()
            title = findViewById(R.id.channelTitle)
            titleStub = null
        }
        title?.text = data.name
        title?.show()

        channelTextHolder.hide(true)
        setDimEffect(isRowSelected)
    }

    @Suppress("unused")
    private fun setMainImage(parameters: ChannelCardDelayBindParameters) {
        val url = parameters.logoWithBackgroundUrl
        image.setImage(
            url,
            parameters.data.name,
            R.color.main_background,
            R.color.main_background,
            textStubSize,
        ) {
            // Number, title and badges are bound only once image.setImage invokes this callback.
            bindChannel(parameters.requestNumber)
        }
    }

    /**
     * Stores the flag so that bindChannel can reapply the same look after a later load.
     */
    override fun setDimEffect(isRowSelected: Boolean) {
        this.isRowSelected = isRowSelected
        if (isRowSelected) selected() else unselected()
    }
}
