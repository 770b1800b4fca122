/*
 * Wraps ConfigParameterProvider resolution in a no-argument function, so the Koin root scope is
 * queried only when the function is called.
 */
package ru.elsavo.huawei_api

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

@OptIn(KoinInternalApi::class)
class InjectConfigParameterProvider(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : () -> ConfigParameterProvider {
    /**
     * A null qualifier selects the unqualified definition, and null parameters pass none; missing
     * definitions make Koin throw.
     */
    override fun invoke(): ConfigParameterProvider =
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
