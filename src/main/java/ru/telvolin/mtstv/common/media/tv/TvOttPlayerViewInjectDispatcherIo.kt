/*
 * Fetches the DispatcherIo binding from Koin whenever it is invoked, so resolution waits until a
 * caller needs it.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.elsavo.common_api.DispatcherIo

class TvOttPlayerViewInjectDispatcherIo(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DispatcherIo? {

    override fun invoke(): DispatcherIo? {
        // A null qualifier selects the unnamed DispatcherIo definition in the root scope.
        return component.getKoin().scopeRegistry.rootScope.get<DispatcherIo>(DispatcherIo::class, qualifier, parameters)
    }
}
