package ru.elsavo.huawei_api.mgw.usecase

import ru.elsavo.common_api.dom.NoArgBaseCoroutineUseCase
import ru.elsavo.huawei_api.mgw.data.SyncRepository
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider
import ru.telvolin.mtstv.common.abtests.ConfigParameterProviderImpl

/**
 * After sign-in, has MGW take over the personal data, when MGW serves favourites or watch
 * positions; otherwise nothing is sent.
 */
class SyncPersonalDataUseCase(
    private val repository: SyncRepository,
    private val configProvider: ConfigParameterProvider,
) : NoArgBaseCoroutineUseCase<Unit>() {

    override suspend fun run() {
        val config = configProvider as ConfigParameterProviderImpl
        if (config.isMgwFavoriteVodEnabled() || config.isMgwBookmarksEnabled()) {
            repository.syncPersonalData()
        }
    }
}
