/*
 * Acts as a deferred provider of LiveModeConfig. Nothing is resolved at construction, and every
 * invoke repeats the root-scope lookup.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.elsavo.common_api.dom.getting_device_type.LiveModeConfig

class TvPlayerWithControlsViewSpecialInlinedInjectDefault3(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<LiveModeConfig> {
    override fun invoke(): LiveModeConfig {
        val rootScope = koinComponent.getKoin().scopeRegistry.rootScope
        val clazz = LiveModeConfig::class
        // Whether repeated calls return one shared instance depends on how LiveModeConfig is
        // declared in Koin, as single or factory.
        return rootScope.get<LiveModeConfig>(clazz, qualifier, parameters)
    }
}
