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
import ru.telvolin.mtstv.common.posters2.view.viewmodel.ChannelData
import ru.telvolin.mtstv.common.utils.CommonResourcesController
import ru.telvolin.mtstv.common.view.TextStubChannelImageView
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.core.view_utils.scale
import ru.telvolin.mtstv.core.view_utils.setSaturation

/**
 * Channel card that inflates card_channel_layout_new into itself. Focus or selection scales
 * scaleFrame, and the dim effect switches between the selected() and unselected() looks.
 */
open class BaseChannelCardLayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseCardView(context, attrs, defStyleAttr),
    View.OnFocusChangeListener,
    ClearViewCard,
    IDimmerView,
    KoinComponent {

    /**
     * When true, setSelected(false) also dims the card. When false, only selecting undims it, and
     * deselecting leaves the dim state as it was.
     */
    var alwaysUseSelectListener = false

    lateinit var frameLayout: ShimmerFrameLayout
    lateinit var image: TextStubChannelImageView
    lateinit var shadow: ImageView
    /**
     * These views stay null until assigned elsewhere, so every use here goes through ?. and
     * tolerates null.
     */
    var numberText: TextView? = null
    var title: TextView? = null
    var restriction: ImageView? = null
    var restrictionLayout: ViewGroup? = null
    var numberLayout: ViewGroup? = null
    lateinit var channelTextHolder: ImageView

    val textStubSize = 15

    val res: CommonResourcesController by inject()

    var isRowSelected = true

    internal var numberLayoutStub: ViewStub? = null
    var titleStub: ViewStub? = null
    internal var restrictionLayoutStub: ViewStub? = null
    private lateinit var scaleFrame: ViewGroup

    init {
        ChannelData()
        layoutParams = ViewGroup.LayoutParams(
            resources.getDimensionPixelOffset(R.dimen.channel_card_width),
            resources.getDimensionPixelOffset(R.dimen.channel_card_height)
        )
        // attachToRoot is true, so the inflated views become children of this card, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.card_channel_layout_new, this, true)
        isFocusable = true
        isFocusableInTouchMode = true

        frameLayout = findViewById(R.id.frameLayout)
        image = findViewById(R.id.channelImage)
        numberLayoutStub = findViewById(R.id.channelNumberLayoutStub)
        titleStub = findViewById(R.id.channelTitleStub)
        shadow = findViewById(R.id.dark)
        restrictionLayoutStub = findViewById(R.id.channelAgeRestrictionLayoutStub)
        channelTextHolder = findViewById(R.id.channelTextHolder)
        scaleFrame = findViewById(R.id.scaleFrame)

        image.setBackgroundColor(res.getColor(R.color.poster_stub_color))
        channelTextHolder.setBackgroundColor(res.getColor(R.color.poster_stub_color))
        scaleFrame.background = res.getDrawable(null, R.drawable.subscription_card_focus_stroke)
    }

    /**
     * Resets the card for reuse. The closing unselected() then selected() leave the selected look
     * (no filter, focused title colour, shadow hidden), while isRowSelected stays false.
     */
    final override fun clearViews() {
        isRowSelected = false
        ChannelData()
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
        unselected()
        selected()
    }

    final override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            scaleFrame.isSelected = true
            // 1.066f enlarges the frame by 6.6%. Losing focus returns it to 1f.
            scale(scaleFrame, 1.066f)
        } else {
            scaleFrame.isSelected = false
            scale(scaleFrame, 1f)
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
            scaleFrame.isSelected = true
            scale(scaleFrame, 1.066f)
        } else {
            scaleFrame.isSelected = false
            scale(scaleFrame, 1f)
        }
        when {
            alwaysUseSelectListener -> setDimEffect(selected)
            !alwaysUseSelectListener && selected -> setDimEffect(true)
        }
    }

    override fun setDimEffect(isRowSelected: Boolean) {
        // Stores the flag before applying the matching look.
        this.isRowSelected = isRowSelected
        if (isRowSelected) {
            selected()
        } else {
            unselected()
        }
    }

    fun unselected() {
        channelTextHolder.setColorFilter(res.getColor(R.color.alpha_dark), PorterDuff.Mode.SRC_ATOP)
        title?.setTextColor(res.getColor(R.color.new_design_title_not_focused_text_color))
        // The dark shadow is shown only while no shimmer is visible, so it never covers a loading
        // shimmer.
        if (!frameLayout.isShimmerVisible) {
            shadow.show()
        }
    }
}
