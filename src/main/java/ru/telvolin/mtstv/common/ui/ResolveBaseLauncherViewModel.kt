/*
 * Obtains a BaseLauncherViewModel for an activity through Koin: each invoke gathers the activity's
 * ViewModelStore and creation extras, finds the activity's Koin scope, and hands them with the
 * qualifier and parameters to Okio__OkioKt.resolveViewModel.
 */
package ru.telvolin.mtstv.common.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ResolveBaseLauncherViewModel(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<BaseLauncherViewModel>(0), () -> BaseLauncherViewModel {
    override fun invoke(): BaseLauncherViewModel {
        return activity.run {
            val viewModelStore = this.viewModelStore
            // If extrasProducer is set it is called on every invoke; if it is null the activity's
            // defaultViewModelCreationExtras are used instead.
            val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
            val koinScope = Okio__OkioKt.getKoinScope(this)
            Okio__OkioKt.resolveViewModel(
                BaseLauncherViewModel::class,
                viewModelStore,
                null,
                extras,
                qualifier,
                koinScope,
                parameters
            )
        }
    }
}
