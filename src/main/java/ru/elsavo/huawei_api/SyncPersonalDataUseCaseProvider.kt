/*
 * Exposes SyncPersonalDataUseCase as a no-argument function backed by a Koin root-scope lookup
 * performed on every invoke.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.huawei_api.mgw.usecase.SyncPersonalDataUseCase

class SyncPersonalDataUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SyncPersonalDataUseCase {

    override fun invoke(): SyncPersonalDataUseCase {
        // Repeated calls yield a shared or a fresh instance depending on how the root scope
        // defines this type.
        return component.getKoin().scopeRegistry.rootScope.get<ru.elsavo.huawei_api.mgw.usecase.SyncPersonalDataUseCase>(
            parameters,
            ru.elsavo.huawei_api.mgw.usecase.SyncPersonalDataUseCase::class,
            qualifier
        )
    }
}
