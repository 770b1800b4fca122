/*
 * Maps each view event to one store intent: accepting the purchase becomes Accept, and the decline
 * click becomes Decline.
 */
package ru.telvolin.feature_purchases.features.purchase_product

object PurchaseProductControllerEventToIntent : (PurchaseProductView.Event) -> PurchaseProductStore.Intent {

    override fun invoke(event: PurchaseProductView.Event) = when (event) {
        is PurchaseProductView.Event.AcceptPurchase -> PurchaseProductStore.Intent.Accept
        PurchaseProductView.Event.OnDeclineClicked -> PurchaseProductStore.Intent.Decline
    }
}
