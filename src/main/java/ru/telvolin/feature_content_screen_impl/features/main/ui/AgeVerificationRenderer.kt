package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import java.util.Locale
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeRestrictionDialog

internal class AgeVerificationRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.Model.AgeVerificationData? = null

    override fun render(model: ContentScreenView.Model) {
        val m = model.ageVerificationRequested
        val o = oldValue
        oldValue = m
        if (o == null || m != o) {
            // A dialog opens for each new distinct request. A null request opens nothing and
            // closes nothing.
            if (m != null) {
                // The type name is lowercased with the default locale, so Series becomes "series".
                val t = if (m.isSeries) ContentType.Series else ContentType.Movie
                // The dialog is not kept in a field, so this renderer never dismisses it.
                AgeRestrictionDialog(
                        view.binding.rootView.context,
                        m.screen,
                        m.hid,
                        m.gid,
                        t.name.lowercase(Locale.getDefault()),
                        m.name,
                        HandleAgeVerificationRequestedAction(view = view),
                        { view.dispatch(ContentScreenView.Event.OnAgeVerificationCanceled) }
                    ).show()
            }
        }
    }
}
