/*
 * Shows the partner logo in one of two image views whenever it changes: originals logos go to
 * originalsImage at their original size, others go to partnerImage. The unused view is hidden, its
 * request cleared and its drawable removed, so switching kinds leaves no stale logo.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View
import androidx.core.view.with
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.bumptech.glide.request.target.Target

class PartnerLogoRenderer(private val view: ContentScreenView) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.Model.PartnerLogo? = null

    override fun render(model: ContentScreenView.Model) {
        val data = model.partnerLogo
        val oldValue = this.oldValue
        this.oldValue = data
        // Only touch the views when the value changed since the previous render
        if (oldValue == null || data != oldValue) {
            // An empty URL changes nothing, so the previously shown logo and visibilities stay as
            // they were.
            if (data.url.isNotEmpty()) with(view.binding) {
                if (data.isOriginals) {
                    originalsImage.visibility = View.VISIBLE
                    partnerImage.visibility = View.GONE
                    with(partnerImage)
                        .clear(partnerImage)
                    partnerImage.setImageDrawable(null)
                    with(originalsImage)
                        .load(data.url)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(originalsImage)
                } else {
                    partnerImage.visibility = View.VISIBLE
                    originalsImage.visibility = View.GONE
                    with(originalsImage)
                        .clear(originalsImage)
                    originalsImage.setImageDrawable(null)
                    with(partnerImage)
                        .load(data.url)
                        .into(partnerImage)
                }
            }
        }
    }
}
