package ru.elsavo.huawei_api.data.api.entity.extsystems

/** Asks the status of a subscription in partner systems (e.g. a bonus programme). */
data class FindContentProviderSubscriptionRequest(
    val subscriptionId: Long,
    val externalSystems: List<String>,
)

data class ContentProviderSubscriptionResponse(
    val externalSystem: String,
    val externalSystemStatus: ExternalSystemStatus?,
)

data class AvailableSubscriptionsResponse(val availableSubscriptions: List<ContentProviderSubscriptionResponse>)

enum class ExternalSystemStatus { ACTIVE, QUOTA_IS_NOT_AVAILABLE, NOT_FOUND }
