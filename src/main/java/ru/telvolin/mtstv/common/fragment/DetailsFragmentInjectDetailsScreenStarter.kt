/*
 * Fetches a DetailsScreenStarter from the Koin scope of componentCallbacks on each invoke, passing
 * qualifier and the optional parameters producer through unchanged.
 */
package ru.telvolin.mtstv.common.fragment

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.utils.DetailsScreenStarter

class DetailsFragmentInjectDetailsScreenStarter(val componentCallbacks: ComponentCallbacks, val qualifier: Qualifier?, val parameters: (() -> ParametersHolder)?) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Nothing is cached here, so whether repeated calls yield one instance depends only on how the
     * Koin definition is declared.
     */
    override fun invoke(): Any? = componentCallbacks.getKoinScope().get<DetailsScreenStarter>(parameters = parameters, qualifier = qualifier, clazz = DetailsScreenStarter::class)
}
