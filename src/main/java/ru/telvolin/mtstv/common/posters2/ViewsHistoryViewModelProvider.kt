/*
 * Resolves ViewsHistoryViewModel through Koin on each invoke, in the view model store of the owner
 * that ownerProducer returns. Creation extras come from extrasProducer when it is given, otherwise
 * from the fragment's defaults. The qualifier, the fragment's Koin scope and the optional
 * parameter factory are passed through, so the provider can back a lazy view model property.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.menu_screens.views_history.ViewsHistoryViewModel

class ViewsHistoryViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: (() -> ParametersHolder)?) : Function0<ViewsHistoryViewModel> {

    operator override fun invoke(): ViewsHistoryViewModel {
        return resolveViewModel(
            ViewsHistoryViewModel::class,
            ownerProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters,
        )
    }

}
