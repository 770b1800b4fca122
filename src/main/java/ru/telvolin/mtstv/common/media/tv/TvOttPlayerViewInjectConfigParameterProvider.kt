/*
 * Lazy Koin lookup of a ConfigParameterProvider; nothing is resolved until invoke runs.
 */
package ru.telvolin.mtstv.common.media.tv

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

class TvOttPlayerViewInjectConfigParameterProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ConfigParameterProvider? {

    override fun invoke(): ConfigParameterProvider? {
        // Koin evaluates the parameters lambda, if one was given, during this lookup, so it sees
        // values as they are at the time of the call.
        return component.getKoin().scopeRegistry.rootScope.get<ConfigParameterProvider>(ConfigParameterProvider::class, qualifier, parameters)
    }
}
