/*
 * Resolves the EpgFacade from Koin lazily, each time the function is invoked.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.epg_domain.EpgFacade

class TvOttPlayerViewInjectEpgFacade(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> EpgFacade? {

    override fun invoke(): EpgFacade? {
        // Nothing is cached here, so every call repeats the Koin lookup.
        return component.getKoin().scopeRegistry.rootScope.get<EpgFacade>(EpgFacade::class, qualifier, parameters)
    }
}
