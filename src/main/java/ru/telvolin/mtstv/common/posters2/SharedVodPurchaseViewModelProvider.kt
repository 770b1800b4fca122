/*
 * Creates or fetches a VodPurchaseViewModel on each invoke. It hands Okio__OkioKt.resolveViewModel
 * the view model store of the owner that the supplier returns, the creation extras, the qualifier,
 * the fragment's Koin scope and the optional parameters. Callers that pass the same owner
 * therefore go through the same store.
 */
package ru.telvolin.mtstv.common.posters2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import okio.Okio__OkioKt
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel

class SharedVodPurchaseViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val owner: Function0<ViewModelStoreOwner>, private val extrasProducer: Function0<CreationExtras>?, private val parameters: Function0<Any>?) : Function0<VodPurchaseViewModel> {
    override fun invoke(): VodPurchaseViewModel {
        // The owner supplier is called on every invoke and its result is not kept.
        val viewModelStore = owner.invoke().viewModelStore

        // Without an extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        val koinScope = Okio__OkioKt.getKoinScope(fragment)
        return Okio__OkioKt.resolveViewModel(
            VodPurchaseViewModel::class,
            viewModelStore,
            null,
            extras,
            qualifier,
            koinScope,
            parameters
        )
    }
}
