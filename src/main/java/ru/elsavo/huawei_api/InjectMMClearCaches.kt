/*
 * Wraps MMClearCaches resolution in a no-argument function backed by the component's Koin root
 * scope.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.mtsmoney.interaction.MMClearCaches

class InjectMMClearCaches(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> MMClearCaches {
    /**
     * Opt-in is scoped to this method, which alone uses scopeRegistry; lookup repeats on every
     * call.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): MMClearCaches =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
