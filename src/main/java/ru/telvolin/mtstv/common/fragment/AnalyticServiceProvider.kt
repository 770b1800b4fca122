/*
 * Resolves an AnalyticService from the Koin scope of the given Android component each time it is
 * invoked, passing the optional qualifier and parameters to the lookup.
 */
package ru.telvolin.mtstv.common.fragment

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.analytics.service.AnalyticService

internal class AnalyticServiceProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null,
) : Function0<AnalyticService> {
    /**
     * The opt-in is needed because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AnalyticService {
        return componentCallbacks.getKoinScope().get(qualifier, parameters)
    }
}
