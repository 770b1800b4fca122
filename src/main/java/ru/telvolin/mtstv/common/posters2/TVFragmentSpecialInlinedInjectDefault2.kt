/*
 * Resolves a GetDeviceType from the Koin scope of the stored component on every invoke, passing
 * the stored qualifier and parameter producer through as given.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.elsavo.common_api.dom.getting_device_type.GetDeviceType

class TVFragmentSpecialInlinedInjectDefault2(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<GetDeviceType> {

    override fun invoke(): GetDeviceType {
        // Each call repeats the lookup, so whether the same instance comes back depends on how the
        // definition is declared.
        return thisInject.getKoinScope().get<GetDeviceType>(qualifier, parameters)
    }
}

/**
 * Calls Koin internal code to retrieve instance from scope
 */
