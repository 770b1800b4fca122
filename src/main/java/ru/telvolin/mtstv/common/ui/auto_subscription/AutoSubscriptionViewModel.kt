package ru.telvolin.mtstv.common.ui.auto_subscription

import androidx.lifecycle.MutableLiveData
import ru.telvolin.mtstv.core.rx_utils.RxViewModel
import ru.telvolin.mtstv.huawei.api.data.storage.partner_promo.PartnerPromoLocalStorage

/**
 * The partner gift-subscription popup: its "don't show again" checkbox and the stored show count
 * and cancel flag of each partner promo.
 */
class AutoSubscriptionViewModel(
    val partnerPromoLocalStorage: PartnerPromoLocalStorage,
) : RxViewModel() {

    val checkBoxState = MutableLiveData(CheckBoxState(isChecked = false, isFocused = false))

    fun setCheckboxFocused(isFocused: Boolean) {
        checkBoxState.value = checkBoxState.value?.copy(isFocused = isFocused) ?: CheckBoxState(false, isFocused)
    }

    data class CheckBoxState(val isChecked: Boolean, val isFocused: Boolean)
}
