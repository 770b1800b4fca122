/*
 * Resolves a PopupBannersViewModel through Koin whenever invoked. It is placed in the
 * ViewModelStore of the owner that ownerProducer yields, with qualifier and parameters forwarded
 * and the fragment supplying the Koin scope.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.popup.PopupBannersViewModel

class DetailsFragmentPopupBannersViewModel(val fragment: Fragment, val qualifier: Qualifier?, val ownerProducer: () -> ViewModelStoreOwner, val extrasProducer: (() -> CreationExtras)?, val parameters: (() -> ParametersHolder)?) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * The store, not this object, owns the model: repeated calls with the same live owner return
     * the same instance, and clearing that store discards it.
     */
    override fun invoke(): Any? = resolveViewModel(
        PopupBannersViewModel::class,
        ownerProducer.invoke().viewModelStore,
        null,
        // falls back to the fragment's default extras when none are produced
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        fragment.getKoinScope(),
        parameters
    )
}
