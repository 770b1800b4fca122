/*
 * Shows the age restriction dialog when the model carries a new age verification request. It
 * remembers the last request, so rendering the same model again does not reopen the dialog.
 * Confirming runs HandleAgeVerificationRequestedAction, and cancelling dispatches
 * OnAgeVerificationCanceled.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import com.arkivanov.mvikotlin.core.view.ViewRenderer
import java.util.Locale
import ru.telvolin.mgw_content_api.entities.ContentType
import ru.telvolin.mtstv.common.ui.picker_dialogs.AgeRestrictionDialog

internal class AgeVerificationRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    /**
     * The last request rendered. While it is null, every render passes the change check.
     */
    private var oldValue: ContentScreenView.Model.AgeVerificationData? = null

    override fun render(model: ContentScreenView.Model) {
        val request = model.ageVerificationRequested
        val previous = oldValue
        oldValue = request
        if (previous == null || request != previous) {
            if (request != null) {
                // A series request maps to Series and anything else to Movie; the enum name is
                // lowercased below before it goes to the dialog.
                val contentType = if (request.isSeries) ContentType.Series else ContentType.Movie
                AgeRestrictionDialog(
                        view.binding.rootView.context,
                        request.screen,
                        request.hid,
                        request.gid,
                        contentType.name.lowercase(Locale.getDefault()),
                        request.name,
                        HandleAgeVerificationRequestedAction(view = view),
                        { view.dispatch(ContentScreenView.Event.OnAgeVerificationCanceled) }
                    ).show()
            }
        }
    }
}
