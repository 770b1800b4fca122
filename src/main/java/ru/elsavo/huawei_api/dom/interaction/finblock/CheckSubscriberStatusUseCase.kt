package ru.elsavo.huawei_api.dom.interaction.finblock

/** Whether the subscriber's account is financially blocked (operator boxes lock the UI then). */
interface CheckSubscriberStatusUseCase {
    suspend operator fun invoke(): Boolean
}
