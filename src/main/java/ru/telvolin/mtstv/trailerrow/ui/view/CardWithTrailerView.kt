/*
 * A Leanback card that inflates a trailer-card layout into itself and loads a remote image into it
 * with Glide. Focus changes drive the look: a listener set in init swaps the inner CardView
 * between two margins and shows or clears a border drawable. The shared setMargins helper only
 * changes views whose layout params carry margins.
 */
package ru.telvolin.mtstv.trailerrow.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import ru.telvolin.mtstv.trailerrow.databinding.ViewTrailerCardBinding

class CardWithTrailerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseCardView(context, attrs, defStyleAttr) {
    /**
     * Both margins are read once from dimension resources, and toInt truncates any fractional
     * pixel value.
     */
    val focusedMargin = resources.getDimension(R.dimen.card_big_focused_margin).toInt()
    val unfocusedMargin = resources.getDimension(R.dimen.card_big_unfocused_margin).toInt()
    private val binding: ViewTrailerCardBinding = ViewTrailerCardBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        val cardView = binding.cardView
        // Starting with the unfocused margin and no border matches the listener's else branch, so
        // the card looks the same before it first gains and loses focus.
        setMargins(cardView, unfocusedMargin)
        binding.selectedBorder.background = null

        this.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setMargins(binding.cardView, focusedMargin)
                binding.selectedBorder.setBackgroundResource(R.drawable.item_trailer_selected_border)
            } else {
                setMargins(binding.cardView, unfocusedMargin)
                binding.selectedBorder.background = null
            }
        }
    }

    companion object {
        @JvmStatic
        fun setMargins(view: CardView, margin: Int) {
            val layoutParams = view.layoutParams
            // Any other layout params type is left as it is, and the margin change is silently
            // skipped.
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.setMargins(margin, margin, margin, margin)
                // Changing the params object in place does not trigger a layout pass, so one is
                // requested explicitly.
                view.requestLayout()
            }
        }
    }

    fun setImage(imageUrl: String) {
        // DiskCacheStrategy.ALL keeps both the original download and the center-cropped result on
        // disk.
        Glide.with(context)
            .load(imageUrl)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(binding.trailerCardImage)
    }
}
