/*
 * Looks up a DetailsScreenStarter in the Koin scope of the given ComponentCallbacks owner on every
 * invoke, using the stored qualifier and optional parameter factory, so it can be passed wherever
 * a function returning the starter is expected.
 */
@file:OptIn(KoinInternalApi::class)

package ru.telvolin.mtstv.common.posters2

import org.koin.core.annotation.KoinInternalApi

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter

class DetailsScreenStarterProviderNonNull(private val owner: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<DetailsScreenStarter> {

    operator override fun invoke(): DetailsScreenStarter {
        return owner.getKoinScope().get(DetailsScreenStarter::class, qualifier, parameters)
    }

}
