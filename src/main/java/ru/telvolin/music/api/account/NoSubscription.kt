/*
 * A subscription with no rights: never valid, and tagged and typed as none.
 */
package ru.telvolin.music.api.account

import ru.telvolin.music.data.user.Subscription
import ru.telvolin.music.data.user.UserData

/** The account has no subscription. */
class NoSubscription : Subscription() {
    override fun getTag(userData: UserData): String = SUBSCRIPTION_TAG_NONE
    override fun getType(): SubscriptionType = SubscriptionType.NONE
    override fun isValid(): Boolean = false
    override fun hashCode(): Int = type.hashCode()
    /**
     * Every instance equals every other, since it holds no state to compare.
     */
    override fun equals(other: Any?): Boolean = other is NoSubscription
}
