/*
 * Resolves a ParentControlViewModel through Koin into the ViewModelStore of an owner produced at
 * call time, using the fragment's Koin scope and creation extras.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.common.parentcontrol.ParentControlViewModel

class TVFragmentSpecialInlinedSharedViewModelDefault2(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val owner: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ParentControlViewModel> {

    override fun invoke(): ParentControlViewModel {
        // The owner producer runs on every invoke, and the returned owner's store keeps the view
        // model, so repeated calls with the same owner return the same instance.
        val owner = owner.invoke()
        // Uses the extras producer's value when it yields non-null and otherwise the fragment's
        // default creation extras. The null argument is the key, leaving Koin's default key.
        return resolveViewModel(
            ParentControlViewModel::class, owner.viewModelStore, null,
            extrasProducer?.invoke() ?: thisSharedViewModel.defaultViewModelCreationExtras, qualifier,
            thisSharedViewModel.getKoinScope(), parameters
        )
    }
}

/**
 * Calls Koin internal code to retrieve instance from [ViewModel] owner
 */
