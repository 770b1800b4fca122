/*
 * Acts as a () -> SeriesCategoryDetailViewModel factory, so a fragment can pass it straight to
 * lazy and resolve the view model on first access only.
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
import ru.telvolin.mtstv.common.series.categories.details.SeriesCategoryDetailViewModel

// Resolves the view model from the fragment's Koin scope, falling back to the fragment's default creation extras.
@OptIn(KoinInternalApi::class)
class SeriesCategoryDetailViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SeriesCategoryDetailViewModel {

    override fun invoke(): SeriesCategoryDetailViewModel {
        // Calling ownerProducer here, not in the constructor, means the owner is looked up at
        // resolution time, and that owner's store scopes the returned instance.
        val viewModelStore = ownerProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()
        // The key argument is null; qualifier and parameters, if present, reach the Koin
        // definition as they are.
        return resolveViewModel(
            SeriesCategoryDetailViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters
        )
    }
}
