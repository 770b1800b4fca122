/*
 * Writes the model's title into both title views whenever it changes, then adjusts the details
 * title's vertical padding according to how many lines it spans.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer

class DetailsTitleRenderer(private val view: ContentScreenView) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: String? = null

    override fun render(model: ContentScreenView.Model) {
        val data = model.titleText
        val oldValue = this.oldValue
        this.oldValue = data
        // Only touch the views when the value changed since the previous render
        if (oldValue == null || data != oldValue) with(view.binding) {

            titleText.text = data
            detailsTitleText.text = data

            // A title of more than one line gets the multiline dimension as top padding and keeps
            // its bottom padding; a single-line title keeps its top padding and gets the
            // singleline dimension at the bottom.
            detailsTitleText.setPadding(
                detailsTitleText.paddingLeft,
                if (detailsTitleText.lineCount > 1) detailsTitleText.context.resources.getDimensionPixelSize(R.dimen.content_screen_details_details_title_margin_multiline)
                else detailsTitleText.paddingTop,
                detailsTitleText.paddingRight,
                if (detailsTitleText.lineCount > 1) detailsTitleText.paddingBottom
                else detailsTitleText.context.resources.getDimensionPixelSize(R.dimen.content_screen_details_details_title_margin_singleline),
            )

        }
    }
}
