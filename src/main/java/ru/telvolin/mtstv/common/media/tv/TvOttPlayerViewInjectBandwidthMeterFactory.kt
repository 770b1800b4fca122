/*
 * Resolves a BandwidthMeterFactory from Koin only when invoked, using the stored qualifier and
 * parameters.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.drateza.drateza_player_api.bandwidth.BandwidthMeterFactory

class TvOttPlayerViewInjectBandwidthMeterFactory(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> BandwidthMeterFactory? {

    override fun invoke(): BandwidthMeterFactory? {
        // The lookup goes to the root scope, so only root-level definitions are found; if none
        // matches, Koin throws.
        return component.getKoin().scopeRegistry.rootScope.get<BandwidthMeterFactory>(BandwidthMeterFactory::class, qualifier, parameters)
    }
}
