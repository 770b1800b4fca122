/*
 * A function object taking no arguments that resolves UpdateRemoteConfigUseCase from the Koin
 * scope of the given Android component, forwarding the optional qualifier and parameters supplier.
 */
package ru.telvolin.mtstv.common.ui

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.abtests.interaction.UpdateRemoteConfigUseCase

class UpdateRemoteConfigInject(
    val thisInject: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: (() -> ParametersHolder)?
) : Lambda<UpdateRemoteConfigUseCase>(0), () -> UpdateRemoteConfigUseCase {
    override fun invoke(): UpdateRemoteConfigUseCase {
        // The lookup runs on every invoke, not when this object is constructed.
        return thisInject.getKoinScope().get(UpdateRemoteConfigUseCase::class, qualifier, parameters)
    }
}
