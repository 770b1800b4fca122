package ru.telvolin.feature_content_screen_impl.features.main.ui

import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.mtstv.common.ui.picker_dialogs.PlayerPinChecker

internal class PinRequestRenderer(
    private val view: ContentScreenView
) : ViewRenderer<ContentScreenView.Model> {

    private var oldValue: ContentScreenView.Model.PinRequestData? = null

    override fun render(model: ContentScreenView.Model) {
        val m = model.pinRequested
        val o = oldValue
        oldValue = m
        if (o == null || m != o) {
            // pinCheckDialog holds the dialog for the current request, or null once the request
            // clears.
            view.pinCheckDialog = if (m != null) {
                // onPinDialogShown runs before the dialog is created.
                view.onPinDialogShown.invoke()
                view.playerPinChecker.showPinDialogInternal(
                    view.fragmentManager,
                    m.screen,
                    view.binding.rootView.context,
                    view.binding.rootView.context.getString(R.string.check_pin_title),
                    PlayerPinChecker.Content.VodContent(m.hid, m.gid, m.name, m.rating),
                    onSuccess = { view.dispatch(ContentScreenView.Event.OnParentPinSucceed) },
                    onCancel = { view.dispatch(ContentScreenView.Event.OnParentPinCanceled) },
                    onNextDialog = { view.pinCheckDialog = it }
                )
            } else {
                // Closes a dialog still open after the model drops the request. With no dialog,
                // nothing happens.
                view.pinCheckDialog?.dismiss()
                null
            }
        }
    }
}
