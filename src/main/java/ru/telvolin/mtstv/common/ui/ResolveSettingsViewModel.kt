/*
 * Supplies a SettingsViewModel scoped to an activity: each invoke takes the activity's
 * ViewModelStore, creation extras and Koin scope and passes them, with the qualifier and
 * parameters producer, to Okio__OkioKt.resolveViewModel.
 */
package ru.telvolin.mtstv.common.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.settings.SettingsViewModel

class ResolveSettingsViewModel(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<SettingsViewModel>(0), () -> SettingsViewModel {
    override fun invoke(): SettingsViewModel {
        return activity.run {
            val viewModelStore = this.viewModelStore
            // For example, with extrasProducer = null the activity's
            // defaultViewModelCreationExtras are passed on; with a producer set, only its result
            // is used.
            val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
            val koinScope = Okio__OkioKt.getKoinScope(this)
            Okio__OkioKt.resolveViewModel(
                SettingsViewModel::class,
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
