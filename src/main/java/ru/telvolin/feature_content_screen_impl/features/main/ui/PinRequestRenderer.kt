/*
 * Opens the parental PIN dialog when a new pin request appears in the model and dismisses it when
 * the request goes away. The open dialog is kept in view.pinCheckDialog, so other code can also
 * close it, such as action 1 of LoadTitleImageAction.
 */
package ru.telvolin.feature_content_screen_impl.features.main.ui

import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker

internal class PinRequestRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.Model.PinRequestData? = null

    override fun render(model: ContentScreenView.Model) {
        val request = model.pinRequested
        val previous = oldValue
        oldValue = request
        if (previous == null || request != previous) {
            // A non-null request first runs onPinDialogShown, then stores the dialog the checker
            // returns. A null request dismisses the stored dialog and sets the field to null.
            view.pinCheckDialog = if (request != null) {
                view.onPinDialogShown.invoke()
                // onNextDialog overwrites the stored dialog with the one the checker passes on, so
                // a later dismiss reaches that dialog.
                view.playerPinChecker.showPinDialogInternal(
                    view.fragmentManager,
                    request.screen,
                    view.binding.rootView.context,
                    view.binding.rootView.context.getString(R.string.check_pin_title),
                    PlayerPinChecker.Content.VodContent(request.hid, request.gid, request.name, request.rating),
                    onSuccess = { view.dispatch(ContentScreenView.Event.OnParentPinSucceed) },
                    onCancel = { view.dispatch(ContentScreenView.Event.OnParentPinCanceled) },
                    onNextDialog = { view.pinCheckDialog = it }
                )
            } else {
                view.pinCheckDialog?.dismiss()
                null
            }
        }
    }
}
