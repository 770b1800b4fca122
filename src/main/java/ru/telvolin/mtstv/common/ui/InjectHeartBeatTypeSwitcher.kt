/*
 * Resolves a HeartBeatTypeSwitcher from the Koin scope of the given callbacks each time it is
 * invoked, acting as a plain no-argument factory.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.huawei.api.HeartBeatTypeSwitcher

class InjectHeartBeatTypeSwitcher(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<HeartBeatTypeSwitcher>(0), () -> HeartBeatTypeSwitcher {
    override fun invoke(): HeartBeatTypeSwitcher {
        // The scope is fetched again on every call rather than kept in a field.
        val koinScope = Okio__OkioKt.getKoinScope(callbacks)
        return koinScope.get(parameters, HeartBeatTypeSwitcher::class, qualifier)
    }
}
