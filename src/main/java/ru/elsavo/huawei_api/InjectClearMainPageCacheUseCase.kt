/*
 * Wraps ClearMainPageCacheUseCase lookup in a no-argument function, so holders get the instance
 * from the component's Koin root scope only when invoked.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.epg_domain.usecase.ClearMainPageCacheUseCase

/**
 * The opt-in is required because scopeRegistry is marked as Koin internal API.
 */
@OptIn(KoinInternalApi::class)
class InjectClearMainPageCacheUseCase(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> ClearMainPageCacheUseCase {
    /**
     * Each call does a new lookup; whether the same instance returns depends on how the definition
     * is registered.
     */
    override fun invoke(): ClearMainPageCacheUseCase =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
