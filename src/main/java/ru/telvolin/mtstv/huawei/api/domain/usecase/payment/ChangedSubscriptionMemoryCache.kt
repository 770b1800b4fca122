package ru.telvolin.mtstv.huawei.api.domain.usecase.payment

/** Remembers the id of the subscription whose state the user has just changed (bought, cancelled). */
interface ChangedSubscriptionMemoryCache {

    suspend fun setSubscriptionChanged(subjectId: String)
}
