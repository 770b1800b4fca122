/*
 * Wraps retrieval of HuaweiGuestUseCase from Koin's root scope in a no-argument function,
 * deferring the lookup to each invoke.
 */
package ru.elsavo.huawei_api

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase

class HuaweiGuestUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> HuaweiGuestUseCase {

    override fun invoke(): HuaweiGuestUseCase {
        // Only the root scope is searched, whatever scope the supplied component may have.
        return component.getKoin().scopeRegistry.rootScope.get<ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase>(
            parameters,
            ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiGuestUseCase::class,
            qualifier
        )
    }
}
