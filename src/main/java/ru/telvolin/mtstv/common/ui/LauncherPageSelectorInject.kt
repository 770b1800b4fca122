/*
 * A function object taking no arguments that resolves LauncherPageDefaultSelector from the given
 * component's Koin scope, forwarding the optional qualifier and parameters supplier.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LauncherPageSelectorInject(
    val thisInject: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : Lambda<LauncherPageDefaultSelector>(0), () -> LauncherPageDefaultSelector {
    override fun invoke(): LauncherPageDefaultSelector {
        // The lookup runs on every invoke, not when this object is constructed.
        return thisInject.getKoinScope().get(LauncherPageDefaultSelector::class, qualifier, parameters)
    }
}
