/*
 * Builds NowAtTvViewModel on demand. Invoke takes a store from the owner producer and picks
 * creation extras, then passes them with the qualifier, the fragment's Koin scope and the
 * parameters supplier to Okio__OkioKt.resolveViewModel.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.now_at_tv.NowAtTvViewModel

// Lazily resolves NowAtTvViewModel in the owner's ViewModelStore through Koin
class `BaseBannersFragment$special$$inlined$viewModel$default$10`(
    @JvmField val `$this_viewModel`: Fragment,
    @JvmField val `$qualifier`: Qualifier?,
    @JvmField val `$ownerProducer`: Function0<ViewModelStoreOwner?>,
    @JvmField val `$extrasProducer`: Function0<CreationExtras?>?,
    @JvmField val `$parameters`: Function0<ParametersHolder>?
) : Lambda<NowAtTvViewModel?>(0), Function0<NowAtTvViewModel?> {
    override fun invoke(): NowAtTvViewModel? {
        // A null owner from the producer throws NullPointerException here, before any extras are
        // produced.
        val vmStore = `$ownerProducer`.invoke()!!.viewModelStore
        val extrasProd = `$extrasProducer`
        // Extras fall back to the fragment's defaultViewModelCreationExtras when no extras
        // producer was given or when it returns null.
        return Okio__OkioKt.resolveViewModel(
            NowAtTvViewModel::class,
            vmStore,
            null,
            extrasProd?.invoke() ?: `$this_viewModel`.defaultViewModelCreationExtras,
            `$qualifier`, Okio__OkioKt.getKoinScope(`$this_viewModel`), `$parameters`
        )
    }
}
