/*
 * A card with no behaviour of its own; it inflates the empty-program layout into itself on
 * construction and keeps no reference to the binding.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.leanback.widget.BaseCardView

import ru.telvolin.mtstv.common.databinding.FragmentEmptyProgramBinding

class EmptyProgramCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : BaseCardView(context, attrs, defStyle) {
    init {
        val binding: FragmentEmptyProgramBinding =
            FragmentEmptyProgramBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
