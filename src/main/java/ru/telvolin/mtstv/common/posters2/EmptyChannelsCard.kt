/*
 * A focusable card that inflates the channel-scan layout and swaps its look on focus: when focused
 * it shows the error text on the focused background and hides the progress view, and when not
 * focused it does the reverse.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.leanback.widget.BaseCardView

import atv.version.mts.R

import ru.telvolin.mtstv.common.databinding.FragmentScanChannelBinding

class EmptyChannelsCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseCardView(context, attrs, defStyle) {
    val binding: FragmentScanChannelBinding =
        FragmentScanChannelBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        isFocusable = true
        isFocusableInTouchMode = true

        setOnFocusChangeListener { view, focused ->
            binding.circleContainer.setBackgroundResource(if (focused) R.drawable.bg_channel_square_focused else R.drawable.bg_channel_square_unfocused)
            binding.progressContainer.visibility = if (focused) View.GONE else View.VISIBLE
            binding.tvError.visibility = if (focused) View.VISIBLE else View.GONE
        }
    }
}
