/*
 * Fetches a SharedPreferences instance from the Koin scope tied to the given callbacks; the
 * qualifier selects which registered definition of that type is returned.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class InjectSharedPreferences(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<SharedPreferences>(0), () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        val koinScope = Okio__OkioKt.getKoinScope(callbacks)
        // Each invoke performs a fresh lookup with the same qualifier and parameters producer.
        return koinScope.get(parameters, SharedPreferences::class, qualifier)
    }
}
