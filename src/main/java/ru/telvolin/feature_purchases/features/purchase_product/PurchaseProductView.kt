/*
 * Declares the view of the purchase confirmation screen: it renders the store State and sends
 * accept or decline events.
 */
package ru.telvolin.feature_purchases.features.purchase_product

import com.arkivanov.mvikotlin.core.view.MviView

interface PurchaseProductView : MviView<PurchaseProductStore.State, PurchaseProductView.Event> {
    sealed interface Event {
        object AcceptPurchase : Event
        object OnDeclineClicked : Event
    }
}
