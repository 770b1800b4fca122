/*
 * Supplies a CancelSubscriptionViewModel on demand. Each invoke asks the owner lambda for a
 * ViewModelStoreOwner, then hands Okio__OkioKt.resolveViewModel that owner's store, the creation
 * extras, the qualifier, the scope from getKoinScope(fragment) and the parameters, and returns
 * what it gives back.
 */
package androidx.leanback.app

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.menu_screens.subscriptions.CancelSubscriptionViewModel

class SubscriptionsCancelViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CancelSubscriptionViewModel {
    override fun invoke(): CancelSubscriptionViewModel {
        val storeOwner = owner()
        // The key argument is null. Extras come from extrasProducer when it is set and returns
        // non-null; otherwise the fragment's defaultViewModelCreationExtras are used.
        return Okio__OkioKt.resolveViewModel(
            CancelSubscriptionViewModel::class,
            storeOwner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            Okio__OkioKt.getKoinScope(fragment),
            parameters
        )
    }
}
