/*
 * A function object taking no arguments that resolves an AnalyticService from the Koin scope of
 * the given Android component, passing along the optional qualifier and parameters supplier.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.analytics.service.AnalyticService

class AnalyticServiceInject(
    val thisInject: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : Lambda<AnalyticService>(0), () -> AnalyticService {
    override fun invoke(): AnalyticService {
        // The lookup runs on every invoke, not when this object is constructed.
        return thisInject.getKoinScope().get(AnalyticService::class, qualifier, parameters)
    }
}
