package ru.telvolin.feature_purchases.features.pay_using_qr

import androidx.core.view.isVisible
import atv.version.mts.R
import com.arkivanov.mvikotlin.core.view.ViewRenderer

// Updates the timer only when the remaining seconds differ from the previous model;
// a value of -1 shows the refresh button and the error message instead of the timer.
internal class RemainingSecondsRenderer(private val view: AddCardQrView) : ViewRenderer<AddCardQrStore.State> {

    private var oldValue: Int? = null

    override fun render(model: AddCardQrStore.State) {
        with(model.remainingSeconds){
            if (oldValue == null || this != oldValue){
                if(this != null){
                    // Only -1 shows refresh and error; other negatives (e.g. -2) hide all three
                    // views. For example, 30 shows the timer formatted with 30.
                    view.binding.tvTimer.isVisible = this >= 0
                    view.binding.btnRefresh.isVisible = this == -1
                    view.binding.tvErrorMsg.isVisible = this == -1
                    // On -1 focus moves to the newly shown refresh button.
                    if (this >= 0){
                        view.binding.tvTimer.text = view.binding.tvTimer.context.getString(R.string.feature_purchase_qr_remaining, this)
                    } else view.binding.btnRefresh.requestFocus()
                }
            }
            // A null value leaves the views unchanged but resets the comparison, so the next value
            // always redraws.
            oldValue = model.remainingSeconds
        }
    }

}
