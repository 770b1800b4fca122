/*
 * Resolves a Router from the Koin scope of componentCallbacks on each invoke, forwarding qualifier
 * and the optional parameters producer.
 */
package ru.telvolin.mtstv.common.fragment

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.terrakok.cicerone.Router

class DetailsFragmentInjectRouter(val componentCallbacks: ComponentCallbacks, val qualifier: Qualifier?, val parameters: (() -> ParametersHolder)?) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The scope is looked up again on every call, so any lookup failure surfaces at call time, not
     * at construction.
     */
    override fun invoke(): Any? = componentCallbacks.getKoinScope().get<Router>(parameters = parameters, qualifier = qualifier, clazz = Router::class)
}
