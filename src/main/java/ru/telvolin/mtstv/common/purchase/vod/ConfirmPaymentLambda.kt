/*
 * Handles the results of confirming a payment. Class 1 receives a Boolean and either opens the
 * free premium screen, which returns to the product's key, or shows the purchase-complete message.
 * Error classes log the throwable: class 0 also posts it and shows a snackbar, while the others
 * still navigate to the completion message.
 */
package ru.telvolin.mtstv.common.purchase.vod

import android.view.View
import atv.version.mts.R
import ru.telvolin.mtstv.common.App
import ru.telvolin.mtstv.common.FreePremiumFragmentScreen
import ru.telvolin.mtstv.common.navigation_commands.BackToKeyCommand
import ru.telvolin.mtstv.vpsbilling.network.VpsApiException
import timber.log.Timber
import ru.telvolin.mtstv.common.utils.showSnackbar

class ConfirmPaymentLambda(
    private val model: VodPurchaseViewModel,
    private val view: View?,
    private val classId: Int = 2
): Function1<Any?, Any?> {

    /**
     * The arguments are swapped relative to the primary constructor, and classId keeps its default
     * of 2, so this object handles errors.
     */
    constructor(view: View?, model: VodPurchaseViewModel): this(model, view)

    override fun invoke(value: Any?): Any? {
        return when (classId) {
            0 -> {
                invoke((value as Throwable))
                Unit
            }
            1 -> {
                if (value as Boolean) {
                    model.router.navigateTo(FreePremiumFragmentScreen(BackToKeyCommand(model.productDetails.id)))
                } else {
                    navigateToCompleteNewPurchaseMessage(view, model)
                }
                Unit
            }
            else -> {
                invoke((value as Throwable))
                Unit
            }
        }
    }

    fun invoke(it: Throwable) {
        when (classId) {
            0 -> {
                model.liveErrorNotifier.postValue(it)
                Timber.e(it)
                // Error code 91102 shows the localized confirmation-error string, other
                // VpsApiException codes show their server message, and any other throwable gives
                // an empty text. Without a view, no snackbar appears.
                val errorMessage = if (it is VpsApiException) {
                    if (it.errorCode == 91102)
                        App.instance.getString(R.string.payment_confirmation_error)
                    else it.errorMessage
                } else ""
                view?.showSnackbar(errorMessage)
            }
            else -> {
                Timber.e(it)
                navigateToCompleteNewPurchaseMessage(view, model)
            }
        }
    }
}
