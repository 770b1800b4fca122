/*
 * Shows one subscription as a focusable leanback card whose text fields are backed by an inflated
 * view binding. Each property reads and writes the binding's views directly; shortInfo and
 * crossedOldPrice share one text view and differ only in the strike-through paint flag. Focus
 * changes swap the arrow image for either a change label or a more label, chosen from isSubscribed
 * and isBase.
 */
package ru.telvolin.mtstv.common.menu_screens.subscriptions

import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.leanback.widget.BaseCardView

import atv.version.mts.R

import ru.telvolin.mtstv.common.databinding.CardSubscriptionBinding

class SubscriptionCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener {

    /**
     * Inflates the card layout with this card as its parent, so the binding's views become the
     * card's children.
     */
    private val binding = CardSubscriptionBinding.inflate(LayoutInflater.from(context), this)
    var name: CharSequence
        get() = binding.nameView.text
        set(value) {
            binding.nameView.text = value
        }

    var description: CharSequence?
        get() = binding.descriptionView.text
        set(value) {
            binding.descriptionView.text = value
        }

    var price: CharSequence
        get() = binding.priceTextView.text
        set(value) {
            binding.priceTextView.text = value
        }

    var shortInfo: CharSequence
        get() = binding.shortInfoTextView.text
        set(value) {
            // Clears any strike-through left by crossedOldPrice, so the text shows plain.
            binding.shortInfoTextView.paintFlags =
                binding.shortInfoTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.shortInfoTextView.text = value
        }

    /**
     * Reads the same text view as shortInfo, so whichever of the two setters ran last decides both
     * the text and whether it is struck through.
     */
    var crossedOldPrice: CharSequence
        get() = binding.shortInfoTextView.text
        set(value) {
            // Sets strike-through, keeping the other paint flags.
            binding.shortInfoTextView.paintFlags =
                binding.shortInfoTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.shortInfoTextView.text = value
        }

    val backgroundImageView: ImageView
        get() = binding.backgroundImageView

    init {
        this.setBackgroundResource(R.color.detail_view_background)
        isFocusableInTouchMode = true
        isFocusable = true
        onFocusChangeListener = this
    }

    /**
     * Both flags are read on every focus gain, so set them before the card can take focus or the
     * label shown will not match the subscription.
     */
    var isSubscribed = false
    var isBase = false

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            binding.subscriptionArrowImageView.hide(true)
            binding.changeLabel.hide(true)
            binding.moreLabel.hide(true)
            // The change label appears only for a subscribed, non-base card; a subscribed base
            // card or an unsubscribed one shows the more label.
            if (isSubscribed && !isBase) binding.changeLabel.show()
            else binding.moreLabel.show()
        } else {
            binding.changeLabel.hide(true)
            binding.moreLabel.hide(true)
            binding.subscriptionArrowImageView.show()
        }
    }
}
