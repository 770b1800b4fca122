/*
 * Fetches the DispatcherMain binding from Koin at call time instead of holding a resolved
 * reference.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.elsavo.common_api.DispatcherMain

class TvOttPlayerViewInjectDispatcherMain(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DispatcherMain? {

    override fun invoke(): DispatcherMain? {
        // Only the root scope is searched, so definitions registered in child scopes cannot be
        // reached through this lookup.
        return component.getKoin().scopeRegistry.rootScope.get<DispatcherMain>(DispatcherMain::class, qualifier, parameters)
    }
}
