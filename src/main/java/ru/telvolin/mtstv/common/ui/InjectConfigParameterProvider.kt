/*
 * Supplies a ConfigParameterProvider as a no-argument function: each invoke finds the Koin scope
 * for the stored callbacks and asks it for that type under the optional qualifier.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

class InjectConfigParameterProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<ConfigParameterProvider>(0), () -> ConfigParameterProvider {
    override fun invoke(): ConfigParameterProvider {
        val koinScope = Okio__OkioKt.getKoinScope(callbacks)
        // Nothing is cached, so every invoke repeats the lookup; a null qualifier or parameters
        // producer is passed on unchanged.
        return koinScope.get(parameters, ConfigParameterProvider::class, qualifier)
    }
}
