/*
 * Implements () -> RecommendationViewModel so it can be handed to lazy, which defers the lookup
 * until the view model is first read.
 */
package ru.telvolin.mtstv.common.posters2.category_details

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.recommendations.RecommendationViewModel

// Resolves the view model from the fragment's Koin scope, falling back to the fragment's default creation extras.
@OptIn(KoinInternalApi::class)
class RecommendationViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> RecommendationViewModel {

    override fun invoke(): RecommendationViewModel {
        // The owner is produced again on each call, and its store decides which instance comes
        // back and how long it lives.
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        // null is passed for the key argument; the qualifier and parameters, when given, are
        // forwarded to the Koin definition unchanged.
        return resolveViewModel(
            RecommendationViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters
        )
    }
}
