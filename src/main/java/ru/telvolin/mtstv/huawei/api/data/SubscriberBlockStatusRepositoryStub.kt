package ru.telvolin.mtstv.huawei.api.data

/** Keeps the status in memory only: after a restart it is unknown until the pages report it again. */
class SubscriberBlockStatusRepositoryStub : SubscriberBlockStatusRepository {
    @Volatile
    private var status: String? = null

    override fun getSubscriberBlockStatus(): String? = status

    override fun saveSubscriberBlockStatus(status: String?) {
        this.status = status
    }
}
