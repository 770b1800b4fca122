/*
 * Builds or reuses a ChannelsWithBookmarksViewModel in the ViewModelStore of an owner produced at
 * call time, with Koin resolving it from the fragment's scope.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TVFragmentSpecialInlinedViewModelDefault10(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ChannelsWithBookmarksViewModel> {

    override fun invoke(): ChannelsWithBookmarksViewModel {
        // The owner is produced on each call, and its store holds the view model, so calls that
        // reach the same owner share one instance.
        val owner = ownerProducer.invoke()
        // Extras fall back to the fragment's defaults when the producer is absent or returns null.
        // The null key lets Koin pick its default key.
        return resolveViewModel(
            ChannelsWithBookmarksViewModel::class, owner.viewModelStore, null,
            extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras, qualifier,
            thisViewModel.getKoinScope(), parameters
        )
    }
}

/**
 * Calls Koin internal code to retrieve instance from [ViewModel] owner
 */
