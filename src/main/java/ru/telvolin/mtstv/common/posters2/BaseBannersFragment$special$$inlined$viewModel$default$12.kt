/*
 * Supplies IsGuestViewModel when invoked through one Okio__OkioKt.resolveViewModel call. That call
 * combines the owner producer's ViewModelStore, the chosen creation extras, the stored qualifier
 * and parameters, and the fragment's Koin scope. Nothing is cached in this object.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.login.IsGuestViewModel

// Lazily resolves IsGuestViewModel in the owner's ViewModelStore through Koin
class `BaseBannersFragment$special$$inlined$viewModel$default$12`(
    @JvmField val `$this_viewModel`: Fragment,
    @JvmField val `$qualifier`: Qualifier?,
    @JvmField val `$ownerProducer`: Function0<ViewModelStoreOwner?>,
    @JvmField val `$extrasProducer`: Function0<CreationExtras?>?,
    @JvmField val `$parameters`: Function0<ParametersHolder>?
) : Lambda<IsGuestViewModel?>(0), Function0<IsGuestViewModel?> {
    override fun invoke(): IsGuestViewModel? {
        // The owner producer runs first and its result must not be null, or the non-null assertion
        // throws.
        val vmStore = `$ownerProducer`.invoke()!!.viewModelStore
        val extrasProd = `$extrasProducer`
        // If extrasProd is null, or returns null, the fragment's own default extras are used.
        return Okio__OkioKt.resolveViewModel(
            IsGuestViewModel::class,
            vmStore,
            null,
            extrasProd?.invoke() ?: `$this_viewModel`.defaultViewModelCreationExtras,
            `$qualifier`, Okio__OkioKt.getKoinScope(`$this_viewModel`), `$parameters`
        )
    }
}
