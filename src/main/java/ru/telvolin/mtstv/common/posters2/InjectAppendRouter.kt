/*
 * Each invoke looks up an AppendRouter in the Koin scope of thisInject, with the stored qualifier
 * and optional parameter supplier, so nothing resolves until the first call and every call repeats
 * the lookup.
 */
package ru.telvolin.mtstv.common.posters2

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.feature_navigation_api.AppendRouter

class InjectAppendRouter(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: Function0<Any>?) : Function0<AppendRouter> {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AppendRouter {
        // The parameter supplier is cast unchecked to Koin's ParametersDefinition, and a null
        // supplier stays null.
        @Suppress("UNCHECKED_CAST")
        return thisInject.getKoinScope().get(AppendRouter::class, qualifier, parameters as ParametersDefinition?)
    }
}
