/*
 * Builds the fragment's VariantAPromoStandaloneViewModel through Koin. It uses the fragment's Koin
 * scope, the ViewModelStore of a caller-chosen owner and optional extras, qualifier and
 * parameters. It is used as a lazy initializer, so it runs on first access to the view model.
 */
package ru.telvolin.mtstv.common.posters2.subscriptions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class VariantAPromoStandaloneViewModelProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val owner: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: (() -> ParametersHolder)?,
) : Function0<VariantAPromoStandaloneViewModel> {

    override fun invoke(): VariantAPromoStandaloneViewModel {
        // The owner lambda is only invoked here, so a call such as requireActivity() runs at first
        // access, when the fragment must be attached.
        val viewModelStore = owner().viewModelStore
        // Extras from the producer take priority; with a null producer, as the fragment passes,
        // the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        // Resolving against the owner's store returns the instance already held there, if any,
        // instead of building a new one.
        return resolveViewModel(
            VariantAPromoStandaloneViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters,
        )
    }
}
