package ru.telvolin.feature_content_screen_impl.features.main.ui

import android.view.View
import com.arkivanov.mvikotlin.core.view.ViewRenderer

internal class AvodButtonTextRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: String? = null

    override fun render(model: ContentScreenView.Model) {
        val m = model.avodButtonText
        val o = oldValue
        oldValue = m
        // A null previous value always renders, so null text is applied on every call. Non-null
        // text is applied only when it changes.
        if (o == null || m != o) {
            val d = view.binding
            // Null or empty text hides the button.
            if (m.isNullOrEmpty()) d.avodButton.visibility = View.GONE
            else {d.avodButton.visibility = View.VISIBLE
            d.avodButton.text = m}}
    }
}
