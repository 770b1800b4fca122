/*
 * Wraps HeartBeatTypeSwitcher resolution in a no-argument function backed by the Koin root scope,
 * not any component-specific scope.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.HeartBeatTypeSwitcher

@OptIn(KoinInternalApi::class)
class InjectHeartBeatTypeSwitcher(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> HeartBeatTypeSwitcher {
    /**
     * The qualifier and parameter supplier given at construction are reused for every lookup.
     */
    override fun invoke(): HeartBeatTypeSwitcher =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
