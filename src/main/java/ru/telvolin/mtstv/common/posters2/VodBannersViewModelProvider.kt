/*
 * Resolves VodBannersViewModel through Koin on each invoke, in the store of the owner from
 * ownerProducer. It uses the given extras or the fragment's default ones, the qualifier, the
 * fragment's Koin scope and the parameters. Its declared result is Any, so callers need a cast to
 * use the view model.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.banners.VodBannersViewModel

class VodBannersViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val parameters: (() -> ParametersHolder)?) : Function0<Any> {

    operator override fun invoke(): Any {
        return resolveViewModel(
            VodBannersViewModel::class,
            ownerProducer().viewModelStore,
            null,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            fragment.getKoinScope(),
            parameters,
        )
    }

}
