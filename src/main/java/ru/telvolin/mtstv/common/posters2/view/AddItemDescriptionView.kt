/*
 * A hover layout that inflates a description layout into itself and starts hidden. When
 * setWidthView runs, it takes the full parent width, a fixed height from dimension resources and a
 * start margin.
 */
package ru.telvolin.mtstv.common.posters2.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import atv.version.mts.R

import ru.telvolin.mtstv.common.utils.CardHover

class AddItemDescriptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardHover.HoverLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_add_fav_channel_description, this)
        super.setVisibility(GONE)
    }

    @Suppress("kotlin:S6527", "RtlHardcoded")
    override val widthLayoutParams: ViewGroup.MarginLayoutParams
        get() = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelOffset(R.dimen.varuant_a_hover_card_height)
        )

    @SuppressLint("RtlHardcoded")
    override fun setWidthView() {
        // The getter builds a new params object on each read, so these edits change only this
        // copy, which is then applied.
        val defLayoutParams = widthLayoutParams
        defLayoutParams.marginStart = resources.getDimensionPixelOffset(R.dimen.hover_card_variant_a_padding_left)
        defLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams = defLayoutParams
    }
}
