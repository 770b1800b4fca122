/*
 * Obtains ProgramsForTheBestFilmsViewModel each time invoke runs. It reads a ViewModelStore from
 * the owner producer and hands it to Okio__OkioKt.resolveViewModel along with the creation extras,
 * qualifier, parameters supplier and the fragment's Koin scope.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Lazily resolves ProgramsForTheBestFilmsViewModel in the owner's ViewModelStore through Koin
class `BaseBannersFragment$special$$inlined$viewModel$default$14`(
    @JvmField val `$this_viewModel`: Fragment,
    @JvmField val `$qualifier`: Qualifier?,
    @JvmField val `$ownerProducer`: Function0<ViewModelStoreOwner?>,
    @JvmField val `$extrasProducer`: Function0<CreationExtras?>?,
    @JvmField val `$parameters`: Function0<ParametersHolder>?
) : Lambda<ProgramsForTheBestFilmsViewModel?>(0), Function0<ProgramsForTheBestFilmsViewModel?> {
    override fun invoke(): ProgramsForTheBestFilmsViewModel? {
        // Reading viewModelStore from the produced owner requires that owner to be non-null, and a
        // null owner fails with NullPointerException.
        val vmStore = `$ownerProducer`.invoke()!!.viewModelStore
        val extrasProd = `$extrasProducer`
        // The third argument is always passed as null. The Koin scope is taken from the same
        // fragment that supplies the default extras.
        return Okio__OkioKt.resolveViewModel(
            ProgramsForTheBestFilmsViewModel::class,
            vmStore,
            null,
            extrasProd?.invoke() ?: `$this_viewModel`.defaultViewModelCreationExtras,
            `$qualifier`, Okio__OkioKt.getKoinScope(`$this_viewModel`), `$parameters`
        )
    }
}
