package ru.telvolin.mtstv.huawei.api.data

/** The subscriber's block status as the pages response last reported it ("subscriberBlockStatus"). */
interface SubscriberBlockStatusRepository {
    fun getSubscriberBlockStatus(): String?

    fun saveSubscriberBlockStatus(status: String?)
}
