package ru.telvolin.mtstv.huawei.api.data.entity.my_content

/**
 * One row of the subscriptions screen: the subscriptions grouped under a category [name] ("Тв
 * подписки", "Киноподписки", "Персональное ТВ", ...). Equality covers the items, so a refetch that
 * changed any subscription counts as a change.
 */
data class SubscriptionsCategory(
    val name: String,
    val items: List<SubscriptionForUi>,
)
