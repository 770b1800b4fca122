/*
 * Builds or reuses a FastChannelViewModel in the ViewModelStore of an owner produced when invoke
 * runs, resolving it through the fragment's Koin scope with the stored qualifier and parameters.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.common.favorites_tv.FastChannelViewModel

class TVFragmentSpecialInlinedViewModelDefault12(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<FastChannelViewModel> {

    override fun invoke(): FastChannelViewModel {
        // The owner producer runs at each invoke, and the view model lives in that owner's store,
        // so it survives as long as the owner does.
        val owner = ownerProducer.invoke()
        // Extras come from the producer when it gives non-null and otherwise from the fragment's
        // defaults. The null key leaves Koin's default in place.
        return resolveViewModel(
            FastChannelViewModel::class, owner.viewModelStore, null,
            extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras, qualifier,
            thisViewModel.getKoinScope(), parameters
        )
    }
}

/**
 * Calls Koin internal code to retrieve instance from [ViewModel] owner
 */
