package ru.elsavo.huawei_api.dom.interaction.finblock

/** OTT accounts have no financial block: the check always finds the subscriber active. */
class OttCheckSubscriberStatusUseCase : CheckSubscriberStatusUseCase {
    override suspend fun invoke(): Boolean = false
}
