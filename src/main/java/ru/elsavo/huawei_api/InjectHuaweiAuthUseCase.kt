/*
 * Wraps HuaweiAuthUseCase resolution in a no-argument function reading from the component's Koin
 * root scope.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.HuaweiAuthUseCase

class InjectHuaweiAuthUseCase(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> HuaweiAuthUseCase {
    /**
     * Opt-in sits on this method because only its body touches the internal scopeRegistry; each
     * call resolves again.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): HuaweiAuthUseCase =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
