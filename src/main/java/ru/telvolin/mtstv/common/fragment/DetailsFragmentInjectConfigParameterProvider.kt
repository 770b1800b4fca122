/*
 * Looks up a ConfigParameterProvider in the Koin scope of componentCallbacks each time it is
 * invoked, forwarding qualifier and the optional parameters producer unchanged.
 */
package ru.telvolin.mtstv.common.fragment

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

class DetailsFragmentInjectConfigParameterProvider(val componentCallbacks: ComponentCallbacks, val qualifier: Qualifier?, val parameters: (() -> ParametersHolder)?) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The scope is fetched anew on every call rather than cached, and a missing definition makes
     * get throw instead of returning null.
     */
    override fun invoke(): Any? = componentCallbacks.getKoinScope().get<ConfigParameterProvider>(parameters = parameters, qualifier = qualifier, clazz = ConfigParameterProvider::class)
}
