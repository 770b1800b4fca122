/*
 * Supplies a Router on demand. Each invoke looks it up in the Koin root scope, so nothing is
 * resolved at construction, only at first use.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.terrakok.cicerone.Router

class TvPlayerWithControlsViewSpecialInlinedInjectDefault1(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<Router> {
    override fun invoke(): Router {
        // The lookup always uses the root scope, never a nested one.
        val rootScope = koinComponent.getKoin().scopeRegistry.rootScope
        val clazz = Router::class
        return rootScope.get<Router>(clazz, qualifier, parameters)
    }
}
