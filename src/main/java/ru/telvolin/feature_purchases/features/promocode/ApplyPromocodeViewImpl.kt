/*
 * Drives the promocode entry screen: typed text is forced to upper case and sent as an apply event
 * on Enter, and the close button disposes the keyboard controller and sends an exit event. On
 * creation the field gets focus, the keyboard opens and the screen show is reported.
 */
package ru.telvolin.feature_purchases.features.promocode

import android.text.InputFilter
import android.view.KeyEvent
import com.arkivanov.mvikotlin.core.view.BaseMviView
import ru.telvolin.feature_purchases.analytics.PurchaseAnalytics
import ru.telvolin.feature_purchases.analytics.models.PurchaseAnalyticsData
import ru.telvolin.feature_purchases.databinding.FragmentPromocodeNewBinding
import ru.telvolin.feature_purchases.features.select_product.SelectProductStore
import ru.telvolin.mtstv.core.view_utils.heprers.KeyboardController

internal class ApplyPromocodeViewImpl(
    val binding: FragmentPromocodeNewBinding,
    val keyboardController: KeyboardController,
    val analytics: PurchaseAnalytics,
    val analyticsData: PurchaseAnalyticsData,
) : BaseMviView<SelectProductStore.State, ApplyPromocodeView.Event>(), ApplyPromocodeView {

    init {
        // Only the Enter key release dispatches and consumes the event; the press and all other
        // keys return false so the field still handles typing.
        binding.inputPromocode.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                dispatch(ApplyPromocodeView.Event.ApplyPromocode(binding.inputPromocode.text.toString()))
                true
            } else {
                false
            }
        }
        // Upper-case filter goes first, the existing filters follow it.
        val oldFilters = binding.inputPromocode.filters
        // One slot larger than the old array: with one existing length filter the result is
        // [AllCaps, length], so text is upper-cased before later filters see it.
        val newFilter = arrayOfNulls<InputFilter>(oldFilters.size + 1)
        newFilter[0] = InputFilter.AllCaps()
        System.arraycopy(oldFilters, 0, newFilter, 1, oldFilters.size)
        binding.inputPromocode.filters = newFilter
        binding.btnClose.setOnClickListener {
            keyboardController.dispose()
            dispatch(ApplyPromocodeView.Event.Exit)
        }
        binding.inputPromocode.requestFocus()
        keyboardController.showKeyboard(binding.inputPromocode)
        analytics.sendScreenShow(
            analyticsData,
            "promocode",
            analyticsData.fromAnalytics.fromScreen
        )
    }
}
