/*
 * Shows an age-confirmation popup and reports each outcome to analytics. The skip button sends
 * "confirm" and runs onSubmit. The close button sends "refuse" and runs onCancel. Cancelling the
 * dialog sends a close event and also runs onCancel.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.app.Dialog
import android.content.Context
import android.widget.TextView

import atv.version.mts.R

import ru.telvolin.mtstv.analytics.builders.appmetrica.AgeRestrictionPopupCloseEventBuilder
import ru.telvolin.mtstv.analytics.builders.appmetrica.AgeRestrictionPopupShowEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.telvolin.mtstv.inject

class AgeRestrictionDialog(
    context: Context,
    val screenName: String?,
    val contentId: String,
    val contentGid: String,
    val contentType: String?,
    val contentName: String,
    private val onSubmit: () -> Unit,
    private val onCancel: () -> Unit
) : Dialog(context) {
    private val analyticService: AnalyticService by inject()

    init {
        setContentView(R.layout.dialog_age_restriction)
        val skipButton = findViewById<TextView>(R.id.skipButton)
        val closeButton = findViewById<TextView>(R.id.closeButton)
        // The show event is sent when the dialog is constructed, not when show() is called, so a
        // dialog that is built but never shown still reports it.
        analyticService.run { maybeSendEvent(getEventBuilder("age_check_not_auth", AgeRestrictionPopupShowEventBuilder(screenName, contentId, contentGid, contentName, contentType, googleAnalyticsLocalInfoRepo.screenReferer))) }
        skipButton.setOnClickListener {
            analyticService.sendCheckAgeRestrictionPopupClick(screenName, contentId, contentGid, contentName, contentType, "confirm")
            onSubmit()
            // dismiss() does not fire the cancel listener, so each button path runs its callback
            // exactly once.
            dismiss()
        }
        closeButton.setOnClickListener {
            analyticService.sendCheckAgeRestrictionPopupClick(screenName, contentId, contentGid, contentName, contentType, "refuse")
            onCancel()
            dismiss()
        }
        setOnCancelListener {
            analyticService.run { maybeSendEvent(getEventBuilder("age_check_not_auth", AgeRestrictionPopupCloseEventBuilder(screenName, contentId, contentGid, contentName, contentType, googleAnalyticsLocalInfoRepo.screenReferer))) }
            onCancel()
        }
        // Clears the default window background so only the inflated layout is drawn.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
