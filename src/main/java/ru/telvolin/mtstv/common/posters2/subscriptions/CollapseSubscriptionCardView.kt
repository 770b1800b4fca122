/*
 * Provides a focusable card for a subscription in collapsed form, showing the name, the
 * description and an optional age badge through its binding. The card handles its own focus
 * changes, marking its background selected and enlarging it slightly. setDimEffect switches a dark
 * overlay that it looks up by id.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import android.content.Context
import ru.telvolin.mtstv.core.view_utils.show
import ru.telvolin.mtstv.core.view_utils.hide
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.leanback.widget.BaseCardView
import ru.telvolin.mtstv.common.databinding.CardCollapseSubscriptionBinding
import ru.telvolin.mtstv.common.views.IDimmerView

class CollapseSubscriptionCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCardView(context, attrs, defStyleAttr), View.OnFocusChangeListener, IDimmerView {

    val binding = CardCollapseSubscriptionBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isFocusableInTouchMode = true
        isFocusable = true
        onFocusChangeListener = this
    }

    fun setAgeRestriction(@DrawableRes resId: Int) {
        // Only positive ids are used as drawables; zero or a negative id hides the badge instead
        // of setting an image.
        if (resId > 0) {
            binding.ageRestriction.show()
            binding.ageRestriction.setImageResource(resId)
        } else {
            binding.ageRestriction.hide(true)
        }
    }

    fun setName(text: CharSequence) {
        binding.subscriptionName.text = text
    }

    /**
     * Reads the text back from the TextView, so it returns whatever was last set there.
     */
    fun getName(): CharSequence {
        return binding.subscriptionName.text
    }

    fun setDescription(text: CharSequence?) {
        binding.subscriptionDescription.text = text
    }

    fun getDescription(): CharSequence? {
        return binding.subscriptionDescription.text
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        binding.apply {
            // A scale of 1.027 by 1.025 enlarges the focused background; losing focus resets it to
            // 1.0 and clears the selection.
            if (hasFocus) {
                cardBackgroundCardView.isSelected = true
                cardBackgroundCardView.scaleX = 1.027f
                cardBackgroundCardView.scaleY = 1.025f
            } else {
                cardBackgroundCardView.isSelected = false
                cardBackgroundCardView.scaleX = 1.0f
                cardBackgroundCardView.scaleY = 1.0f
            }
        }
    }

    override fun setDimEffect(dim: Boolean) {
        // Dimming hides the overlay and undimming shows it; if the view is missing, the call does
        // nothing.
        findViewById<ImageView>(com.appsflyer.R.id.dark)?.visibility = if (dim) View.GONE else View.VISIBLE
    }

    fun setSubscribed(subscribed: Boolean) {
    }
}
