/*
 * Provides a ResourcesDelegate as a zero-argument function whose every invoke looks the type up in
 * the Koin scope belonging to the stored callbacks.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.remoteresources.api.ResourcesDelegate

/**
 * The three constructor values are fixed for the life of the instance and reused on every lookup.
 */
class InjectResourcesDelegate(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<ResourcesDelegate>(0), () -> ResourcesDelegate {
    override fun invoke(): ResourcesDelegate {
        val koinScope = Okio__OkioKt.getKoinScope(callbacks)
        return koinScope.get(parameters, ResourcesDelegate::class, qualifier)
    }
}
