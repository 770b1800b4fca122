/*
 * Gives a PopupBannersViewModel for the given activity: every invoke collects the activity's
 * ViewModelStore, creation extras and Koin scope, then asks Okio__OkioKt.resolveViewModel for that
 * class with the stored qualifier and parameters producer.
 */
package ru.telvolin.mtstv.common.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel

class ResolvePopupBannersViewModel(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<PopupBannersViewModel>(0), () -> PopupBannersViewModel {
    override fun invoke(): PopupBannersViewModel {
        return activity.run {
            // Reading viewModelStore before the activity is attached to its Application throws
            // IllegalStateException in AndroidX, so invoke must not run that early.
            val viewModelStore = this.viewModelStore
            val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
            val koinScope = Okio__OkioKt.getKoinScope(this)
            Okio__OkioKt.resolveViewModel(
                PopupBannersViewModel::class,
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
