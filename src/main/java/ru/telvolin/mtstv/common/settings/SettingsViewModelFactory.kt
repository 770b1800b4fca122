/*
 * Resolves the SettingsViewModel through Koin in the ViewModelStore of whatever owner the owner
 * lambda returns, so passing the activity shares one instance among its fragments. Creation extras
 * come from the producer when it returns non-null and otherwise from the fragment's defaults, and
 * the Koin scope is the fragment's.
 */
package ru.telvolin.mtstv.common.settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras


import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SettingsViewModelFactory(
    private val thisSharedViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val owner: (() -> ViewModelStoreOwner),
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters : (() -> ParametersHolder)?
) : Function0<SettingsViewModel> {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): SettingsViewModel{
        return resolveViewModel(
            SettingsViewModel::class,
            owner().viewModelStore,
            null,
            extrasProducer?.invoke() ?: thisSharedViewModel.defaultViewModelCreationExtras,
            qualifier,
            thisSharedViewModel.getKoinScope(),
            parameters
        )
    }
}
