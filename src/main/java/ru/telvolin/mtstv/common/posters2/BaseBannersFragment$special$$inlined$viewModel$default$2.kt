/*
 * Resolves PagesViewModel through Okio__OkioKt.resolveViewModel whenever invoke is called. It uses
 * the store of the owner that the owner producer returns, the extras chosen below, and the
 * fragment's Koin scope with the stored qualifier and parameters supplier.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.pages.PagesViewModel

// Lazily resolves PagesViewModel in the owner's ViewModelStore through Koin
class `BaseBannersFragment$special$$inlined$viewModel$default$2`(
    @JvmField val `$this_viewModel`: Fragment,
    @JvmField val `$qualifier`: Qualifier?,
    @JvmField val `$ownerProducer`: Function0<ViewModelStoreOwner?>,
    @JvmField val `$extrasProducer`: Function0<CreationExtras?>?,
    @JvmField val `$parameters`: Function0<ParametersHolder>?
) : Lambda<PagesViewModel?>(0), Function0<PagesViewModel?> {
    override fun invoke(): PagesViewModel? {
        // The owner producer is called before anything else, and a null owner stops the call with
        // NullPointerException.
        val vmStore = `$ownerProducer`.invoke()!!.viewModelStore
        val extrasProd = `$extrasProducer`
        // For example, with no extras producer the fragment's defaultViewModelCreationExtras are
        // used, and a producer that returns null leads to the same fallback.
        return Okio__OkioKt.resolveViewModel(
            PagesViewModel::class,
            vmStore,
            null,
            extrasProd?.invoke() ?: `$this_viewModel`.defaultViewModelCreationExtras,
            `$qualifier`, Okio__OkioKt.getKoinScope(`$this_viewModel`), `$parameters`
        )
    }
}
