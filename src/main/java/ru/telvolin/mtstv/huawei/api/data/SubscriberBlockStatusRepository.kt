package ru.telvolin.mtstv.huawei.api.data

/** Whether the subscriber's account is blocked (e.g. for non-payment). */
interface SubscriberBlockStatusRepository {
    suspend fun isSubscriberBlocked(): Boolean
}

/** The app's stand-in while no backend reports the block status: the account counts as not blocked. */
class SubscriberBlockStatusRepositoryStub : SubscriberBlockStatusRepository {
    override suspend fun isSubscriberBlocked(): Boolean = false
}
