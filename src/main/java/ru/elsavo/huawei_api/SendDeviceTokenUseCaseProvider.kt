/*
 * Resolves SendDeviceTokenUseCase from Koin's root scope each time it is invoked, so the
 * dependency is fetched only at the point of use.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.push.SendDeviceTokenUseCase

class SendDeviceTokenUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> SendDeviceTokenUseCase {

    override fun invoke(): SendDeviceTokenUseCase {
        // Both the qualifier and the optional parameter supplier are passed straight through to
        // Koin.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.mtstv.huawei.api.domain.usecase.push.SendDeviceTokenUseCase>(
            parameters,
            ru.telvolin.mtstv.huawei.api.domain.usecase.push.SendDeviceTokenUseCase::class,
            qualifier
        )
    }
}
