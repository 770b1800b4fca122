/*
 * Fetches ChannelListViewModel on invoke. The object only holds the fragment, the qualifier and
 * three producers. Each call reruns the owner and extras producers before delegating to
 * Okio__OkioKt.resolveViewModel with the fragment's Koin scope.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.favorites_tv.ChannelListViewModel

// Lazily resolves ChannelListViewModel in the owner's ViewModelStore through Koin
class `BaseBannersFragment$special$$inlined$viewModel$default$4`(
    @JvmField val `$this_viewModel`: Fragment,
    @JvmField val `$qualifier`: Qualifier?,
    @JvmField val `$ownerProducer`: Function0<ViewModelStoreOwner?>,
    @JvmField val `$extrasProducer`: Function0<CreationExtras?>?,
    @JvmField val `$parameters`: Function0<ParametersHolder>?
) : Lambda<ChannelListViewModel?>(0), Function0<ChannelListViewModel?> {
    override fun invoke(): ChannelListViewModel? {
        // A non-null owner is required, and if the producer yields null a NullPointerException is
        // thrown.
        val vmStore = `$ownerProducer`.invoke()!!.viewModelStore
        val extrasProd = `$extrasProducer`
        // The extras are the producer's result if it is present and non-null, and otherwise the
        // fragment's defaultViewModelCreationExtras.
        return Okio__OkioKt.resolveViewModel(
            ChannelListViewModel::class,
            vmStore,
            null,
            extrasProd?.invoke() ?: `$this_viewModel`.defaultViewModelCreationExtras,
            `$qualifier`, Okio__OkioKt.getKoinScope(`$this_viewModel`), `$parameters`
        )
    }
}
