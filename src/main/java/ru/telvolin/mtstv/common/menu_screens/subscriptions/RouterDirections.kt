package ru.telvolin.mtstv.common.menu_screens.subscriptions

import ru.telvolin.mtstv.huawei.api.data.entity.RelatedSubscriptions

/** Screens the purchase flow sends the user to. */
sealed class RouterDirections {

    /** The chosen subscription conflicts with ones the user has: show what [relatedSubscriptions] says. */
    data class SubscriptionRestrictions(val relatedSubscriptions: RelatedSubscriptions) : RouterDirections()
}
