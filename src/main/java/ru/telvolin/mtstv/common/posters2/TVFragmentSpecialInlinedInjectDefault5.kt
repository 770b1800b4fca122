/*
 * Resolves a ChannelSearchActivityProvider from the given component's Koin scope each time invoke
 * runs, passing along the stored qualifier and the optional parameter producer unchanged.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.elsavo.common_api.dependency_invesrion.ChannelSearchActivityProvider

class TVFragmentSpecialInlinedInjectDefault5(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ChannelSearchActivityProvider> {

    override fun invoke(): ChannelSearchActivityProvider {
        // The scope lookup is repeated on each call, and Koin throws if nothing matching the type
        // and qualifier is defined.
        return thisInject.getKoinScope().get<ChannelSearchActivityProvider>(qualifier, parameters)
    }
}

/**
 * Calls Koin internal code to retrieve instance from scope
 */
