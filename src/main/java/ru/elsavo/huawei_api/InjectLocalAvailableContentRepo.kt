/*
 * Wraps LocalAvailableContentRepo resolution in a no-argument function, deferring the Koin
 * root-scope lookup until the function is invoked.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.domain.usecase.LocalAvailableContentRepo

@OptIn(KoinInternalApi::class)
class InjectLocalAvailableContentRepo(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> LocalAvailableContentRepo {
    /**
     * Resolution happens per call, so a factory definition would yield fresh instances each time.
     */
    override fun invoke(): LocalAvailableContentRepo =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
