/*
 * Each call resolves a ConfigParameterProvider from the Koin scope tied to the stored component,
 * passing on the optional qualifier and parameters. The resolution is repeated on every invoke,
 * and the result depends entirely on the scope's definitions.
 */
package ru.telvolin.mtstv.common.settings

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.ab_features.core.api.ConfigParameterProvider

class `SettingsFragment$special$$inlined$inject$default$3`(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val koinScope = Okio__OkioKt.getKoinScope(thisInject)
        return koinScope.get(ConfigParameterProvider::class, qualifier, parameters)
    }
}
