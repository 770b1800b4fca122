/*
 * Shows a QR code with a countdown: each new store state goes to two renderers, and button presses
 * go back as intents or navigation. Construction reports the screen show, wires refresh and close,
 * and gives close the focus.
 */
package ru.telvolin.feature_purchases.features.pay_using_qr

import com.arkivanov.mvikotlin.core.view.BaseMviView
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import ru.telvolin.feature_navigation_api.commands.NavigationCommand
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.databinding.FragmentAddCardQrBinding
import ru.terrakok.cicerone.Router

internal class AddCardQrView(
    val binding: FragmentAddCardQrBinding,
    val router: Router,
    val navigationCommand: NavigationCommand?,
    val analyticService: PurchaseAnalytics,
    val analyticData: PurchaseAnalyticsData
) : BaseMviView<AddCardQrStore.State, AddCardQrStore.Intent>() {

    // Passes every model to each binder; a binder redraws only its own changed value.
    override val renderer: ViewRenderer<AddCardQrStore.State> = object : ViewRenderer<AddCardQrStore.State> {
        private val binders = arrayListOf<ViewRenderer<AddCardQrStore.State>>(
            QrImageRenderer(this@AddCardQrView),
            RemainingSecondsRenderer(this@AddCardQrView),
        )

        override fun render(model: AddCardQrStore.State) {
            binders.forEach { it.render(model) }
        }
    }

    init {
        analyticService.sendScreenShow(
            analyticData,
            "qr_code_for_pay",
            analyticData.fromAnalytics.fromScreen,
        )
        binding.btnRefresh.setOnClickListener {
            dispatch(AddCardQrStore.Intent.Refresh)
        }
        // Closing leaves the screen through the router directly, without a store intent, then runs
        // the optional follow-up command; a null command just exits.
        binding.btnClose.setOnClickListener {
            router.exit()
            navigationCommand?.execute()
        }
        binding.btnClose.requestFocus()
    }


    /**
     * Back, unlike the close button, goes through the store as an intent, so the store decides how
     * to close.
     */
    fun onBackPressed() {
        dispatch(AddCardQrStore.Intent.CloseClicked("назад"))
    }
}
