/*
 * Produces a NotificationsViewModel bound to the given activity: on each invoke it reads the
 * activity's ViewModelStore, picks creation extras, looks up the activity's Koin scope, and passes
 * all of these with the qualifier and parameters producer to Okio__OkioKt.resolveViewModel.
 */
package ru.telvolin.mtstv.common.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.notifications.NotificationsViewModel

class ResolveNotificationsViewModel(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<NotificationsViewModel>(0), () -> NotificationsViewModel {
    override fun invoke(): NotificationsViewModel {
        return activity.run {
            // The activity's own store is used, so the ViewModel lives until that store is cleared
            // when the activity finishes, surviving configuration changes in between.
            val viewModelStore = this.viewModelStore
            val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
            val koinScope = Okio__OkioKt.getKoinScope(this)
            Okio__OkioKt.resolveViewModel(
                NotificationsViewModel::class,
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
