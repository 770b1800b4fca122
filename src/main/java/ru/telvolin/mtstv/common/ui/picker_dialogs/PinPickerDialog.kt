/*
 * Shows a four-digit PIN picker built on BaseFigurePickerDialog and reports its use to analytics.
 * show logs the popup opening, and showDialogNumberPicker sets up the optional forgot-PIN tooltip
 * and description before starting an empty picker. While digits are entered, onValueEntered logs a
 * scroll event each time the active position changes. pushValueToCallback hands the PIN to the
 * listener and sets isValueSubmit, which dismiss reads to log either a pin_right or a cancel
 * close.
 */
package ru.telvolin.mtstv.common.ui.picker_dialogs

import android.content.Context
import android.view.View
import android.widget.TextView

import atv.version.mts.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.telvolin.mtstv.analytics.builders.appmetrica.PinScrollEventBuilder
import ru.telvolin.mtstv.analytics.service.AnalyticService
import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType
import okio.isDvb
import ru.telvolin.mtstv.analytics.service.sendPopupClose
import ru.telvolin.mtstv.analytics.service.sendPopupShow

class PinPickerDialog(
    context: Context,
    title: String = "",
    private val description: String? = null,
    defaultValue: String? = null,
    pinPickerBorders: Pair<Int, Int>? = null,
    private val showForgotPin: Boolean = true
) : BaseFigurePickerDialog(
    context,
    title,
    defaultValue ?: "",
    false,
    figuresCount = 4,
    bounds = pinPickerBorders
), KoinComponent {

    private val getDeviceType by inject<GetDeviceType>()

    private val analyticService by inject<AnalyticService>()

    /**
     * Set only by pushValueToCallback and read by dismiss to choose the close event.
     */
    internal var isValueSubmit = false

    /**
     * Starts at -1, below any digit index, so the first entry at index 0 counts as a change and is
     * logged.
     */
    private var lastIndex = -1

    override fun getLayoutId() = R.layout.dialog_pin_picker

    override fun showDialogNumberPicker(previousValue: String, listener: FigurePickerDialogListener?) {
        // The tooltip button is shown only when showForgotPin is set and the device type is not
        // DVB. Focus toggles the tooltip text, and a click only sends an analytics event.
        if (showForgotPin && !getDeviceType.getUnsafeDeviceType().isDvb) {
            val questionTooltipButton = findViewById<View>(R.id.question_button)
            val questionTooltipText = findViewById<View>(R.id.question_tooltip)
            questionTooltipButton.show()
            questionTooltipButton.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) questionTooltipText.show() else questionTooltipText.hide(false)
            }
            questionTooltipButton.setOnClickListener {
                analyticService.sendPopupClose(popupText = "pin_enter_forgot", buttonText = "забыл пин")
            }
        }

        findViewById<TextView>(R.id.dialog_details).apply {
            text = description ?: ""
            visibility = if (description == null) View.GONE else View.VISIBLE
        }
        // Passes an empty string instead of previousValue, so the picker always starts blank.
        super.showDialogNumberPicker("", listener)
    }

    override fun onValueEntered(index: Int, value: String) {
        // Logs once per position change. Entering at index 0 twice and then at index 1 sends two
        // events, with pinNumber "1" and "2".
        if (index != lastIndex) {
            analyticService.maybeSendEvent(
                analyticService.getEventBuilder(
                    "pin_button_scroll",
                    PinScrollEventBuilder(
                        pinNumber = (index + 1).toString()
                    )
                )
            )
            lastIndex = index
        }
    }

    override fun pushValueToCallback(value: String, listener: FigurePickerDialogListener?) {
        // The listener gets the value prefixed with "00", so an entry of "1234" arrives as
        // "001234".
        listener?.onSubmit("00$value")
        isValueSubmit = true
    }

    override fun show() {
        analyticService.sendPopupShow(popupName = "pin_enter")
        super.show()
    }

    override fun dismiss() {
        // If no value was submitted, any close, including the base dialog's own, is logged as
        // cancel with the label "Закрыть".
        val buttonText = if (isValueSubmit) "Правильный пин" else "Закрыть"
        val buttonEvent = if (isValueSubmit) "pin_right" else "cancel"
        sendPopupClose(buttonText, buttonEvent)
        super.dismiss()
    }

    internal fun sendPopupClose(buttonText: String, buttonEvent: String) {
        analyticService.sendPopupClose(
            popupText = "pin_enter",
            buttonText = buttonText,
            buttonEvent = buttonEvent,
            eventLabel = buttonText
        )
    }
}
