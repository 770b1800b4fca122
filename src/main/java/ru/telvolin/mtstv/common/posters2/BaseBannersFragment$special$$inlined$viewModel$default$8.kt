/*
 * Returns VodBookmarksViewModel from invoke by collecting the owner producer's ViewModelStore and
 * the creation extras. It then delegates to Okio__OkioKt.resolveViewModel together with the
 * qualifier, the parameters supplier and the fragment's Koin scope.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.bookmarks.VodBookmarksViewModel

// Lazily resolves VodBookmarksViewModel in the owner's ViewModelStore through Koin
class `BaseBannersFragment$special$$inlined$viewModel$default$8`(
    @JvmField val `$this_viewModel`: Fragment,
    @JvmField val `$qualifier`: Qualifier?,
    @JvmField val `$ownerProducer`: Function0<ViewModelStoreOwner?>,
    @JvmField val `$extrasProducer`: Function0<CreationExtras?>?,
    @JvmField val `$parameters`: Function0<ParametersHolder>?
) : Lambda<VodBookmarksViewModel?>(0), Function0<VodBookmarksViewModel?> {
    override fun invoke(): VodBookmarksViewModel? {
        // Order matters for failures, because a null owner throws NullPointerException before the
        // extras producer or the Koin scope lookup runs.
        val vmStore = `$ownerProducer`.invoke()!!.viewModelStore
        val extrasProd = `$extrasProducer`
        // When no extras producer is set, or it gives null, the fragment's
        // defaultViewModelCreationExtras are passed instead.
        return Okio__OkioKt.resolveViewModel(
            VodBookmarksViewModel::class,
            vmStore,
            null,
            extrasProd?.invoke() ?: `$this_viewModel`.defaultViewModelCreationExtras,
            `$qualifier`, Okio__OkioKt.getKoinScope(`$this_viewModel`), `$parameters`
        )
    }
}
