/*
 * Resolves SubscriptionListViewModel through Koin in the ViewModelStore of a supplied owner. When
 * that owner is shared, several fragments get the same instance.
 */
package androidx.leanback.app

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.menu_screens.subscriptions.SubscriptionListViewModel

class SubscriptionsFragmentSharedViewModelDefault2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<SubscriptionListViewModel> {
  override fun invoke(): SubscriptionListViewModel {
    // The owner is asked on each invoke, so it must be available when the model is first
    // requested.
    val vmStore = owner.invoke().viewModelStore
    // When no producer is given or it returns null, the fragment's default creation extras are
    // used.
    val defaultExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    // Resolution uses the fragment's Koin scope and the optional qualifier and parameters.
    return resolveViewModel(
        SubscriptionListViewModel::class, vmStore,
        null, defaultExtras, qualifier, getKoinScope(fragment), parameters
    )
  }
}
