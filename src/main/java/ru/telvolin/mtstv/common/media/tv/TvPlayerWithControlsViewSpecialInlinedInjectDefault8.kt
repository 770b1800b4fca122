/*
 * Supplies the ConfigParameterProvider from the Koin root scope whenever invoked. It resolves by
 * the interface type, with the stored qualifier and parameters.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

class TvPlayerWithControlsViewSpecialInlinedInjectDefault8(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
) : Function0<ConfigParameterProvider> {
    override fun invoke(): ConfigParameterProvider {
        // The lookup goes straight to the root scope and skips any scope the component itself
        // might define.
        val rootScope = koinComponent.getKoin().scopeRegistry.rootScope
        val clazz = ConfigParameterProvider::class
        return rootScope.get<ConfigParameterProvider>(clazz, qualifier, parameters)
    }
}
