package ru.telvolin.mtstv.common.utils

import org.koin.java.KoinJavaComponent
import ru.telvolin.mtstv.common.menu_screens.subscriptions.RouterDirections
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseEvents
import ru.terrakok.cicerone.Router

/**
 * The purchase screens' observer of [RouterDirections] (one shared instance, it holds no state):
 * each direction is taken once. The restrictions popup sends its related subscriptions when the
 * user confirms them; the popup then closes on the app's router and the purchase screen under it
 * goes on with the product.
 */
val routeObserver: (VodPurchaseEvents) -> Unit = { event ->
    when (event.contentIfNotHandled) {
        is RouterDirections.SubscriptionRestrictions ->
            KoinJavaComponent.get<Router>(Router::class.java, null, null).exit()
        null -> Unit
    }
}
