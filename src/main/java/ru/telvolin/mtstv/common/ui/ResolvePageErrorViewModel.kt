/*
 * Resolves a PageErrorViewModel for an activity by combining the activity's ViewModelStore, chosen
 * creation extras and Koin scope with the stored qualifier and parameters in one call to
 * Okio__OkioKt.resolveViewModel, repeated on every invoke.
 */
package ru.telvolin.mtstv.common.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.view_models.PageErrorViewModel

class ResolvePageErrorViewModel(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Lambda<PageErrorViewModel>(0), () -> PageErrorViewModel {
    override fun invoke(): PageErrorViewModel {
        return activity.run {
            val viewModelStore = this.viewModelStore
            // The elvis operator picks one source, never a merge: a non-null producer's result
            // replaces the activity defaults entirely.
            val extras = extrasProducer?.invoke() ?: defaultViewModelCreationExtras
            val koinScope = Okio__OkioKt.getKoinScope(this)
            Okio__OkioKt.resolveViewModel(
                PageErrorViewModel::class,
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
