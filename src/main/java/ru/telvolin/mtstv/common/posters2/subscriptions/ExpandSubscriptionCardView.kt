/*
 * A Leanback card view for a subscription that inflates CardExpandSubscriptionBinding into itself.
 * It exposes setters for name, description, age badge, short info and state text, plus a dimming
 * hook. It listens to its own focus changes to mark the frame as selected and to scale the
 * preview.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.leanback.widget.BaseCardView
import atv.version.mts.R
import java.lang.reflect.Method
import ru.telvolin.mtstv.common.databinding.CardExpandSubscriptionBinding
import ru.telvolin.mtstv.common.views.IDimmerView
import ru.telvolin.mtstv.core.view_utils.getInflateMethod
import ru.telvolin.mtstv.core.view_utils.hide
import ru.telvolin.mtstv.core.view_utils.show

class ExpandSubscriptionCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener,
    IDimmerView {

    /**
     * The binding is inflated by reflection through the binding class's inflate method. A
     * three-argument method is called with attachToParent true. Otherwise the two-argument form is
     * used, which view binding generates for layouts with a merge root and which always attaches
     * to this view. Because this is a property initializer, it runs before the init block.
     */
    val binding: CardExpandSubscriptionBinding = run {
        val inflater = LayoutInflater.from(context)
        val inflateMethod: Method = getInflateMethod(CardExpandSubscriptionBinding::class.java)
        when (inflateMethod.parameterTypes.size) {
            3 -> inflateMethod.invoke(null, inflater, this, true) as CardExpandSubscriptionBinding
            else -> inflateMethod.invoke(null, inflater, this) as CardExpandSubscriptionBinding
        }
    }

    /**
     * Focus is handled by the view itself, so onFocusChange reacts to this card gaining or losing
     * focus.
     */
    init {

        isFocusableInTouchMode = true
        isFocusable = true
        onFocusChangeListener = this
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        binding.apply {
            when {
                hasFocus -> {
                    frameLayout.isSelected = true
                    // Focus enlarges the preview slightly, by a different factor on each axis.
                    // Losing focus resets both factors to 1.
                    previewCardView.scaleX = 1.027f
                    previewCardView.scaleY = 1.025f
                }

                else -> {
                    frameLayout.isSelected = false
                    previewCardView.scaleX = 1f
                    previewCardView.scaleY = 1f
                }
            }
        }
    }

    fun setAgeRestriction(imageRes: Int) {
        binding.apply {
            when {
                // Only a positive drawable id shows the badge. Zero, the value used for "no
                // badge", hides it.
                imageRes > 0 -> {
                    ageRestriction.show()
                    ageRestriction.setImageResource(imageRes)
                }

                else -> ageRestriction.hide(true)
            }
        }
    }

    fun getDescription(): CharSequence? = binding.subscriptionDescription.text

    fun setDescription(description: CharSequence?) {
        binding.subscriptionDescription.text = description
    }

    fun getName(): CharSequence = binding.subscriptionName.text

    fun setName(name: CharSequence) {
        binding.subscriptionName.text = name
    }

    fun getShortInfo(): CharSequence = binding.shortInfoText.text

    fun setShortInfo(text: CharSequence) {
        binding.shortInfoText.apply {
            // Clears the strike-through left from earlier binds, keeping the other paint flags.
            paintFlags = paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            this.text = text
            // Blank text hides the short-info view entirely rather than leaving an empty line.
            isVisible = text.isNotBlank()
        }
    }

    override fun setDimEffect(dim: Boolean) {
        // If the inflated layout has no view with id dark, the call does nothing.
        val dimm = findViewById<ImageView>(R.id.dark) ?: return
        dimm.isVisible = !dim
    }

    fun setSubscribed(isSubed: Boolean) {}

    fun setStateText(text: String) {
        binding.apply {
            // The big price text is hidden so that only the state text shows the price or status.
            bigPriceText.isVisible = false
            stateText.text = text
        }
    }
}
