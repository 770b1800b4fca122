/*
 * Resolves an OnLoginViewModel through Koin each time it is invoked. The view model lives in the
 * store of whatever owner ownerProducer returns and is built in the Koin scope of the
 * thisViewModel fragment.
 */
package ru.telvolin.mtstv.common.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.telvolin.mtstv.common.login.OnLoginViewModel

internal class DetailsFragmentLoginViewModelResolver(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> Any?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) :
    () -> OnLoginViewModel {
    override fun invoke(): OnLoginViewModel {
        // The producer must return a ViewModelStoreOwner. Any other value, null included, makes
        // this cast throw.
        val owner = ownerProducer.invoke() as ViewModelStoreOwner
        // Creation extras come from extrasProducer when one is given, otherwise from the
        // fragment's defaults. The null argument passes no explicit key.
        return resolveViewModel(
            OnLoginViewModel::class,
            owner.viewModelStore,
            null,
            extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras,
            qualifier,
            thisViewModel.getKoinScope(),
            parameters
        )
    }
}
