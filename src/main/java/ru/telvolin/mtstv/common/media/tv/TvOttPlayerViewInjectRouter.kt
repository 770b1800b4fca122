/*
 * Looks up the Cicerone Router in Koin each time it is invoked.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.terrakok.cicerone.Router

class TvOttPlayerViewInjectRouter(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Router? {

    override fun invoke(): Router? {
        // Uses the root scope, so it returns whichever Router is registered at root level.
        return component.getKoin().scopeRegistry.rootScope.get<Router>(Router::class, qualifier, parameters)
    }
}
