package ru.elsavo.huawei_api.z_huawei_temp.dom.interaction.mediascope

import java.util.UUID
import ru.elsavo.huawei_api.z_huawei_temp.data.repo.mediascope.VitrinaTvUuidRepository

/** Makes the id once (a random UUID) and keeps it in [repository]. */
class VitrinaTvUuidProviderUseCaseImpl(
    private val repository: VitrinaTvUuidRepository,
) : VitrinaTvUuidProviderUseCase {

    @Synchronized
    override fun getUuid(): String =
        repository.getUuid() ?: UUID.randomUUID().toString().also { repository.saveUuid(it) }
}
