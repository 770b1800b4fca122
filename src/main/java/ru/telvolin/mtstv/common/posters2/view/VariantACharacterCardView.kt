package ru.telvolin.mtstv.common.posters2.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.leanback.widget.BaseCardView

import atv.version.mts.R

import java.lang.reflect.Method

import ru.telvolin.mtstv.common.databinding.CardCharacterVariantABinding
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.core.view_utils.scale

class VariantACharacterCardView : BaseCardView, IDimmerView, View.OnFocusChangeListener {

    /**
     * The card takes focus itself and reacts to its own focus changes.
     */
    constructor(context: Context) : super(context, null, R.style.CharacterCardStyle) {
        isFocusable = true
        background = null
        onFocusChangeListener = this
    }

    /**
     * On focus, the texts and the image are selected and the frame scales by 1.086. Losing focus
     * reverses both.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        with(binding) {
            if (hasFocus) {
                primaryText.isSelected = true
                secondaryText.isSelected = true
                mainImage.isSelected = true
                scaleFrame.scale(1.086f)
            } else {
                primaryText.isSelected = false
                secondaryText.isSelected = false
                mainImage.isSelected = false
                scaleFrame.scale(1.0f)
            }
        }
    }

    override fun setDimEffect(dim: Boolean) {
        with(binding) {
            if (dim) {
                dark.hide(true)
                primaryText.show()
                secondaryText.show()
            } else {
                dark.show()
                primaryText.hide(true)
                secondaryText.hide(true)
            }
        }
    }

    /**
     * Property initializers run before the secondary constructor body, so binding exists before
     * the focus listener is attached.
     */
    val binding: CardCharacterVariantABinding = run {
        val inflater = LayoutInflater.from(context)
        val inflateMethod: Method = getInflateMethod(CardCharacterVariantABinding::class.java)
        // Bindings of <merge> layouts have no attachToParent parameter
        if (inflateMethod.parameterTypes.size == 3) {
            // In both branches the layout ends up attached to this card.
            inflateMethod.invoke(null, inflater, this, true) as CardCharacterVariantABinding
        } else {
            inflateMethod.invoke(null, inflater, this) as CardCharacterVariantABinding
        }
    }

}
