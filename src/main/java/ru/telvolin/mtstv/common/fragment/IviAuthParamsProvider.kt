/*
 * Resolves GetIviAuthParamsUseCase from the Koin scope of the given Android component on each
 * invoke call, passing the optional qualifier and parameters to the lookup.
 */
package ru.telvolin.mtstv.common.fragment

import org.koin.core.annotation.KoinInternalApi
import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.common.dom.GetIviAuthParamsUseCase

internal class IviAuthParamsProvider(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier? = null,
    private val parameters: ParametersDefinition? = null,
) : Function0<GetIviAuthParamsUseCase> {
    /**
     * The opt-in is needed because getKoinScope is marked as internal Koin API.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): GetIviAuthParamsUseCase {
        return componentCallbacks.getKoinScope().get(qualifier, parameters)
    }
}
