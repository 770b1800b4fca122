package ru.telvolin.feature_purchases.features.select_product

import ru.telvolin.mtstv.huawei.api.data.entity.purchase.PricedProductDom

interface SelectProductView {
    sealed interface Event {
        /**
         * Back-press event that carries its analytics action string along.
         */
        data class OnBackPressed(val analyticsAction: String) : Event
        /**
         * Click event that holds the id of the clicked group as given.
         */
        data class OnGroupClicked(val groupId: String) : Event
        data class OnProductPurchaseClicked(val product: PricedProductDom) : Event
        /** Focus moved to a product (null: to a group): its payment options are loaded. */
        data class OnProductFocusChanged(val product: PricedProductDom?) : Event
        /** The parental-control PIN was accepted or is not asked for. */
        object OnParentControlPinValid : Event
        object OnCashbackClicked : Event
    }
}
