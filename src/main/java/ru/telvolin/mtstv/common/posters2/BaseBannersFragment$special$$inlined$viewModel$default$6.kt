/*
 * Provides FavoritesViewModel by calling Okio__OkioKt.resolveViewModel with the owner producer's
 * ViewModelStore, the creation extras, the qualifier, the fragment's Koin scope and the parameters
 * supplier. The supplier is forwarded without being invoked.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.menu_screens.favorites.FavoritesViewModel

// Lazily resolves FavoritesViewModel in the owner's ViewModelStore through Koin
class `BaseBannersFragment$special$$inlined$viewModel$default$6`(
    @JvmField val `$this_viewModel`: Fragment,
    @JvmField val `$qualifier`: Qualifier?,
    @JvmField val `$ownerProducer`: Function0<ViewModelStoreOwner?>,
    @JvmField val `$extrasProducer`: Function0<CreationExtras?>?,
    @JvmField val `$parameters`: Function0<ParametersHolder>?
) : Lambda<FavoritesViewModel?>(0), Function0<FavoritesViewModel?> {
    override fun invoke(): FavoritesViewModel? {
        // The owner is produced afresh on every invoke and must be non-null, or
        // NullPointerException is thrown.
        val vmStore = `$ownerProducer`.invoke()!!.viewModelStore
        val extrasProd = `$extrasProducer`
        // Given extras take priority, and a missing producer or a null result falls back to the
        // fragment's default creation extras.
        return Okio__OkioKt.resolveViewModel(
            FavoritesViewModel::class,
            vmStore,
            null,
            extrasProd?.invoke() ?: `$this_viewModel`.defaultViewModelCreationExtras,
            `$qualifier`, Okio__OkioKt.getKoinScope(`$this_viewModel`), `$parameters`
        )
    }
}
