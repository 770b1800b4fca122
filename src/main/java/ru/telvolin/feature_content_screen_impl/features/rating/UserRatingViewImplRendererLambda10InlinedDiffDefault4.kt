/*
 * Sets the button's icon to the rated or the not-rated drawable whenever model.rated changes.
 */
package ru.telvolin.feature_content_screen_impl.features.rating

import atv.version.mts.R

import com.arkivanov.mvikotlin.core.view.ViewRenderer

class UserRatingViewImplRendererLambda10InlinedDiffDefault4(private val viewImpl: UserRatingViewImpl) : ViewRenderer<UserRatingView.Model> {
    private var oldValue: Boolean? = null

    override fun render(model: UserRatingView.Model) {
        val value = model.rated
        val localOldValue = oldValue
        oldValue = value
        // The first render always sets an icon because oldValue starts null; later renders with
        // the same value skip setImageResource.
        if (localOldValue == null || value != localOldValue) {
            viewImpl.button.apply {
                setImageResource(
                    if (value) R.drawable.ic_content_user_rating_yes
                    else R.drawable.ic_content_user_rating_no
                )
            }
        }
    }
}
