/*
 * Resolves a ConfigParameterProvider from the Koin scope of the stored component on each invoke,
 * with the stored qualifier and parameter producer forwarded as given.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

class TVFragmentSpecialInlinedInjectDefault6(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ConfigParameterProvider> {

    override fun invoke(): ConfigParameterProvider {
        // Each call repeats the lookup, and an unresolvable type makes Koin throw instead of
        // returning null.
        return thisInject.getKoinScope().get<ConfigParameterProvider>(qualifier, parameters)
    }
}

/**
 * Calls Koin internal code to retrieve instance from scope
 */
