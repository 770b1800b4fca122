/*
 * A leanback card shown as a "more" tile. It inflates its view binding by reflection, keeps the
 * dots view visible, and lets callers set a description and resize the inner container for the row
 * it sits in. Each set…Type method replaces the container's layout params, so the last call
 * decides the card's size.
 */
package ru.telvolin.mtstv.common.cards

import ru.telvolin.mtstv.core.view_utils.getInflateMethod
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import ru.telvolin.mtstv.common.databinding.CardMoreBinding

class MoreCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr) {

    val binding: CardMoreBinding

    init {
        val layoutInflater = LayoutInflater.from(context)
        val inflateMethod = getInflateMethod(CardMoreBinding::class.java)
        // View binding generates inflate(inflater, parent, attachToParent) for ordinary layouts
        // and inflate(inflater, parent) for layouts with a merge root. The parameter count picks
        // the matching call, and null is the receiver because inflate is static.
        binding = if (inflateMethod.parameterTypes.size == 3) {
            inflateMethod(null, layoutInflater, this, true)
        } else {
            inflateMethod(null, layoutInflater, this)
        } as CardMoreBinding

        isFocusable = true
        isFocusableInTouchMode = true

        // The dots are made visible once at creation, and no method here hides them.
        with(binding.dots) { visibility = VISIBLE }
    }


    /**
     * Sizes the container with the favorite TV card dimensions; the description and size are
     * always set together.
     */
    fun setChannelType(name: String) {
        binding.description.text = name
        val params = LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.favorite_tv_card_width),
            context.resources.getDimensionPixelSize(R.dimen.favorite_tv_card_height)
        )
        binding.layoutContainer.layoutParams = params
    }

    /**
     * Sizes the container for a playbill row with the now-at-TV dimensions.
     */
    fun setPlayBillType(name: String) {
        binding.description.text = name
        val params =
            LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.now_at_tv_image_width),
                context.resources.getDimensionPixelSize(R.dimen.now_ar_tv_more_card_height),
            )
        binding.layoutContainer.layoutParams = params
    }

    /**
     * Sizes the container to the replay card image dimensions.
     */
    fun setReplayType(name: String) {
        binding.description.text = name
        val params: ViewGroup.LayoutParams =
            LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.card_image_replay_width),
                context.resources.getDimensionPixelSize(R.dimen.card_image_replay_height)
            )
        binding.layoutContainer.layoutParams = params
    }

    /**
     * Sizes the container for a VOD row with the card-more width and the new-content height.
     */
    fun setVodType(name: String) {
        binding.description.text = name
        val params = LayoutParams(
            context.resources.getDimensionPixelSize(R.dimen.width_card_more),
            context.resources.getDimensionPixelSize(R.dimen.height_card_new_content_more)
        )
        binding.layoutContainer.layoutParams = params
    }

}
