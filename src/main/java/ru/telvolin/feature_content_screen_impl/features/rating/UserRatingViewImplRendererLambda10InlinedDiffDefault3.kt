/*
 * Shows the rating tooltip on the button, or removes it, whenever model.tooltipVisible changes.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import atv.version.mts.R

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_content_screen_impl.utils.showContentScreenTooltip

class UserRatingViewImplRendererLambda10InlinedDiffDefault3(private val viewImpl: UserRatingViewImpl) : ViewRenderer<UserRatingView.Model> {
    private var oldValue: Boolean? = null

    override fun render(model: UserRatingView.Model) {
        val value = model.tooltipVisible
        val localOldValue = oldValue
        oldValue = value
        if (localOldValue == null || value != localOldValue) {
            // The old tooltip is always dismissed first, so turning it on never stacks two
            // tooltips and turning it off leaves none.
            viewImpl.tooltip?.dismiss()
            viewImpl.tooltip = null

            // The returned handle is kept so the next change can dismiss it.
            if (value) viewImpl.tooltip = viewImpl.button.showContentScreenTooltip(R.string.content_screen_user_rating_tooltip)
        }
    }
}
