/*
 * Creates or fetches a MyFilmsViewModel on demand through Koin's resolveViewModel, exposed as a
 * function value.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.common.menu_screens.my_films.MyFilmsViewModel

class MyFilmsViewModelProvider(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: (() -> ParametersHolder)?,
) : (() -> MyFilmsViewModel?) {
    override fun invoke(): MyFilmsViewModel? {
        // The ViewModelStore comes from ownerProducer at call time, so the store owner is chosen
        // per call rather than fixed. Extras fall back to the fragment's default creation extras
        // when no producer is given or the producer returns null. The Koin scope comes from the
        // fragment itself.
        return resolveViewModel(
            vmClass = MyFilmsViewModel::class,
            viewModelStore = this.ownerProducer().viewModelStore,
            key = null,
            extras = this.extrasProducer?.invoke() ?: this.thisViewModel.defaultViewModelCreationExtras,
            qualifier = this.qualifier,
            scope = this.thisViewModel.getKoinScope(),
            parameters = this.parameters
        )
    }
}
