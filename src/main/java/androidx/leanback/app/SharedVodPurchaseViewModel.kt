/*
 * Resolves a VodPurchaseViewModel through Koin in the ViewModelStore supplied by owner, so the
 * model's lifetime follows that store rather than necessarily the fragment's.
 */
package androidx.leanback.app

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda
import okio.Okio__OkioKt
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.telvolin.mtstv.common.purchase.vod.VodPurchaseViewModel

class SharedVodPurchaseViewModel(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val owner: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<CreationExtras>?,
    val parameters: Function0<ParametersHolder>?,
    ) : Lambda<Any?>(0), Function0<Any?> {
    /**
     * Extras come from extrasProducer when it is given and from the fragment otherwise; the Koin
     * scope is looked up from the fragment on each call.
     */
    override fun invoke(): Any = Okio__OkioKt.resolveViewModel(
        VodPurchaseViewModel::class,
        owner().viewModelStore,
        null,
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier,
        Okio__OkioKt.getKoinScope(fragment),
        parameters
    )
}
