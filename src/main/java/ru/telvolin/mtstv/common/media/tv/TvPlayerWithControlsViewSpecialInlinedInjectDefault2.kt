/*
 * Resolves the EpgFacade from Koin's root scope each time it is invoked, using the stored
 * qualifier and parameters factory.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.epg_domain.EpgFacade

class TvPlayerWithControlsViewSpecialInlinedInjectDefault2(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<EpgFacade> {
    override fun invoke(): EpgFacade {
        val rootScope = koinComponent.getKoin().scopeRegistry.rootScope
        val clazz = EpgFacade::class
        // A null qualifier selects the unqualified definition, and null parameters pass none to
        // it.
        return rootScope.get<EpgFacade>(clazz, qualifier, parameters)
    }
}
